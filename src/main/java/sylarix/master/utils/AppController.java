/*
 * Sets up process-wide resources when the app starts. It records itself for getInstance, loads the
 * font, and computes the storage folders into Global. Screens then send their requests through one
 * lazily built Volley queue. Because onCreate runs before any screen, getInstance is already set
 * when a screen calls it.
 */
package sylarix.master.utils;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Environment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import sylarix.master.R;
import sylarix.mlbclasses.EndPoint;

/**
 * The application: loads the app font and storage locations into Global and holds the one Volley
 * request queue.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so any later call to getInstance in this process finds the application.
        mInstance = this;
        Global.AppsFont = Typeface.createFromAsset(getAssets(), Constant.AppFont);
        String folder = "/" + getString(R.string.app_name).trim();
        Global.SDCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        // Both folder paths end in "/" so callers only append a file name. For example, the
        // Documents folder plus "laws-of-motion.pdf" gives the copy's full path.
        Global.SDCARD_DOCUMENT_LOCATION = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + folder + "/Documents/";
        Global.SDCARD_VIDEO_LOCATION = Environment.getExternalStorageDirectory() + folder + "/Videos/";
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        // Built on first use with the application context, so the queue lives as long as the
        // process and not as long as a screen.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /** For payment calls: a long timeout and no retry, so a request is never sent twice. */
    public <T> void addToRequestQueueSpecial(Request<T> req) {
        // 30000 ms timeout with a retry count of 0; the backoff multiplier is Volley's default and
        // has no effect without retries.
        req.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        addToRequestQueue(req);
    }

    public String getDocumentUrl() {
        // A file name appended to this gives its download path under uploaded/document/ on the
        // site.
        return EndPoint.WebsiteUrl + "uploaded/document/";
    }
}
