/*
 * A WebChromeClient that only keeps the JustifiedTextView it was built for; it overrides nothing.
 */
package com.brarator.precioluz.utils;

import android.webkit.WebChromeClient;

class JustifiedChromeClient extends WebChromeClient {
    final JustifiedTextView textView;

    JustifiedChromeClient(JustifiedTextView justifiedtextview) {
        super();
        textView = justifiedtextview;
    }
}
