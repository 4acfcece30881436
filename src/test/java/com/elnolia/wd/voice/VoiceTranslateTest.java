/*
 * Drives the voice screens under Robolectric against BackendServer, with a scripted Microphone
 * feeding ShadowAudioRecord in place of real input. Each test queues audio with speak and pause,
 * taps a language button to start and again to stop recording, then reads the rows of rv_languages
 * and the backend's free counts. The microphone is installed before every test and removed after
 * it. openScreen must run before anything reads userId. Counts follow the backend's defaults: 3
 * voice uses (type 2) and 60 real-time seconds (type 4) a day.
 */
package com.elnolia.wd.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.voice.activity.ConcurrentTranslateActivity;
import com.elnolia.wd.voice.activity.VoiceTranslateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.AnalyticsManager;
import stub.backend.BackendServer;

public class VoiceTranslateTest extends AppTestBase {

    /**
     * JUnit makes a new test instance for each test method, so audio queued in one test never
     * reaches another.
     */
    private final Microphone microphone = new Microphone();
    private long userId;

    @Before
    public void plugInMicrophone() {
        // ShadowAudioRecord takes its source through a static setter, so every AudioRecord opened
        // during the test reads this microphone's bytes.
        ShadowAudioRecord.setSource(microphone);
    }

    @After
    public void unplugMicrophone() {
        // Cleared so later tests never read from a finished test's microphone.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void recordedPhraseGivesARowWithItsTranslation() {
        VoiceTranslateActivity activity = openVoiceScreen();
        TextView tip = activity.findViewById(R.id.tv_free_tip);
        // Three is the backend's default freeTimesPerDay, applied to the voice count too.
        assertEquals("您有3次免费试用机会", tip.getText().toString());
        grantMicrophone();

        record(activity, 2000);

        // One recording gives one row, holding the recognised phrase and its translation for the 2
        // seconds heard.
        assertEquals(Arrays.asList("语音2秒 voice 2 seconds"), rows(activity.findViewById(R.id.rv_languages)));
        assertEquals("您有2次免费试用机会", tip.getText().toString());
        // Type 2 is the voice count. One recording takes it from 3 to 2, matching the tip.
        assertEquals(2, BackendServer.freeUses(userId, 2));
    }

    @Test
    public void recordingOnTheEnglishSideAsksForEnglish() {
        VoiceTranslateActivity activity = openVoiceScreen();
        grantMicrophone();
        // The audio is queued before the tap, so recording finds it waiting.
        microphone.speak(1000);

        activity.findViewById(R.id.ll_to_language).performClick();
        // heardAll means the recording has consumed the whole second of queued audio.
        waitFor(microphone::heardAll);
        String prompt = ((TextView) activity.findViewById(R.id.tv_translate_content)).getText().toString();
        // The seconds in the prompt are any two-digit number starting with 1, so every countdown
        // value from 10 to 19 passes.
        assertTrue(prompt, prompt.matches("请说英文 \\(1\\ds\\)"));

        // The second tap ends recording, and exactly one row is then expected.
        activity.findViewById(R.id.ll_to_language).performClick();
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.rv_languages)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void realTimeSessionGivesRowsAndReportsTheSecondsUsed() {
        ConcurrentTranslateActivity activity = openScreen(R.id.ll_voice, ConcurrentTranslateActivity.class);
        TextView free = activity.findViewById(R.id.tv_free);
        // 60S is the backend's default freeSecondsPerDay, shown before the session starts.
        waitFor(() -> free.getText().toString().equals("60S"));
        // Granting on the application makes permission checks pass without any dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // 2 s of speech, 3 s of silence, then 1 s of speech: two phrases split by the pause, which
        // give the two rows checked at the end.
        microphone.speak(2000);
        microphone.pause(3000);
        microphone.speak(1000);
        RecyclerView list = activity.findViewById(R.id.rv_languages);

        activity.findViewById(R.id.ll_voice).performClick();
        // Once all the audio has been read, only the first row has to exist yet.
        waitFor(() -> microphone.heardAll() && list.getAdapter().getItemCount() == 1);
        // Five seconds of main-looper time pass so the countdown moves. 60 − 5 gives the bound of
        // 55 checked next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int secondsLeft = Integer.parseInt(free.getText().toString().replace("S", ""));
        assertTrue(secondsLeft <= 55);
        activity.findViewById(R.id.iv_voice_language).performClick();
        // Ending the session reports the seconds used. The backend subtracts them from 60 in
        // /uploadUseRealTimeSeconds, and its type 4 count must then equal what the screen showed.
        waitFor(() -> BackendServer.freeUses(userId, 4) == secondsLeft);

        assertEquals(Arrays.asList("语音2秒 voice 2 seconds", "语音1秒 voice 1 seconds"), rows(list));
        // The voice button is still shown after the session, so another session can start.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_voice).getVisibility());
    }

