package sylarix.master;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Shows a document that is not a PDF: the local copy ("filepathlocal") when it exists, else the
 * remote one ("filepath").
 */
public class PDFViwerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viwer);
        WebView webView = (WebView) findViewById(R.id.webview);
        String localpath = getIntent().getStringExtra("filepathlocal");
        // A null or stale local path falls back to the remote "filepath". File access is turned on
        // only when a local copy is loaded.
        if (localpath != null && new File(localpath).exists()) {
            webView.getSettings().setAllowFileAccess(true);
            webView.loadUrl("file://" + localpath);
        } else {
            webView.loadUrl(getIntent().getStringExtra("filepath"));
        }
    }
}
