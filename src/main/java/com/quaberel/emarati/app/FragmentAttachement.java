/*
 * Shows an attachment by loading the "file" argument's URL into the WebView that is the layout's
 * root; the layout must inflate to a WebView, or the cast fails.
 */
package com.quaberel.emarati.app;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Shows the attachment at the "file" URL.
 */
public class FragmentAttachement extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_attachement, container, false);
        webView.loadUrl(getArguments().getString("file"));
        return webView;
    }
}
