/*
 * Stand-in for the YouTube Android Player API's YouTubePlayerView, used because no registry here
 * serves the real library. An empty FrameLayout (layouts inflate it) whose initialize() hands its
 * listener, later on the main looper, a StandInYouTubePlayer; it shows no video.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private StandInYouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only a null or empty key fails here, and a restored player is never reported; the
            // real view asks the YouTube app.
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
            } else {
                player = new StandInYouTubePlayer(developerKey);
                listener.onInitializationSuccess(this, player, false);
            }
        });
    }

    /** The player handed out, or null before initialize() has answered (for tests). */
    public StandInYouTubePlayer getPlayer() {
        return player;
    }
}