    @Test
    public void withoutThePermissionNothingIsRecordedUntilItIsGranted() {
        VoiceTranslateActivity activity = openVoiceScreen();
        // Audio is waiting, so a recording started without the permission would read it.
        microphone.speak(1000);

        activity.findViewById(R.id.ll_from_language).performClick();
        // Robolectric records a permission request on the shadow activity instead of showing a
        // dialog.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
        waitIdle(200);
        // heardAny is still false: nothing was read from the microphone while the permission was
        // missing.
        assertFalse(microphone.heardAny());
        // The label still names the language, so recording never started.
        assertEquals("中文", ((TextView) activity.findViewById(R.id.tv_from_language)).getText().toString());

        // Robolectric never answers the request itself. The test grants the permission and then
        // delivers the result with the recorded request code and permissions.
        grantMicrophone();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The stop label shows that recording began as soon as the grant arrived.
        assertEquals(activity.getString(R.string.string_click_stop),
                ((TextView) activity.findViewById(R.id.tv_from_language)).getText().toString());
        stopRecording(activity, 1);
        assertEquals(Arrays.asList("语音1秒 voice 1 seconds"), rows(activity.findViewById(R.id.rv_languages)));
    }

    @Test
    public void noFreeUsesLeftGoesToRechargeAndRecordsNothing() {
        VoiceTranslateActivity activity = openVoiceScreen();
        // Type 2 (voice) is set to 0 left for today.
        BackendServer.setFreeUses(userId, 2, 0);
        grantMicrophone();
        microphone.speak(1000);
        List<String> jumps = new ArrayList<>();
        AnalyticsManager.getInstance().getAppConfig().jump = (IJump) Proxy.newProxyInstance(IJump.class.getClassLoader(),
                new Class<?>[]{IJump.class}, (proxy, method, args) -> {
                    jumps.add(method.getName() + " " + args[0]);
                    return null;
                });

        // ll_to_language starts recording on the English side. Here it has to lead to recharge
        // instead.
        activity.findViewById(R.id.ll_to_language).performClick();
        waitFor(() -> !jumps.isEmpty());
        waitIdle(300);

        // Exactly one jump is made: gotoRecharge with voice_pay_int.
        assertEquals("[gotoRecharge voice_pay_int]", jumps.toString());
        // Nothing was read from the microphone, the label is unchanged and the list stays empty,
        // so no recording began.
        assertFalse(microphone.heardAny());
        assertEquals("英文", ((TextView) activity.findViewById(R.id.tv_to_language)).getText().toString());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_languages)).getAdapter().getItemCount());
    }

    @Test
    public void deletingTheFirstRowKeepsTheOthers() {
        VoiceTranslateActivity activity = openVoiceScreen();
        grantMicrophone();
        record(activity, 1000);
        record(activity, 2000);
        RecyclerView list = activity.findViewById(R.id.rv_languages);
        assertEquals(Arrays.asList("语音1秒 voice 1 seconds", "语音2秒 voice 2 seconds"), rows(list));

        // The long click shows a popup. The shadow application keeps the latest PopupWindow, so
        // its delete entry can be clicked.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_delete).performClick();
        // The pause lets the list apply the removal before rows reads it.
        waitIdle(100);

        // Only the 2-second row is left, so the deletion hit position 0 and nothing else.
        assertEquals(Arrays.asList("语音2秒 voice 2 seconds"), rows(list));
    }

    // From the app's start to a screen through Home, with the user bound as a login leaves it.
    private <T extends Activity> T openScreen(int homeViewId, Class<T> screen) {
        // startBound comes from AppTestBase. userId is read only after it, once UserData holds the
        // bound user.
        ActivityController<MainActivity> main = startBound();
        userId = UserData.Companion.getInstance().getUserId();

        // homeViewId picks the Home entry. If the click starts no activity, getNextStartedActivity
        // gives null, and building the screen then fails.
        main.get().findViewById(homeViewId).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private VoiceTranslateActivity openVoiceScreen() {
        VoiceTranslateActivity activity = openScreen(R.id.ll_audio, VoiceTranslateActivity.class);
        // The tests wait for tv_free_tip to become visible before they use the screen.
        waitFor(() -> activity.findViewById(R.id.tv_free_tip).getVisibility() == View.VISIBLE);
        return activity;
    }

    private void grantMicrophone() {
        // Only RECORD_AUDIO is granted. The real-time test grants the storage permissions itself.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    // Holds the Chinese side's button while the microphone hears a phrase of the given length.
    private void record(VoiceTranslateActivity activity, int millis) {
        // The row count is taken before recording, so stopRecording can wait for exactly one more
        // row.
        int rows = ((RecyclerView) activity.findViewById(R.id.rv_languages)).getAdapter().getItemCount();
        microphone.speak(millis);
        activity.findViewById(R.id.ll_from_language).performClick();
        stopRecording(activity, rows + 1);
    }

    private void stopRecording(VoiceTranslateActivity activity, int rowsAfter) {
        // The stopping tap comes only after all queued audio has been read, so the row covers the
        // whole phrase.
        waitFor(microphone::heardAll);
        activity.findViewById(R.id.ll_from_language).performClick();
        RecyclerView list = activity.findViewById(R.id.rv_languages);
        // Waits until the list holds rowsAfter rows; the pause after it lets the new row lay out.
        waitFor(() -> list.getAdapter().getItemCount() == rowsAfter);
        waitIdle(100);
    }

    // what each row shows, once laid out: the recognised phrase and its translation
    private static List<String> rows(RecyclerView list) {
        // count is read once, so rows added later are not read.
        int count = list.getAdapter().getItemCount();
        // The last row's view holder exists only once the list is laid out. With no rows there is
        // nothing to wait for.
        waitFor(() -> count == 0 || list.findViewHolderForAdapterPosition(count - 1) != null);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // Rows come in two layouts with different ids, and whichever one the row has is used.
            int from = row.findViewById(R.id.tv_from) != null ? R.id.tv_from : R.id.tv_from_content;
            int to = row.findViewById(R.id.tv_to) != null ? R.id.tv_to : R.id.tv_to_content;
            rows.add(((TextView) row.findViewById(from)).getText() + " " + ((TextView) row.findViewById(to)).getText());
        }
        return rows;
    }

    /**
     * 16 kHz 16-bit mono audio for AudioRecord: what the test queued, read once, then no more.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Sample value of ±8000, well inside the 16-bit range of ±32767.
         */
        private static final int AMPLITUDE = 8000;

        /**
         * audio grows with each queue call, and position counts the bytes already read. Both are
         * used only under the instance lock, because the test and readInByteArray may run on
         * different threads.
         */
        private byte[] audio = new byte[0];
        private int position;

        void speak(int millis) {
            queue(millis, AMPLITUDE);
        }

        void pause(int millis) {
            queue(millis, 0);
        }

        /**
         * This is also true before anything is queued (0 == 0), so audio must be queued before a
         * test waits on it.
         */
        synchronized boolean heardAll() {
            return position == audio.length;
        }

        synchronized boolean heardAny() {
            return position > 0;
        }

        private synchronized void queue(int millis, int amplitude) {
            // At 16 kHz there are 16 samples per millisecond: speak(1000) adds 16000 samples, or
            // 32000 bytes at 2 bytes each.
            int samples = 16 * millis;
            ByteBuffer more = ByteBuffer.allocate(audio.length + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
            // The bytes already queued are copied first, so segments are read in the order they
            // were queued, including bytes not yet read.
            more.put(audio);
            for (int i = 0; i < samples; i++) {
                // Alternating signs make a square wave at half the sample rate. pause queues an
                // amplitude of 0, which is silence. The buffer is little-endian, the byte order of
                // 16-bit PCM on Android.
                more.putShort((short) (i % 2 == 0 ? amplitude : -amplitude));
            }
            audio = more.array();
        }

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
            synchronized (this) {
                // Gives at most size bytes, and fewer when the queue is nearly used up.
                int count = Math.min(size, audio.length - position);
                if (count > 0) {
                    System.arraycopy(audio, position, data, offset, count);
                    position += count;
                    return count;
                }
            }
            // With nothing left, the sleep runs outside the lock so the test can still queue
            // audio. The method then reports 0 bytes, and a reader calling in a loop waits 5 ms a
            // call instead of spinning.
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the reading thread can still see that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
            return 0;
        }
    }
}
