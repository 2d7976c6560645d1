/*
 * Html.ImageGetter for Html.fromHtml. getDrawable returns a placeholder at once and starts an
 * AsyncTask that downloads and decodes the image off the main thread. Back on the main thread the
 * decoded image goes into the placeholder, and the TextView's text is set again so the layout uses
 * the new size. The placeholder draws nothing until then, and it draws nothing ever if the fetch
 * or decode fails.
 */
package sylarix.master.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

/**
 * Image getter for Html.fromHtml: each image starts as an empty placeholder, is fetched in the
 * background, and the TextView is set again to show it. An image that cannot be had stays empty.
 */
public class URLImageParser implements Html.ImageGetter {
    private final TextView container;
    private final Context context;

    public URLImageParser(TextView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public Drawable getDrawable(final String source) {
        // Returned right away with empty bounds, so the text lays out first with no space for the
        // image.
        final URLDrawable placeholder = new URLDrawable();
        new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... params) {
                // Opening the URL must happen on the background thread; try-with-resources closes
                // the stream on every path.
                try (InputStream in = new URL(source).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream returns null for bytes that are not an image, which ends the
                    // same way as a failed download.
                    return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Drawable image) {
                if (image != null) {
                    // Bounds are set to the image's own size before they are copied to the
                    // placeholder; without them it would stay zero-sized.
                    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
                    placeholder.image = image;
                    placeholder.setBounds(image.getBounds());
                    // Setting the same text again makes the TextView measure its spans again and
                    // pick up the placeholder's new bounds.
                    container.setText(container.getText());
                }
            }
        }.execute();
        return placeholder;
    }

    private static class URLDrawable extends BitmapDrawable {
        Drawable image;

        @Override
        public void draw(Canvas canvas) {
            // Null until the download succeeds, so draw does nothing in the meantime.
            if (image != null) {
                image.draw(canvas);
            }
        }
    }
}
