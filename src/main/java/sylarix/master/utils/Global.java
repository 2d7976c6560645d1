package sylarix.master.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;

import sylarix.master.json.ProfileDetail;

/**
 * State the screens share for the whole process. AppController.onCreate loads the font and the
 * storage locations; the rest is set by the screens as the user goes.
 */
public class Global {
    public static Typeface AppsFont;
    /** True when external storage is mounted. */
    public static boolean SDCard;
    /** Documents folder under the public Download folder, ending in "/". */
    public static String SDCARD_DOCUMENT_LOCATION;
    /** Videos folder outside the Download folder, ending in "/". */
    public static String SDCARD_VIDEO_LOCATION;

    /**
     * Starts as an empty object, so readers never meet null; all its fields are null until the
     * profile loads.
     */
    public static ProfileDetail profileDetail = new ProfileDetail();
    /** Id of a report to open once its row is shown, "-1" for none. */
    public static String viewAnalytics = "-1";
    /**
     * These start as "" and MainActivity fills them with optString, so they are never null.
     */
    public static String ALLOW_S3 = "", aws_bucketname = "", aws_clientname = "", documentpath = "";
    /** Currency key ("inr", "usd" or "eur"); null hides the currency. */
    public static String CURRENCY;
    /**
     * StudentID is "" until MainActivity reads the stored id.
     */
    public static String NETCOST = "", PACKAGE_ID = "", PACKAGE_NAME = "", TXID = "", StudentID = "";
    public static String discountamount = "", vouchercode = "";
    /**
     * InstamojoActivityTest expects true after a paid outcome and false after a failed one.
     */
    public static boolean ISPAY;

    /** Shows an HTML fragment in the web view, fitted to its width. */
    public void loadWebData(WebView view, String html) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Wraps the fragment in a page that caps images at the view's width and makes text black.
        // initial-scale 0.6 starts zoomed out.
        view.loadDataWithBaseURL(null, "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=0.6\">"
                + "<style type=\"text/css\">img{max-width: 100%; width:auto; height: auto}body{color: #000}</style></head><body>"
                + html + "</body></html>", "text/html", "UTF-8", null);
        // Consuming long clicks, and disabling them, keeps text selection from starting.
        view.setOnLongClickListener(v -> true);
        view.setLongClickable(false);
    }

    public void loadbuyviewmoreData(TouchyWebView view, String html) {
        loadWebData(view, html);
    }

    public static class ConnectionDetector {
        public static boolean isInternetAvailble() {
            ConnectivityManager manager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null service and no active network both count as offline.
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            return network != null && network.isConnected();
        }
    }
}
