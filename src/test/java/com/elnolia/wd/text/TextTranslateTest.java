/*
 * Drives the text translation screen under Robolectric against BackendServer: each test enters
 * through Home with a bound user, types into et_from, taps rl_translate, and checks the screen,
 * the stored records and the daily free count. openTextScreen must run first in any test that
 * reads userId, because it is the only place that sets it. translate and translateWithSpeech
 * return only once the presenter holds a record id, so the steps after them can read
 * BackendServer.records. AudioPlayer and AudioPlayManager are reached through getInstance and so
 * are shared by every test, which is why playback is stopped after each one.
 */
package com.elnolia.wd.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.util.IJump;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.text.activity.PreViewTextActivity;
import com.elnolia.wd.text.activity.TextTranslateActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.AudioPlayManager;
import app.audio.AudioPlayer;
import app.core.AnalyticsManager;
import dialog.LanguagePickerDialog;
import stub.backend.BackendServer;

public class TextTranslateTest extends AppTestBase {

    /**
     * Backend id of the user that openTextScreen bound. It is 0 until that method runs, and since
     * the backend numbers users from 10001, records(0) finds nothing.
     */
    private long userId;

    @After
    public void stopPlayback() {
        // AudioPlayer is one shared instance, so a clip still playing here cannot carry isPlaying
        // into the next test.
        AudioPlayer.getInstance().stop();
    }

    @Test
    public void typedChineseIsTranslatedAndStored() {
        TextTranslateActivity activity = openTextScreen();
        TextView free = activity.findViewById(R.id.tv_free);
        // Three is the backend's default freeTimesPerDay, shown before any translation has spent
        // one.
        assertEquals("(今日免费次数3次)", free.getText().toString());

        translate(activity, "你好，谢谢");

        assertEquals("hello, thank you", ((TextView) activity.findViewById(R.id.et_to)).getText().toString());
        // Exactly one record shows that a single tap stores the translation once.
        List<BackendServer.Record> records = BackendServer.records(userId);
        assertEquals(1, records.size());
        assertEquals("你好，谢谢", records.get(0).originalText);
        assertEquals("hello, thank you", records.get(0).translatedText);
        // The backend's text count (type 1) has gone from 3 to 2, and the label follows it.
        assertEquals("(今日免费次数2次)", free.getText().toString());
    }

    @Test
    public void speakUrlPlaysWhileTheIconAnimates() {
        TextTranslateActivity activity = openTextScreen();
        String url = translateWithSpeech(activity);

        View volume = activity.findViewById(R.id.svga_volume);
        volume.performClick();
        // idle runs the work the click queued on the main looper, so playback and the icon
        // animation have started before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AudioPlayer.getInstance().isPlaying());
        // The player was given the record's contentUrl, the same source that translateWithSpeech
        // registered with ShadowMediaPlayer.
        assertEquals(DataSource.toDataSource(url), shadowOf(AudioPlayManager.getInstance().mediaPlayer).getDataSource());
        assertNotNull(volume.getAnimation());
        // 600 ms is longer than the 500 ms duration set in translateWithSpeech, so the shadow
        // player reaches completion. After that, playback is off and the animation has been
        // cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(AudioPlayer.getInstance().isPlaying());
        assertNull(volume.getAnimation());
    }

