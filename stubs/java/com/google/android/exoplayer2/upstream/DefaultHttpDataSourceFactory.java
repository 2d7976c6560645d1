/*
 * Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory, used because no registry here serves ExoPlayer.
 * Keeps the User-Agent that ExtractorMediaSource sends when it reads media over HTTP(S).
 */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSourceFactory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
