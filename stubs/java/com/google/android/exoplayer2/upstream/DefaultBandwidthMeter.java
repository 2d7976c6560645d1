/*
 * Stand-in for ExoPlayer 2's DefaultBandwidthMeter, used because no registry here serves ExoPlayer.
 * Taken by AdaptiveTrackSelection.Factory; the stand-in measures nothing.
 */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
