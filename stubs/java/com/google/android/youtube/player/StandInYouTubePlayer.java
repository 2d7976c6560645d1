/*
 * Stand-in for the player that the YouTube Android Player API hands out, used because no registry
 * here serves the real library. It plays nothing: it keeps the video id, whether it plays and its
 * position (which moves on with SystemClock.uptimeMillis() while playing, up to the length), and
 * calls the listeners back on the main looper as a player does. A video's length is whatever
 * setDurationMillis(videoId, millis) gave it, else 0 (unknown).
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public class StandInYouTubePlayer implements YouTubePlayer {

    private static final Map<String, Integer> lengths = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::end;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private PlayerStyle style;
    private boolean fullscreen;
    private String videoId;
    private int duration;
    private int position;
    private long playingSince;
    private boolean playing;

    /** Sets the length, in milliseconds, of the video with this id for the players that load it. */
    public static void setDurationMillis(String videoId, int millis) {
        lengths.put(videoId, millis);
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void loadVideo(String videoId) {
        pause();
        if (videoId == null) {
            this.videoId = null;
            state(l -> l.onError(ErrorReason.NOT_PLAYABLE));
            return;
        }
        this.videoId = videoId;
        duration = lengths.getOrDefault(videoId, 0);
        position = 0;
        state(PlayerStateChangeListener::onLoading);
        state(l -> l.onLoaded(videoId));
        state(PlayerStateChangeListener::onVideoStarted);
        play();
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        this.style = style;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void play() {
        if (videoId == null || playing) return;
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        playback(PlaybackEventListener::onPlaying);
        scheduleEnd();
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = getCurrentTimeMillis();
        playing = false;
        handler.removeCallbacks(end);
        playback(PlaybackEventListener::onPaused);
    }

    @Override
    public void seekToMillis(int millis) {
        if (videoId == null) return;
        position = Math.max(0, duration > 0 ? Math.min(millis, duration) : millis);
        playingSince = SystemClock.uptimeMillis();
        int at = position;
        playback(l -> l.onSeekTo(at));
        scheduleEnd();
    }

    @Override
    public int getCurrentTimeMillis() {
        long now = playing ? position + SystemClock.uptimeMillis() - playingSince : position;
        return (int) (duration > 0 ? Math.min(now, duration) : now);
    }

    @Override
    public int getDurationMillis() {
        return duration;
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    private void scheduleEnd() {
        handler.removeCallbacks(end);
        if (playing && duration > 0) handler.postDelayed(end, duration - getCurrentTimeMillis());
    }

    private void end() {
        position = duration;
        playing = false;
        state(PlayerStateChangeListener::onVideoEnded);
    }

    // Events reach the listener set when they are delivered, as callers set listeners after loading.
    private void state(Consumer<PlayerStateChangeListener> event) {
        handler.post(() -> { if (stateListener != null) event.accept(stateListener); });
    }

    private void playback(Consumer<PlaybackEventListener> event) {
        handler.post(() -> { if (playbackListener != null) event.accept(playbackListener); });
    }
}