    @Test
    public void clipRefusedAudioFocusLeavesTheSpeakButtonWorking() {
        TextTranslateActivity activity = openTextScreen();
        String url = translateWithSpeech(activity);

        // a raised-priority clip asked for during a call gets no audio focus and plays nothing
        AudioPlayManager player = AudioPlayManager.getInstance();
        player.initPlayer();
        // From here the shadow audio manager answers focus requests with FAILED, so the clip gets
        // no focus.
        shadowOf(player.audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        player.playWithPriority(url, false, 3);
        assertFalse(AudioPlayer.getInstance().isPlaying());

        // Switched back to GRANTED before the tap so the speak button's own request gets focus.
        // The test proves that the earlier refusal left nothing behind that blocks it.
        shadowOf(player.audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        activity.findViewById(R.id.svga_volume).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void previewShowsTheTranslation() {
        TextTranslateActivity activity = openTextScreen();
        translate(activity, "谢谢");

        activity.findViewById(R.id.iv_preview).performClick();
        // Under Robolectric the click only records the intent. The preview is built from that
        // intent, so it sees exactly the extras the text screen sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PreViewTextActivity preview = Robolectric.buildActivity(PreViewTextActivity.class, intent).setup().get();

        // "thank you" is the translated text of the record for 谢谢, not the original.
        assertEquals("thank you", ((TextView) preview.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void previewWithoutARecordShowsNoTextAndNoSound() {
        // An intent with no extras opens the preview with no record at all.
        PreViewTextActivity preview = Robolectric.buildActivity(PreViewTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PreViewTextActivity.class)).setup().get();

        assertEquals("", ((TextView) preview.findViewById(R.id.tv_content)).getText().toString());
        // With nothing to play, the sound icon is gone rather than just hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.iv_sound).getVisibility());
    }

    @Test
    public void emptyTextAndSameLanguagesAreRefused() {
        TextTranslateActivity activity = openTextScreen();
        // et_from is still empty at this tap, so the screen answers with a toast.
        activity.findViewById(R.id.rl_translate).performClick();
        assertEquals(activity.getString(R.string.string_input_content_not_null), ShadowToast.getTextOfLatestToast());

        // Position 0 of the target list is 中文, as the next check shows, so source and target now
        // match.
        pickFirstLanguage(activity, R.id.rl_to);
        assertEquals("中文", ((TextView) activity.findViewById(R.id.tv_to)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_from)).setText("你好");
        activity.findViewById(R.id.rl_translate).performClick();
        assertEquals(activity.getString(R.string.string_input_content_from_to_not_same), ShadowToast.getTextOfLatestToast());
        // After a pause for any late work, an empty record list and an unchanged count of 3 show
        // that the refusal came before the backend stored or spent anything.
        waitIdle(300);
        assertTrue(BackendServer.records(userId).isEmpty());
        assertEquals("(今日免费次数3次)", ((TextView) activity.findViewById(R.id.tv_free)).getText().toString());
    }

    @Test
    public void noFreeUsesLeftGoesToRechargeAndTranslatesNothing() {
        TextTranslateActivity activity = openTextScreen();
        // Type 1 is the text count. With 0 left, the backend reports no free uses today.
        BackendServer.setFreeUses(userId, 1, 0);
        List<String> jumps = new ArrayList<>();
        // The app's IJump is replaced by a proxy that only writes down each call as its method
        // name and first argument. Going to recharge is therefore seen without opening another
        // screen.
        AnalyticsManager.getInstance().getAppConfig().jump = (IJump) Proxy.newProxyInstance(IJump.class.getClassLoader(),
                new Class<?>[]{IJump.class}, (proxy, method, args) -> {
                    jumps.add(method.getName() + " " + args[0]);
                    return null;
                });

        ((EditText) activity.findViewById(R.id.et_from)).setText("你好");
        activity.findViewById(R.id.rl_translate).performClick();
        waitFor(() -> !jumps.isEmpty());
        waitIdle(300);

        // Exactly one jump is made: gotoRecharge with text_pay_int.
        assertEquals("[gotoRecharge text_pay_int]", jumps.toString());
        assertTrue(BackendServer.records(userId).isEmpty());
        // The result panel stays hidden and empty, so no translation was shown.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_translate_to).getVisibility());
        assertEquals("", ((TextView) activity.findViewById(R.id.et_to)).getText().toString());
    }

    @Test
    public void failedLookupLeavesTheTextEditable() {
        TextTranslateActivity activity = openTextScreen();
        // "auto detect" as the source, swapped to the target side: no language to translate into
        pickFirstLanguage(activity, R.id.rl_from);
        activity.findViewById(R.id.rl_exchange).performClick();
        EditText from = activity.findViewById(R.id.et_from);
        from.setText("你好");
        activity.findViewById(R.id.rl_translate).performClick();
        waitFor(() -> "不支持的翻译语言".equals(ShadowToast.getTextOfLatestToast()));

        // After the failure the source field is still enabled and keeps the typed text.
        assertTrue(from.isEnabled());
        assertEquals("你好", from.getText().toString());
    }

    @Test
    public void likeThenUnlikeLeavesTheRecordUnmarked() {
        TextTranslateActivity activity = openTextScreen();
        translate(activity, "你好");
        View like = activity.findViewById(R.id.iv_like);

        // /translation/mark sets bookmark 1 on the record. The selected icon is awaited before the
        // backend is read.
        like.performClick();
        waitFor(like::isSelected);
        assertEquals(1, BackendServer.records(userId).get(0).bookmark);

        // The second tap goes through /translation/unmark, which puts bookmark back to 0 on the
        // same record.
        like.performClick();
        waitFor(() -> !like.isSelected());
        assertEquals(0, BackendServer.records(userId).get(0).bookmark);
    }

    // From the app's start to the text screen through Home, with the user bound as a login leaves it.
    private TextTranslateActivity openTextScreen() {
        // startBound comes from AppTestBase. userId is read only after it, once UserData holds the
        // bound user.
        ActivityController<MainActivity> main = startBound();
        userId = UserData.Companion.getInstance().getUserId();

        main.get().findViewById(R.id.tv_input).performClick();
        // Home's click only records the intent. setup then takes the new screen through create,
        // start and resume.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        TextTranslateActivity activity = Robolectric.buildActivity(TextTranslateActivity.class, intent).setup().get();
        // Waiting for tv_free to become visible keeps the tests from tapping before the screen has
        // shown its free count.
        waitFor(() -> activity.findViewById(R.id.tv_free).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void pickFirstLanguage(TextTranslateActivity activity, int side) {
        activity.findViewById(side).performClick();
        // The pause lets the dialog commit and its list lay out. findViewHolderForAdapterPosition
        // gives null for a row that has not been laid out.
        waitIdle(100);
        // The picker is looked up by the tag "language_text". A different tag gives null here and
        // a NullPointerException on the next line.
        LanguagePickerDialog picker = (LanguagePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("language_text");
        RecyclerView languages = picker.getRootView().findViewById(R.id.rv_language);
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The second pause lets the choice reach the screen's language label before the caller
        // reads it.
        waitIdle(100);
    }

    /** Translates 你好; the player knows its speech clip, whose URL this returns. */
    private String translateWithSpeech(TextTranslateActivity activity) {
        translate(activity, "你好");
        // contentUrl is whatever the app sent to /translation/record for this record.
        String url = BackendServer.records(userId).get(0).contentUrl;
        // MediaInfo(500, 0) gives the clip a 500 ms duration and no preparation delay, which the
        // playback test relies on when it waits 600 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
        return url;
    }

    private void translate(TextTranslateActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_from)).setText(text);
        activity.findViewById(R.id.rl_translate).performClick();
        // The wait ends when the presenter's record id is no longer -1, the value it holds before
        // a translation has been stored.
        waitFor(() -> activity.getPresenter().getRecordId() != -1L);
    }
}
