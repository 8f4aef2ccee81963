/*
 * Drives VoiceManager over Robolectric's ShadowMediaPlayer and records every PlaybackListener
 * callback as a string in heard, so the order of duration, progress and completion callbacks can
 * be asserted. The main looper is advanced by hand to let playback progress. TimeSpan is tested
 * separately, both for splitting seconds into days, hours, minutes and seconds and for measuring
 * the span from a formatted start time.
 */
package com.solvimex.kerkrstudent.utils.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private final List<String> heard = new ArrayList<>();

    private final VoiceManager.PlaybackListener listener = new VoiceManager.PlaybackListener() {
        @Override
        public void onDurationReady(long durationSeconds, String durationText) {
            heard.add("duration " + durationText);
        }

        @Override
        public void onError(Exception ex) {
            heard.add("error");
        }

        @Override
        public void onProgress(long playedSeconds, String playedTime) {
            heard.add("progress " + playedTime);
        }

        @Override
        public void onCompletion() {
            heard.add("done");
        }
    };

    @Before
    public void freshManager() throws Exception {
        // The manager is one per process and keeps the first context it is given.
        Field instance = VoiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clearing the static field before each test makes getInstance build a new manager with
        // the test's context and listener.
        instance.set(null, null);
    }

    @Test
    public void playsAShortFileToItsEnd() {
        // The media info registers a 2500 ms duration with no preparation delay for that path, so
        // the shadow player can prepare it without a real file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/short.amr"), new ShadowMediaPlayer.MediaInfo(2500, 0));
        VoiceManager voice = VoiceManager.getInstance(RuntimeEnvironment.getApplication());
        voice.setPlaybackListener(listener);
        voice.play("/sdcard/short.amr");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.isPlaying());
        // The duration callback comes first, and 2500 ms is shown as 00:00:02 with the fraction
        // dropped. The first progress report follows at 00:00:00.
        assertEquals("duration 00:00:02", heard.get(0));
        assertEquals("progress 00:00:00", heard.get(1));

        // Advancing three seconds passes the 2.5 s end. By then playback has stopped, a progress
        // tick at 00:00:01 has been reported, and the last callback is onCompletion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(voice.isPlaying());
        assertTrue(heard.contains("progress 00:00:01"));
        assertEquals("done", heard.get(heard.size() - 1));
    }

    @Test
    public void anEmptyPathEndsAtOnce() {
        VoiceManager voice = VoiceManager.getInstance(RuntimeEnvironment.getApplication());
        voice.setPlaybackListener(listener);
        // An empty path fails at once. Only onCompletion fires, with no duration or progress
        // callbacks, and the 文件不存在 toast is shown.
        voice.play("");
        assertEquals("[done]", heard.toString());
        assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timeSpanSplits() {
        TimeSpan t = TimeSpan.fromSeconds(90061);
        // 90061 = 86400 + 3600 + 60 + 1, which is one of each unit. For exactly two days, the hour
        // and minute texts are empty strings rather than zero values, and 125 splits into 2
        // minutes and 5 seconds.
        assertEquals("1 1 1 1 1天 1小时 1分钟", t.days + " " + t.hours + " " + t.minutes + " " + t.seconds + " " + t.daysText + " " + t.hoursText + " " + t.minutesText);
        t = TimeSpan.fromSeconds(86400 * 2);
        assertEquals("2 0 0 0 2天  ", t.days + " " + t.hours + " " + t.minutes + " " + t.seconds + " " + t.daysText + " " + t.hoursText + " " + t.minutesText);
        t = TimeSpan.fromSeconds(125);
        assertEquals("0 0 2 5", t.days + " " + t.hours + " " + t.minutes + " " + t.seconds);

        // A start an hour and a minute back, or ahead: the same span.
        long now = System.currentTimeMillis();
        // 3661000 ms back and 3665000 ms ahead both come out as 1 hour and 1 minute. The span
        // ignores direction, and the leftover seconds do not appear in the texts.
        for (long start : new long[]{now - 3661000, now + 3665000}) {
            t = TimeSpan.fromStartTime(TimeSpan.formatDateTime(start));
            assertEquals("1小时 1分钟", t.hoursText + " " + t.minutesText);
        }
        // Unparseable input gives a span whose totalSeconds and endMillis add up to 0.
        t = TimeSpan.fromStartTime("not a time");
        assertEquals(0, t.totalSeconds + t.endMillis);
    }
}
