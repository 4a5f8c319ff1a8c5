/*
 * Loads the current playlist entry's address in a WebView. PlayerState.playlist and
 * PlayerState.currentIndex must be set before this activity starts.
 */
package nemosofts.one.tv.app.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.yacine.tv.yalla.live.R;

import app.config.PlayerState;

/**
 * Shows the current channel's address in a WebView.
 */
public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        WebView webView = findViewById(R.id.webview);
        // JavaScript is switched on before loadUrl, so scripts already run on the first load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(PlayerState.playlist.get(PlayerState.currentIndex).getUrl());
    }
}
