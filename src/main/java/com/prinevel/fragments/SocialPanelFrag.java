/*
 * Builds the "More" panel: a list of tappable link rows read from the local store for the current
 * business, a button that switches business, and a footer that opens a sales page. onCreateView
 * inflates the layout, and initControls wires the clicks and fills the list once; the list is not
 * rebuilt on resume. Each link tap checks network reachability first. When offline it shows
 * RetryDialog, which keeps offering the same URL until the network is back or the user cancels.
 * onResume and onPause show and clear the shared toolbar header, so the title only appears while
 * this panel is visible.
 */
package com.prinevel.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinevel.CommonFunctions;
import com.prinevel.Constants;
import com.prinevel.R;
import com.prinevel.RealmController;
import com.prinevel.activities.BusinessListActivity;
import com.prinevel.beans.BusinessSocialLinkBrandedAppRealm;
import com.prinevel.customwidgets.OnSingleClickListener;

import java.util.List;

/**
 * The fragment is its own click listener for the two fixed views, while each list row gets its own
 * single-click listener.
 */
public class SocialPanelFrag extends MasterFragment implements View.OnClickListener{

    LinearLayout llSocialMenu,llSocialHeader,llPowerbyVagaro;
    private ViewGroup rootView;
    private Button chooseBusiness;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.socialpanel, container, false);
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
        // The header text is set only when this fragment is the one in the activity's fragment
        // container, checked through the activity's static fragment manager. A panel resumed
        // underneath another fragment therefore does not overwrite that fragment's title.
        if(MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof SocialPanelFrag)
            setScreenHeader("More", View.VISIBLE);
        ((MasterFragmentActivity)getActivity()).getToolbar().findViewById(R.id.btnLogin).setVisibility(View.GONE);
    }

    @Override
    public void onPause(){
        super.onPause();
        // Clearing and hiding the header on pause keeps "More" from lingering on the next screen,
        // which sets its own title in its own onResume.
        setScreenHeader("", View.GONE);
    }

    private void initControls() {
        llSocialHeader=(LinearLayout)rootView.findViewById(R.id.llSocialHeader);
        llSocialMenu=(LinearLayout)rootView.findViewById(R.id.llSocialMenu);
        llPowerbyVagaro=(LinearLayout)rootView.findViewById(R.id.llPowerbyVagaro);
        llPowerbyVagaro.setOnClickListener(this);
        // The menu container is forced visible before setSocialMenu fills it.
        llSocialMenu.setVisibility(View.VISIBLE);
        chooseBusiness= (Button) rootView.findViewById(R.id.chooseBusiness);
        chooseBusiness.setOnClickListener(this);


        setSocialMenu();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.chooseBusiness:
                // Finishing the host activity after starting the business list removes this
                // screen, so pressing back from the list does not return here.
                startActivity(new Intent(getActivity(), BusinessListActivity.class));
                getActivity().finish();

                break;


            case R.id.llPowerbyVagaro:
                // When the network check fails nothing is opened; the retry dialog gets the same
                // sale URL so a later Retry can open it.
                if (CommonFunctions.checkNetworkRechability(getActivity())) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vagaro_sale)));
                        startActivity(intent);
                    } catch (Exception ex) {

                    }
                }
                else
                    RetryDialog(getResources().getString(R.string.msg_connection), getString(R.string.vagaro_sale));
                break;
        }
    }


    private void setSocialMenu() {
        llSocialMenu.removeAllViews();
        // Links are looked up by the current business id held in Constants. A null or empty result
        // falls through to the fixed two-row menu below.
        List<BusinessSocialLinkBrandedAppRealm> businessSocialLink = RealmController.getInstance().getBusinessSocialLink(Constants.businessId);

        if (businessSocialLink != null && businessSocialLink.size() > 0) {
            llSocialMenu.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < businessSocialLink.size(); i++)
            {
                View item = inflater.inflate(R.layout.social_menu_item, null);
                TextView lblSocialLinkText = (TextView) item.findViewById(R.id.lblSocialLinkText);

                // A row is added only when both the link and its name are non-empty after
                // CommonFunctions.verifyString; three stored links where one has no name give two
                // rows. If every entry fails this test, the list stays empty and the fixed rows
                // are not shown, since that fallback only runs for a null or empty result.
                if (CommonFunctions.verifyString(businessSocialLink.get(i).SocialLink).length() > 0 && CommonFunctions.verifyString(businessSocialLink.get(i).SocialName).length() > 0)
                {
                    // The link is copied into a final local so the anonymous listener captures
                    // this row's URL rather than reading the list again later.
                    final String strLink = businessSocialLink.get(i).SocialLink;
                    lblSocialLinkText.setText(businessSocialLink.get(i).SocialName);
                    lblSocialLinkText.setOnClickListener(new OnSingleClickListener() {

                        @Override
                        public void onSingleClick(View v) {
                            if (CommonFunctions.checkNetworkRechability(getActivity())) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strLink));
                                    startActivity(intent);
                                } catch (Exception ex) {

                                }
                            }
                            else
                                RetryDialog(getResources().getString(R.string.msg_connection), strLink);

                        }
                    });

                    llSocialMenu.addView(item);


                }
            }
        } else {
            // The fallback menu has exactly two rows, Privacy Policy and User Agreement, each
            // opening its URL from string resources.
            llSocialMenu.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View item = inflater.inflate(R.layout.social_menu_item, null);
            TextView lblSocialLinkText = (TextView) item.findViewById(R.id.lblSocialLinkText);
            lblSocialLinkText.setText("Privacy Policy");

            lblSocialLinkText.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    if (CommonFunctions.checkNetworkRechability(getActivity())) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vagaro_privacy)));
                            startActivity(intent);
                        } catch (Exception ex) {

                        }
                    }
                    else
                        RetryDialog(getResources().getString(R.string.msg_connection), getResources().getString(R.string.vagaro_privacy));

                }
            });

            llSocialMenu.addView(item);

            final View item1 = inflater.inflate(R.layout.social_menu_item, null);
            TextView lblSocialLinkText1 = (TextView) item1.findViewById(R.id.lblSocialLinkText);
            lblSocialLinkText1.setText("User Agreement");

            lblSocialLinkText1.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View v) {
                    if (CommonFunctions.checkNetworkRechability(getActivity())) {
                        try{
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.vagaro_user_agreement)));
                            startActivity(intent);
                        } catch (Exception ex) {

                        }
                    }
                    else
                        RetryDialog(getResources().getString(R.string.msg_connection), getResources().getString(R.string.vagaro_user_agreement));

                }
            });

            llSocialMenu.addView(item1);
        }
    }




    /**
     * Shows an Info dialog with Retry and Cancel. Retry re-checks reachability: when online it
     * opens the URL in a viewer, otherwise it calls itself to show a new dialog, so the loop
     * continues until the network returns or the user cancels. Cancel only dismisses the dialog.
     */
    private void RetryDialog(String message, final String url) {
        AlertDialog.Builder builder1 = CommonFunctions.getAlertBuilder(getActivity());
        builder1.setTitle("Info");
        builder1.setMessage(message);

        builder1.setPositiveButton(
                "Retry",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id)
                    {
                        try {dialog.dismiss();}catch (Exception e){e.printStackTrace();}
                        if (CommonFunctions.checkNetworkRechability(getActivity())) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(url));
                            // As on the first attempt, a URL with no handling app is let go.
                            try {
                                startActivity(intent);
                            } catch (Exception ex) {

                            }
                        } else
                            RetryDialog(getResources().getString(R.string.msg_connection), url);
                    }
                });

        builder1.setNegativeButton(
                "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int id) {
                        try {dialog.dismiss();}catch (Exception e){e.printStackTrace();}
                    }
                });

        builder1.show();
    }

}
