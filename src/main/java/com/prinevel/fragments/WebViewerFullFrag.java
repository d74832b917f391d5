/*
 * Shows a web page full screen inside a fragment. onCreateView reads the URL and an isBack flag
 * from the arguments and sets up the WebView. It then either loads the URL or, when the network
 * check fails, opens a retry dialog. The inner WebViewClient drives the header, showing
 * "Loading..." when a page starts and the page title when it finishes. It also routes every link
 * itself: tel: links go to the dialer and http or https links load in the same view. The isLoaded
 * flag, set on the first finished page, gates the Open in Browser menu action.
 */
package com.prinevel.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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

public class WebViewerFullFrag extends MasterFragment {

    private TextView txtHeader;
    private Button btnBack;
    private WebView wbView;
    private String mainUrl;
    /**
     * When true, the header's own back button is hidden; a missing argument leaves it false, so
     * the button shows.
     */
    private boolean isBack = false;
    private ProgressBar prgBar;
    /**
     * Stays false until a page finishes loading, and nothing resets it on later navigations, so
     * after the first page Open in Browser is always allowed.
     */
    private boolean isLoaded;
    private ViewGroup rootView;

    static final int ACTIVITY_LOGIN_USER = 101;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.frag_webpageviewerfull, container, false);
        mainUrl = getArguments().getString("mainUrl");
        isBack = getArguments().getBoolean("isBack", false);
        txtHeader = (TextView) rootView.findViewById(R.id.txtHeader);
        btnBack = (Button) rootView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        // The activity's busy indicator is switched on here and off again in onPageFinished or
        // onDestroyView, whichever comes first.
        getActivity().setProgressBarIndeterminateVisibility(true);
        if (isBack)
            btnBack.setVisibility(View.GONE);
        prgBar = (ProgressBar) rootView.findViewById(R.id.prgBar);
        wbView = (WebView) rootView.findViewById(R.id.wbView);
        wbView.setKeepScreenOn(true);
        wbView.getSettings().setJavaScriptEnabled(true);
        wbView.getSettings().setDomStorageEnabled(true);
        wbView.getSettings().setBuiltInZoomControls(true);
        wbView.getSettings().setUseWideViewPort(true);
        wbView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        wbView.setWebViewClient(new MyWebViewClient());

        wbView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wbView.getSettings().setLoadWithOverviewMode(true);

        // Back key navigates the page history first, then leaves the screen
        wbView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (wbView.canGoBack()) {
                            wbView.goBack();
                        } else {
                            getActivity().onBackPressed();
                        }
                    }
                }
                // Only back is consumed; other keys reach the page.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


        isLoaded = false;
        // Loads only when the reachability check passes; otherwise the retry dialog gets the same
        // URL so Retry can load it later.
        if (CommonFunctions.checkNetworkRechability(getActivity()))
            wbView.loadUrl(mainUrl);
        else
            RetryDialog(getResources().getString(R.string.msg_connection), mainUrl);
        // Opting into the options menu makes onCreateOptionsMenu and onOptionsItemSelected run for
        // this fragment, and invalidating rebuilds the menu at once so the toolbar is shown.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).invalidateOptionsMenu();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ((MasterFragmentActivity) getActivity()).showToolbar();
    }

    public interface SetFilter {
        public void sendFilter(Boolean isFilter, float distance,
                               String sortString);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears and hides the screen header that the page callbacks set, so it does not remain
        // once this screen is no longer in front.
        setScreenHeader("", View.GONE);
    }

    /**
     * Retry re-checks the network and, if still offline, builds a fresh dialog with the same URL.
     * The user stays in this loop until a check passes or they press Cancel, which leaves the
     * screen through the activity's back handling.
     */
    private void RetryDialog(String strMessage, final String url) {
        AlertDialog.Builder alertBuilder = CommonFunctions
                .getAlertBuilder(getActivity());
        alertBuilder.setTitle("Info");
        alertBuilder.setMessage(strMessage);

        alertBuilder.setPositiveButton("Retry",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Any exception from dismissing is only printed, so the retry still
                            // runs.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (CommonFunctions.checkNetworkRechability(getActivity()))
                            wbView.loadUrl(url);
                        else
                            RetryDialog(getResources().getString(R.string.msg_connection), url);
                    }
                });

        alertBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        getActivity().onBackPressed();
                    }
                });
        alertBuilder.show();
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Callbacks may still arrive after the fragment has left its activity; the early
            // return keeps the toolbar lookups below from running without one.
            if (getActivity() == null)
                return;
            txtHeader.setText("Loading...");

            ((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.rlTitleHeader).setVisibility(View.VISIBLE);

            // The shared screen header changes only while this fragment is the one in
            // fragment_container, so a page loading behind another screen does not overwrite that
            // screen's header.
            if (MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof WebViewerFullFrag)
                setScreenHeader("Loading...", View.VISIBLE);

            ((MasterFragmentActivity) getActivity()).getToolbar().findViewById(R.id.btnLogin).setVisibility(View.GONE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            txtHeader.setText(view.getTitle());
            if (MasterFragmentActivity.fManager.findFragmentById(R.id.fragment_container) instanceof WebViewerFullFrag)
                setScreenHeader(view.getTitle(), View.VISIBLE);

            // The progress bar is hidden here, but onPageStarted never shows it again, so it only
            // covers the first load.
            prgBar.setVisibility(View.GONE);
            try {
                getActivity().setProgressBarIndeterminateVisibility(false);
            } catch (Exception e) {

            }
            isLoaded = true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning true cancels the WebView's own navigation, so with no activity the link is
            // simply dropped.
            if (getActivity() == null)
                return true;
            // Every URL is handled here and true is returned in all branches, so the WebView never
            // follows a link by itself. http and https go back through loadUrl, which fires
            // onPageStarted again; tel: opens the dialer; and any other scheme, such as mailto:,
            // is ignored.
            if (CommonFunctions.checkNetworkRechability(getActivity())) {
                if (url.startsWith("tel:")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        myAlertDialog("Calling facility is not available on your device.");
                    }

                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
            } else {
                try {
                    // Offline link taps open the retry dialog with the tapped URL rather than the
                    // main one.
                    RetryDialog(getResources().getString(R.string.msg_connection), url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null) {
            // The action is matched by its title text, case-insensitively, not by a menu id.
            if (CommonFunctions.HasValue(item.getTitle())
                    && item.getTitle().toString()
                    .equalsIgnoreCase("Open in Browser")) {
                // Only acts once a page has finished loading; getOriginalUrl gives the URL first
                // requested for the current page, before any redirects, and a null result opens
                // nothing.
                if (wbView != null && isLoaded) {
                    String strUrl = wbView.getOriginalUrl();
                    if (strUrl != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(strUrl));

                        startActivity(intent);
                    }
                }
            }
        }
        // The superclass is called for every item, including the handled one, and its return value
        // is passed on.
        return super.onOptionsItemSelected(item);
    }

}
