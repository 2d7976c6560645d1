/*
 * Stand-in for ExoPlayer 2's Player, used because no registry here serves ExoPlayer.
 * The playback states and the listener told of state changes.
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
