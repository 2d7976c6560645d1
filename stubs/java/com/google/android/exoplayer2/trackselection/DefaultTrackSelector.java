/*
 * Stand-in for ExoPlayer 2's DefaultTrackSelector, used because no registry here serves ExoPlayer.
 * Taken by ExoPlayerFactory; the stand-in selects no tracks.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    /**
     * The factory is ignored here, unlike ExoPlayer's selector.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
