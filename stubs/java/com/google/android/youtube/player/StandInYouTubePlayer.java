/*
 * Stand-in for the player that the YouTube Android Player API hands out, used because no registry
 * here serves the real library. It plays nothing: it keeps the video id, whether it plays and its
 * position (which moves on with SystemClock.uptimeMillis() while playing, up to the length), and
 * calls the listeners back on the main looper as a player does. loadVideo() learns the video's
 * length from YouTube (the Data API's contentDetails.duration, with the developer key, off the
 * main thread; 0 for a live stream) and then starts it; a video YouTube does not know, or no
 * answer, ends in onError.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.Consumer;

public class StandInYouTubePlayer implements YouTubePlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable end = this::end;
    private final String developerKey;
    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private PlayerStyle style;
    private boolean fullscreen;
    private String videoId;
    private int duration;
    private int position;
    private long playingSince;
    private boolean playing;

    StandInYouTubePlayer(String developerKey) {
        this.developerKey = developerKey;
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
        this.videoId = null;
        duration = 0;
        position = 0;
        if (videoId == null) {
            state(l -> l.onError(ErrorReason.NOT_PLAYABLE));
            return;
        }
        state(PlayerStateChangeListener::onLoading);
        new Thread(() -> {
            int length;
            try (InputStream in = new URL("https://www.googleapis.com/youtube/v3/videos?part=contentDetails&id="
                    + URLEncoder.encode(videoId, "UTF-8") + "&key=" + URLEncoder.encode(developerKey, "UTF-8")).openStream()) {
                JSONArray items = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("items");
                length = (int) Duration.parse(items.getJSONObject(0).getJSONObject("contentDetails").getString("duration")).toMillis();
            } catch (Exception e) {
                state(l -> l.onError(ErrorReason.NOT_PLAYABLE));
                return;
            }
            handler.post(() -> {
                this.videoId = videoId;
                duration = length;
                state(l -> l.onLoaded(videoId));
                state(PlayerStateChangeListener::onVideoStarted);
                play();
            });
        }).start();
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
