/*
 * Keeps one process-wide controller for voice playback and recording. It tracks an int state code
 * and reports duration, progress, completion and volume through listener interfaces. play stores
 * the path and rebuilds the player, which prepares asynchronously; onPrepared then starts playback
 * and posts the first tick. A handler re-posts that tick every second while the state is playing
 * or recording, updating elapsed time and the seek bar. A monitor thread can sample recorder
 * amplitude every 100 ms and pass a decibel value to the record listener on the UI thread.
 */
package com.solvimex.kerkrstudent.utils.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class VoiceManager implements MediaPlayer.OnPreparedListener {
    /**
     * MSG_TICK is the only message the handler acts on.
     */
    public final int MSG_TICK = 100;

    /**
     * Only STATE_RECORDING and STATE_PLAYING keep the tick loop going; in any other state a tick
     * is not re-posted.
     */
    public final int STATE_READY = 200;
    public final int STATE_PREPARING = 210;
    public final int STATE_RECORDING = 220;
    public final int STATE_RECORD_STOPPING = 230;
    public final int STATE_STOPPED = 310;
    public final int STATE_PLAYING = 320;
    public final int STATE_PAUSED = 330;

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile VoiceManager instance = null;
    private ArrayList<File> recordedFiles = new ArrayList<>();
    private WeakReference<Context> contextRef;
    private int state = STATE_READY;
    private MediaRecorder recorder = null;
    private AmplitudeMonitor amplitudeMonitor;
    private MediaPlayer player = null;
    private PlaybackListener playbackListener;
    private RecordListener recordListener;
    /**
     * recordedSeconds adds up across ticks; startTime holds the time of the previous tick in
     * TimeSpan's date pattern.
     */
    private long recordedSeconds = 0;
    private String startTime;
    private String fileName = "";
    private String filePath;
    private SeekBar seekBar;

    private VoiceManager(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Only the first caller's context is kept. Later calls return the same instance and ignore
     * their argument.
     */
    public static VoiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (VoiceManager.class) {
                if (instance == null) {
                    instance = new VoiceManager(context);
                }
            }
        }
        return instance;
    }

    private void preparePlayer(boolean changeSource) {
        try {
            // Any recorder and player already in use are stopped and released first, so every play
            // starts on a fresh MediaPlayer. The fields are nulled so released objects are not
            // reused.
            stopRecorder(recorder, true);
            recorder = null;
            stopPlayer(player, true);
            player = null;

            player = new MediaPlayer();
            player.setOnCompletionListener(completionListener);
            player.setOnPreparedListener(this);
            // prepareAsync returns at once and playback begins in onPrepared; setPlayerSource
            // reports source errors to the listener itself.
            setPlayerSource(player, filePath);
        } catch (Exception e) {
            Log.e("播放出错了", e.getMessage());
        }
    }

    /**
     * Returns false when player is null or start throws, and onPrepared then does not start the
     * tick loop.
     */
    private boolean startPlayer(MediaPlayer player) {
        boolean ret = false;
        if (player != null) {
            try {
                player.start();
                ret = true;
            } catch (Exception ex) {

            }
        }
        return ret;
    }

    private boolean seekPlayer(MediaPlayer player, int ms) {
        boolean ret = false;
        // Negative positions are ignored and return false.
        if (player != null && ms >= 0) {
            try {
                player.seekTo(ms);
                ret = true;
            } catch (Exception ignore) {
            }
        }
        return ret;
    }

    private boolean setPlayerSource(MediaPlayer player, String path) {
        boolean ret = false;
        try {
            player.setDataSource(path);
            player.prepareAsync();
            ret = true;
        } catch (Exception ex) {
            Log.e("VoiceManager", "prepareMedia: " + ex.getMessage());
            if (playbackListener != null) {
                playbackListener.onError(ex);
            }
        }
        return ret;
    }

    private boolean stopPlayer(MediaPlayer player, boolean isReset) {
        boolean ret = false;
        if (player != null) {
            try {
                player.stop();
                ret = true;
            } catch (Exception ex) {
                // empty
            } finally {
                // release sits in finally, so with isReset the player is freed even when stop
                // throws, for example when it was never started.
                if (isReset) {
                    player.release();
                }
            }
        }
        return ret;
    }

    private boolean stopRecorder(MediaRecorder recorder, boolean isReset) {
        boolean ret = false;
        try {
            // The recorder is stopped only when present, but the amplitude monitor is told to end
            // on both the normal and the exception path, so its loop can exit.
            if (recorder != null) {
                recorder.stop();
                if (isReset) {
                    recorder.release();
                }
                ret = true;
            }
            if (amplitudeMonitor != null) {
                amplitudeMonitor.requestStop();
                amplitudeMonitor = null;
            }
        } catch (Exception e) {
            if (amplitudeMonitor != null) {
                amplitudeMonitor.requestStop();
                amplitudeMonitor = null;
            }
            // empty
        }
        return ret;
    }

    public void stopPlayback() {
        // Pending ticks are removed first so none runs against the player that is released next.
        handler.removeMessages(MSG_TICK);
        state = STATE_STOPPED;

        stopPlayer(player, true);
        player = null;
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    public void play(String filePath) {
        // An empty path counts as an immediate completion and shows a short toast, leaving the
        // current player untouched.
        if (TextUtils.isEmpty(filePath)) {
            if (playbackListener != null) {
                playbackListener.onCompletion();
            }
            if (contextRef.get() != null) {
                Toast.makeText(contextRef.get(), "文件不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.filePath = filePath;
            preparePlayer(true);
        }
    }

    public boolean isPlaying() {
        return this.state == STATE_PLAYING;
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Pending ticks are removed so none queries the stopped player, and the seek bar
            // returns to 0.
            state = STATE_STOPPED;
            handler.removeMessages(MSG_TICK);
            player.stop();
            player.release();
            if (seekBar != null) seekBar.setProgress(0);
            if (playbackListener != null) {
                playbackListener.onCompletion();
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mp) {
        state = STATE_PLAYING;

        // getDuration is in milliseconds and is cut to whole seconds, e.g. 125400 ms gives 125 and
        // the text "00:02:05".
        long duration = player.getDuration() / 1000;
        TimeSpan t = TimeSpan.fromSeconds(duration);
        String durationText = String.format("%02d:%02d:%02d", t.hours, t.minutes, t.seconds);
        if (playbackListener != null) {
            playbackListener.onDurationReady(duration, durationText);
            playbackListener.onProgress(0, "00:00:00");
        }
        if (seekBar != null)
            seekBar.setMax(Math.max(1, player.getDuration()));
        if (seekBar != null) seekBar.setProgress(0);

        seekPlayer(player, 0);
        if (startPlayer(player)) {
            // Removing before sending leaves a single chain of ticks.
            handler.removeMessages(MSG_TICK);
            handler.sendEmptyMessage(MSG_TICK);
        }
    }

    public interface RecordListener {
        void onVolumeChanged(int volume);

        void onRecordTime(long recordedSeconds, String recordTime);
    }

    public interface PlaybackListener {
        void onDurationReady(long durationSeconds, String durationText);

        void onError(Exception ex);

        void onProgress(long playedSeconds, String playedTime);

        void onCompletion();
    }

    private class AmplitudeMonitor extends Thread {
        private volatile boolean running;
        /**
         * owner must be set and running set true before start; otherwise the loop either exits at
         * once or fails when reading owner.recorder.
         */
        VoiceManager owner;

        public void requestStop() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // Samples are taken every 100 ms; an interrupt is only logged and the loop
                    // goes on.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (owner.recorder == null)
                    break;
                if (!running)
                    break;
                try {
                    // getMaxAmplitude returns the peak since the previous call, and the integer
                    // division comes before the conversion to double. Example: 15000 / 150 is 100,
                    // which gives 20 * log10(100) = 40 dB; any peak under 150 gives 0 and is
                    // skipped.
                    final double amplitude = (owner.recorder.getMaxAmplitude() / 150);
                    if (amplitude == 0) continue;
                    if (owner.recordListener == null) continue;
                    // The cast requires the stored context to be an Activity; the loop ends once
                    // the context is gone.
                    if (owner.contextRef.get() != null) {
                        ((Activity) owner.contextRef.get()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // amplitude converted to decibels
                                double db = (amplitude > 1) ? (int) (20 * Math.log10(amplitude)) : 0;
                                owner.recordListener.onVolumeChanged((int) db);
                            }
                        });
                    } else break;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_TICK:
                        if (state == STATE_RECORDING) {
                            // Each tick adds the whole seconds since the previous tick's time and
                            // then moves startTime to this tick's end. Example: ticks about 1000
                            // ms apart add 1 second each, and any fraction is dropped.
                            TimeSpan span = TimeSpan.fromStartTime(startTime);
                            recordedSeconds += span.totalSeconds;

                            startTime = TimeSpan.formatDateTime(span.endMillis);
                            TimeSpan t = TimeSpan.fromSeconds(recordedSeconds);
                            if (recordListener != null) {
                                recordListener.onRecordTime(recordedSeconds,
                                        String.format("%02d:%02d:%02d", t.hours, t.minutes, t.seconds));
                            }

                            handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                        } else if (state == STATE_PLAYING) {
                            // The position in milliseconds feeds the seek bar directly, because
                            // onPrepared set its maximum in milliseconds; dividing by 1000 gives
                            // the seconds reported to the listener.
                            int position = player.getCurrentPosition();
                            if (seekBar != null) seekBar.setProgress(position);
                            TimeSpan t = TimeSpan.fromSeconds(position / 1000);
                            if (playbackListener != null) {
                                playbackListener.onProgress(position / 1000, String.format("%02d:%02d:%02d", t.hours, t.minutes, t.seconds));
                            }

                            handler.sendEmptyMessageDelayed(MSG_TICK, 1000);
                        }
                        break;
                }
            } catch (Exception x) {
            }
        }
    };
}
