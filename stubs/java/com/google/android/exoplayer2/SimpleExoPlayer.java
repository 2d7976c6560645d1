/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer, used because no registry here serves ExoPlayer.
 * It plays nothing: prepare() reads the media's length (ExtractorMediaSource) and then, on the
 * main looper, tells its listeners STATE_READY; media that can't be read leaves it buffering.
 * release() returns it to STATE_IDLE for good.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer {

    /** The duration while it is not known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final List<Player.EventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private float volume = 1;
    private long duration = TIME_UNSET;
    private int playbackState = Player.STATE_IDLE;

    public void prepare(ExtractorMediaSource mediaSource) {
        // This stub reports only STATE_READY to listeners, unlike ExoPlayer, which reports every
        // state change.
        playbackState = Player.STATE_BUFFERING;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (playbackState != Player.STATE_BUFFERING) return;
            try {
                duration = mediaSource.readDurationMillis();
            } catch (RuntimeException e) {
                Log.w("SimpleExoPlayer", "media not readable: " + e);
                return;
            }
            playbackState = Player.STATE_READY;
            for (Player.EventListener listener : new ArrayList<>(listeners)) {
                listener.onPlayerStateChanged(playWhenReady, Player.STATE_READY);
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public long getDuration() {
        return duration;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void release() {
        playbackState = Player.STATE_IDLE;
        listeners.clear();
    }
}
