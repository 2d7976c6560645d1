/*
 * Stand-in for ExoPlayer 2's Player, used because no registry here serves ExoPlayer.
 * The ready state and the listener told of state changes.
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_READY = 3;

    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }
}
