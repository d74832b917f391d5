/*
 * Shows a web page inside the app, loading the URL passed as the "mainUrl" argument. The network
 * is checked before each load, including link taps; when offline, RetryDialog offers to try again
 * or leave the screen. MyWebViewClient keeps http and https navigation in this WebView, sends tel:
 * links to the dialer and marks the page as loaded. Once loaded, the "Open in Browser" menu item
 * can hand the current page to an outside browser. The WebView is destroyed along with the
 * fragment's view.
 */
package com.prinevel.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prinevel.CommonFunctions;
import com.prinevel.R;

public class WebViewerBusinessPageFrag extends MasterFragment {

    static final int ACTIVITY_LOGIN_USER = 101;

    private ViewGroup rootView;

    private TextView txtHeader;
    private Button btnBack;
    private ProgressBar prgBar;

    private String mainUrl;

    private WebView wbView;
    private boolean isLoaded;
    private boolean isBack=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment

        rootView = (ViewGroup) inflater.inflate(R.layout.frag_web_business_page, container, false);
        mainUrl = getArguments().getString("mainUrl");
        // When the caller passes isBack as true the on-screen back button is hidden, and the key
        // listener below still handles the hardware back key.
        isBack = getArguments().getBoolean("isBack",false);
        txtHeader = (TextView) rootView.findViewById(R.id.txtHeader);
        btnBack= (Button) rootView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // Turns on the activity's indeterminate progress indicator. It is turned off in
        // onPageFinished and again in onDestroyView, so it does not stay on if the page never
        // finishes.
        getActivity().setProgressBarIndeterminateVisibility(true);
        if (isBack) {
            btnBack.setVisibility(View.GONE);
        }
        prgBar = (ProgressBar) rootView.findViewById(R.id.prgBar);
        wbView = (WebView) rootView.findViewById(R.id.wbView);
        wbView.setKeepScreenOn(true);
        // JavaScript and DOM storage are enabled so the page's scripts and web storage work. Wide
        // viewport together with overview mode fits the page to the screen width.
        wbView.getSettings().setJavaScriptEnabled(true);
        wbView.getSettings().setDomStorageEnabled(true);
        wbView.getSettings().setBuiltInZoomControls(false);
        wbView.getSettings().setUseWideViewPort(true);
        wbView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        wbView.setWebViewClient(new MyWebViewClient());
        wbView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wbView.getSettings().setLoadWithOverviewMode(true);
        wbView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back first walks the WebView history and only leaves the screen when no history
                // remains. Only back is consumed, so other keys reach the page.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (wbView.canGoBack())
                            wbView.goBack();
                        else
                            getActivity().onBackPressed();
                    }
                }
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Stays false until the first onPageFinished, which keeps "Open in Browser" inactive until
        // a page has loaded.
        isLoaded=false;

        if (CommonFunctions.checkNetworkRechability(getActivity()))
            wbView.loadUrl(mainUrl);
        else
            RetryDialog(getResources().getString(R.string.msg_connection), mainUrl);


        // Opting in to the options menu is what routes item taps to onOptionsItemSelected.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).invalidateOptionsMenu(); // Create Menu again
        return rootView;
    }

    /**
     * Info dialog with Retry and Cancel. Retry loads the URL into this WebView if the network is
     * now reachable, and otherwise shows a fresh dialog. Cancel dismisses and presses back,
     * leaving the screen.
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
                            wbView.loadUrl(url);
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
                        getActivity().onBackPressed();
                    }
                });

        builder1.show();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The header shows the title of whichever page just finished, so it follows links
            // within the view.
            txtHeader.setText(view.getTitle());
            prgBar.setVisibility(View.GONE);
            try {
                // Guarded because this callback can arrive after the fragment is detached, when
                // getActivity returns null.
                getActivity().setProgressBarIndeterminateVisibility(false);
            } catch (Exception e) {

            }
            isLoaded = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {

            // With no activity the navigation is dropped by returning true, since the intents and
            // dialogs below need a context.
            if (getActivity() == null)
                return true;
            if (CommonFunctions.checkNetworkRechability(getActivity())) {
                // tel: links go to the dialer; if that fails, an alert says calling is not
                // available.
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        myAlertDialog("Calling facility is not available on your device.");
                    }

                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // http and https links load in this same WebView; any other scheme is neither
                    // loaded nor handed to another app.
                    view.loadUrl(url);
                }
            }
            else
            {
                try {
                    RetryDialog(getResources().getString(R.string.msg_connection), url);
                }catch (Exception e){e.printStackTrace();}
            }
            // Returning true in every case means the WebView never navigates on its own; each
            // allowed load goes through the explicit loadUrl above.
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        wbView.destroy();
        try {
            getActivity().setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The item is recognised by its title text, matched without regard to case, rather than by
        // an id.
        if (item != null && CommonFunctions.HasValue(item.getTitle())
                && item.getTitle().toString().equalsIgnoreCase("Open in Browser")) {
            if (wbView != null && isLoaded) {

                // getOriginalUrl gives the URL first requested for the current page, before any
                // redirects; a null result opens nothing.
                String strURL = wbView.getOriginalUrl();
                if (strURL != null) {
                    Intent browser = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(strURL));
                    startActivity(browser);
                }

            }

        }
        return super.onOptionsItemSelected(item);
    }

    public interface SetFilter {

        public void sendFilter(Boolean isFilterApplied, float minPrice, String priceTitle);
    }
}
