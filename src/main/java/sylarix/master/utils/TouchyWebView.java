package sylarix.master.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A WebView that keeps its touches: the scrolling parent (list, dialog) is asked not to take them.
 */
public class TouchyWebView extends WebView {

    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every touch, before the WebView handles it, so a parent list or dialog cannot
        // take over the scroll.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
