/*
 * Shows the general information page in a WebView by loading a bundled raw HTML file into the
 * shared info layout.
 */
package com.brarator.precioluz.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brarator.precioluz.R;

public class GeneralInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.info_fragment,
                container, false);
        WebView webview = (WebView) root.findViewById(R.id.webview);
        // The android_res path reads the packaged resource directly, not over the network.
        webview.loadUrl("file:///android_res/raw/general.html");
        return root;
    }

}
