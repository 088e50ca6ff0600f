/*
 * Holds a WebView weakly, so the web view can still be garbage-collected.
 */
package selnovo;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public final class WebViewWeakReference extends WeakReference<WebView> {
    public WebViewWeakReference(WebView webView) {
        super(webView);
    }
}
