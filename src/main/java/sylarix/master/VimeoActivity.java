/*
 * Puts the HTML from the "videoDesc" extra straight into a WebView that has JavaScript turned on.
 */
package sylarix.master;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a video's HTML description (e.g. a Vimeo embed) from the "videoDesc" extra.
 */
public class VimeoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vimeo);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient makes links opened from the embed load inside this view instead of
        // in another app.
        webView.setWebViewClient(new WebViewClient());
        // loadData has no base URL, so the HTML must carry absolute addresses for what it embeds.
        webView.loadData(getIntent().getStringExtra("videoDesc"), "text/html", "utf-8");
    }
}
