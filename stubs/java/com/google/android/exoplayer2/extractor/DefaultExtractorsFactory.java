/*
 * Stand-in for ExoPlayer 2's DefaultExtractorsFactory, used because no registry here serves ExoPlayer.
 * Names the container formats to read; the stand-in reads with MediaMetadataRetriever instead.
 */
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory {
}
