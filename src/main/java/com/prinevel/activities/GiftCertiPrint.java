/*
 * Builds one HTML page from the gift certificate image URLs and loads it into a WebView that is
 * also the screen's content. When the page finishes loading, it starts a system print job from the
 * WebView's own print adapter.
 */
package com.prinevel.activities;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prinevel.R;

import java.util.List;

/**
 * Shows the gift certificates whose image URLs come in the extra "objGCList" (web action 9), one
 * image a page, and hands the page to the print service once it has loaded.
 */
public class GiftCertiPrint extends ActCommon {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> objGCList = (List<String>) getIntent().getSerializableExtra("objGCList");
        StringBuilder htmlDocument = new StringBuilder("<html><body style=\"margin:0\">");
        for (String url : objGCList) {
            // htmlEncode stops a quote or ampersand in a URL from breaking out of the src
            // attribute, and page-break-after puts each certificate on its own printed page at
            // full width.
            htmlDocument.append("<img src=\"").append(TextUtils.htmlEncode(url))
                    .append("\" style=\"width:100%;page-break-after:always\"/>");
        }
        htmlDocument.append("</body></html>");

        WebView webview = new WebView(this);
        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps any navigation inside this WebView.
                return false;
            }

            public void onPageFinished(WebView view, String url) {
                // Printing waits for onPageFinished because the adapter renders what the WebView
                // has loaded.
                createWebPrintJob(view);
            }
        });
        setContentView(webview);
        webview.loadDataWithBaseURL(null, htmlDocument.toString(), "text/HTML", "UTF-8", null);
    }

    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        // The job is named after the app; the default print attributes leave paper size and
        // similar settings to the print dialog.
        printManager.print(getString(R.string.app_name) + " Document", printAdapter, new PrintAttributes.Builder().build());
    }
}
