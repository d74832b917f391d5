/*
 * Support panel with three actions: compose a feedback email, open the dialer with a support
 * number, and open the app's store listing. Each action hands off to another app through an intent
 * and shows a short toast when no app can take it. onResume and onPause set and clear the shared
 * "Support" toolbar header in the same way as the other panels.
 */
package com.prinevel.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevel.CommonFunctions;
import com.prinevel.R;
import com.prinevel.utils.FontManager;

public class SupportPanellFrag extends MasterFragment implements View.OnClickListener {

    private ViewGroup rootView;
    private TextView tvEmail,tvCall,tvReview;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.supportpanel, container, false);
        initControls();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).showToolbar();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ((MasterFragmentActivity)getActivity()).getToolbar().findViewById(R.id.rlTitleHeader).setVisibility(View.VISIBLE);
        // The title is set only if this fragment is the one in the fragment container, so a
        // fragment resumed behind another does not take over its header.
        if(MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof SupportPanellFrag)
            setScreenHeader("Support", View.VISIBLE);
        ((MasterFragmentActivity)getActivity()).getToolbar().findViewById(R.id.btnLogin).setVisibility(View.GONE);
    }
    @Override
    public void onPause(){
        super.onPause();
        setScreenHeader("", View.GONE);
    }

    private void initControls() {
        LinearLayout menuEmail = (LinearLayout) rootView.findViewById(R.id.menuEmail);
        LinearLayout menuCall = (LinearLayout) rootView.findViewById(R.id.menuCall);
        LinearLayout menuRateVagaro = (LinearLayout) rootView.findViewById(R.id.menuRateVagaro);
        tvEmail=(TextView)rootView.findViewById(R.id.tvEmail);
        tvCall=(TextView)rootView.findViewById(R.id.tvCall);
        tvReview=(TextView)rootView.findViewById(R.id.tvReview);

        // Icons in the three text views come from an icon font, applied once the views are found.
        FontManager.applyFontAwesomeIcons(getActivity(),tvEmail,tvCall,tvReview);

        menuEmail.setOnClickListener(this);
        menuCall.setOnClickListener(this);
        menuRateVagaro.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.menuEmail:
                // ACTION_SEND with a plain-text type lets any app that accepts shared text handle
                // the mail, and the chooser lets the user pick among them. The body text comes
                // from CommonFunctions.GetSupportEmailInfo.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                        new String[] { "support@bookingapp.example" });
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Feedback on Booking App 3.6");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,CommonFunctions.GetSupportEmailInfo());
                emailIntent.setType("text/plain");
                try {
                    startActivity(Intent.createChooser(emailIntent, "Email"));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.menuCall:
                try {
                    // ACTION_DIAL only fills in the dialer and the user still places the call, so
                    // no call permission is needed.
                    Intent in =
                            new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                            +"(555)555-0100,2"));
                    getActivity().startActivity(in);
                }catch (Exception e)
                {
                    // Any failure to start the dialer, not only a missing app, shows the
                    // unsupported toast.
                    Toast.makeText(getActivity(), "Call feature is not supported by this device.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.menuRateVagaro:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // A market: URI needs a store app; without one a toast shows instead.
                intent.setData(Uri.parse("market://details?id=com.vagaro"));
                try {
                    this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(), "There is no app store installed.", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }
}
