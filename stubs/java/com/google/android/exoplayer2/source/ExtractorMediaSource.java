/*
 * Stand-in for ExoPlayer 2's ExtractorMediaSource, used because no registry here serves ExoPlayer.
 * A media file at a URI; it reads the file's length with android.media.MediaMetadataRetriever,
 * over HTTP(S) with the data source factory's User-Agent, else from the local path.
 */
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.IOException;
import java.util.Collections;

public class ExtractorMediaSource {

    private final Uri uri;
    private final DefaultHttpDataSourceFactory dataSourceFactory;

    /**
     * The last three arguments are ignored here, unlike ExoPlayer, which reads through the
     * extractors and reports loading.
     */
    public ExtractorMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory,
                                DefaultExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /** The media's length in milliseconds; throws a RuntimeException when it can't be read. */
    public long readDurationMillis() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            String scheme = uri.getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                retriever.setDataSource(uri.toString(),
                        Collections.singletonMap("User-Agent", dataSourceFactory.getUserAgent()));
            } else {
                retriever.setDataSource(uri.getPath());
            }
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
            }
        }
    }
}
