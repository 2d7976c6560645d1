/*
 * Stand-in for ExoPlayer 2's ExoPlayerFactory, used because no registry here serves ExoPlayer.
 * Makes a SimpleExoPlayer.
 */
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * Both arguments are ignored here, unlike ExoPlayer, whose factory builds the player from
     * them.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
