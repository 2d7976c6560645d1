/*
 * Stand-in for ExoPlayer 2's AdaptiveTrackSelection, used because no registry here serves ExoPlayer.
 * Only its Factory, which DefaultTrackSelector takes; the stand-in selects no tracks.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static class Factory {
        /**
         * The meter is ignored here, unlike ExoPlayer, which adapts bitrate with it.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
