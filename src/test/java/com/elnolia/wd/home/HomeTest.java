/*
 * Drives the home screen, translation history and favourites against the local backend. Records
 * are added to the backend directly, screens are opened from the intents the app starts, and
 * assertions check both the lists and the backend's records. Lists show the newest record first
 * while BackendServer.records keeps insertion order, so row 0 on screen is the last record added
 * and index 0 on the backend is the first. Favourites tests use a bound user from startBound; the
 * others use a freshly signed-up user.
 */
package com.elnolia.wd.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.collect.activity.CollectActivity;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.home.activity.TranslateRecordActivity;
import com.elnolia.wd.main.activity.MainActivity;
import com.elnolia.wd.text.activity.PreViewTextActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.home.HomeFragment;
import fl.CollectFragment;
import stub.backend.BackendServer;

public class HomeTest extends AppTestBase {

    /**
     * Kept so that tests can pause and resume the screen to make it refresh.
     */
    private ActivityController<MainActivity> main;

    /**
     * Waits until the started app reports a logged-in user.
     */
    private MainActivity signUp() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserData.Companion.isLogin());
        return main.get();
    }

    private static long userId() {
        return UserData.Companion.getInstance().getUserId();
    }

    // the intent of the screen the app started last of this class (other screens may start first)
    private static Intent started(Activity from, Class<?> screen) {
        Intent intent;
        // Each getNextStartedActivity call removes the intent from the queue, so screens started
        // before the wanted one are consumed. A second call for the same class will not find the
        // intent again.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static TranslateRecordActivity openHistory(MainActivity activity) {
        activity.homeFragment.findCachedView(R.id.iv_show_all).performClick();
        Intent intent = started(activity, TranslateRecordActivity.class);
        // Robolectric only records the started intent, so the screen is built from that intent
        // here.
        return Robolectric.buildActivity(TranslateRecordActivity.class, intent).setup().get();
    }

    private static void deleteRow(RecyclerView list, int row) {
        // Rows exist only after the list has laid out its loaded items, so the wait pumps the
        // looper until the row is there.
        waitFor(() -> list.getChildCount() > row);
        list.getChildAt(row).performLongClick();
        // The long press opens a popup window; the latest popup the application shows holds the
        // delete entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.ll_delete).performClick();
    }

    // the second row is deleted before the first one's answer is shown, which comes back first
    private static void deleteTwoRows(RecyclerView list, BooleanSupplier firstDeleted) throws InterruptedException {
        deleteRow(list, 0);
        // Sleeps instead of using waitFor, so the main looper does not run. The first answer waits
        // in the main queue, and the list still shows both rows when row 1 is pressed. Row 1 is
        // therefore the second record as it was shown before the first delete.
        while (!firstDeleted.getAsBoolean()) {
            Thread.sleep(10);
        }
        // Extra time for the first answer to be posted to the main thread before the second delete
        // is sent.
        Thread.sleep(100);
        deleteRow(list, 1);
    }

    // as the text screen's like button does through /translation/mark
    private static void mark(long recordId) {
        for (BackendServer.Record record : BackendServer.records(userId())) {
            if (record.id == recordId) {
                record.bookmark = 1;
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsOnTheBackendShowOnHomeAndOpen() {
        MainActivity activity = signUp();
        HomeFragment home = activity.homeFragment;
        // A new user has no records, so the empty view shows first.
        waitFor(() -> home.findCachedView(R.id.ll_empty).getVisibility() == View.VISIBLE);

        BackendServer.addRecord(userId(), "你好", "hello");
        BackendServer.addRecord(userId(), "谢谢 你", "thank you");
        // Pause and resume make home fetch the records again.
        main.pause().resume();
        RecyclerView list = (RecyclerView) home.findCachedView(R.id.rv_record);
        waitFor(() -> home.adapter.getItemCount() == 2 && list.getChildCount() > 0);
        assertEquals(View.GONE, home.findCachedView(R.id.ll_empty).getVisibility());
        // Row 0 is the newer record; on home its texts show without their spaces, while the
        // preview below gets the translation as stored.
        assertEquals("谢谢你", text(list.getChildAt(0), R.id.tv_from_content));
        assertEquals("thankyou", text(list.getChildAt(0), R.id.tv_to_content));

        list.getChildAt(0).performClick();
        Intent intent = started(activity, PreViewTextActivity.class);
        PreViewTextActivity preview = Robolectric.buildActivity(PreViewTextActivity.class, intent).setup().get();
        assertEquals("thank you", ((TextView) preview.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void historyDeletesOneAndClearsAll() {
        MainActivity activity = signUp();
        BackendServer.addRecord(userId(), "一", "one");
        BackendServer.addRecord(userId(), "二", "two");
        BackendServer.addRecord(userId(), "三", "three");
        TranslateRecordActivity history = openHistory(activity);
        RecyclerView list = history.findViewById(R.id.rv_record);
        waitFor(() -> history.adapter.getItemCount() == 3);

        // Row 1 of three, two, one is two. The screen then shows three and one, and the backend
        // keeps one and three in that order.
        deleteRow(list, 1);
        waitFor(() -> history.adapter.getItemCount() == 2);
        assertEquals("three", history.adapter.getRecords().get(0).getTranslatedText());
        assertEquals("one", history.adapter.getRecords().get(1).getTranslatedText());
        assertEquals(2, BackendServer.records(userId()).size());
        assertEquals("three", BackendServer.records(userId()).get(1).translatedText);

        View clear = history.findViewById(R.id.title_top).findViewById(R.id.view_top_right);
        clear.performClick();
        waitIdle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> history.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_empty).getVisibility());

        // with nothing left, clearing only says so
        ShadowDialog.reset();
        clear.performClick();
        waitIdle(100);
        assertEquals("暂无翻译记录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void favouritesDeleteRemovesTheRecordFromTheMarkedList() {
        main = startBound();
        MainActivity activity = main.get();
        long kept = BackendServer.addRecord(userId(), "早上好", "good morning");
        long removed = BackendServer.addRecord(userId(), "晚安", "good night");
        BackendServer.addRecord(userId(), "再见", "goodbye");
        // Kept and removed are marked and the third record is not, so favourites lists two, the
        // newer one, removed, first.
        mark(kept);
        mark(removed);

        activity.homeFragment.topStartIcon.performClick();
        Intent intent = started(activity, CollectActivity.class);
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        CollectFragment favourites = (CollectFragment) collect.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        waitFor(() -> favourites.adapter.getItemCount() == 2);
        assertEquals(removed, favourites.adapter.getRecords().get(0).getId());

        deleteRow((RecyclerView) favourites.findCachedView(R.id.rv_record), 0);
        waitFor(() -> favourites.adapter.getItemCount() == 1);
        assertEquals(kept, favourites.adapter.getRecords().get(0).getId());
        // Backend index 1 is the removed record: it is unmarked but not deleted, and all three
        // records remain.
        assertEquals(0, BackendServer.records(userId()).get(1).bookmark);
        assertEquals(1, BackendServer.records(userId()).get(0).bookmark);
        assertEquals(3, BackendServer.records(userId()).size());
    }

    @Test
    public void twoQuickDeletesEachRemoveTheirOwnRecord() throws InterruptedException {
        main = startBound();
        MainActivity activity = main.get();
        long kept = BackendServer.addRecord(userId(), "一", "one");
        long second = BackendServer.addRecord(userId(), "二", "two");
        // Ids in insertion order: first is the newest, so it is row 0 in both lists and second is
        // row 1.
        long first = BackendServer.addRecord(userId(), "三", "three");
        mark(kept);
        mark(second);
        mark(first);

        activity.homeFragment.topStartIcon.performClick();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, started(activity, CollectActivity.class)).setup().get();
        CollectFragment favourites = (CollectFragment) collect.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        waitFor(() -> favourites.adapter.getItemCount() == 3);
        // A delete in favourites only unmarks, so the first delete shows up as the newest record,
        // backend index 2, losing its mark.
        deleteTwoRows((RecyclerView) favourites.findCachedView(R.id.rv_record), () -> BackendServer.records(userId()).get(2).bookmark == 0);
        waitFor(() -> favourites.adapter.getItemCount() == 1);
        assertEquals(kept, favourites.adapter.getRecords().get(0).getId());

        TranslateRecordActivity history = openHistory(activity);
        waitFor(() -> history.adapter.getItemCount() == 3);
        // In history the first delete removes a record, which leaves two on the backend.
        deleteTwoRows(history.findViewById(R.id.rv_record), () -> BackendServer.records(userId()).size() == 2);
        waitFor(() -> history.adapter.getItemCount() == 1);
        // Both lists end with only kept, so each delete hit its own record and not one shifted by
        // the other delete.
        assertEquals(kept, history.adapter.getRecords().get(0).getId());
    }

    @Test
    public void historyLoadMoreAppendsUntilTheLastPage() {
        MainActivity activity = signUp();
        // Fifteen records make a full first page of 10 and a second page of 5.
        for (int i = 1; i <= 15; i++) {
            BackendServer.addRecord(userId(), "第" + i, "no. " + i);
        }
        TranslateRecordActivity history = openHistory(activity);
        SmartRefreshLayout refreshLayout = history.findViewById(R.id.refreshLayout);
        TextView footer = history.findViewById(R.id.classicsfooter).findViewById(R.id.srl_classics_title);
        String noMore = history.getString(R.string.srl_footer_nothing);
        waitFor(() -> history.adapter.getItemCount() == 10);
        assertNotEquals(noMore, footer.getText().toString());

        // Triggers load more as if the list were scrolled to its end; the remaining five must be
        // appended after the first ten.
        assertTrue(refreshLayout.autoLoadMore());
        waitFor(() -> history.adapter.getItemCount() == 15);
        assertEquals("no. 15", history.adapter.getRecords().get(0).getTranslatedText());
        assertEquals("no. 1", history.adapter.getRecords().get(14).getTranslatedText());
        assertEquals(noMore, footer.getText().toString());

        // past the last page nothing more is fetched
        history.getPresenter().loadNextPage();
        waitIdle(300);
        assertEquals(15, history.adapter.getItemCount());
        assertFalse(refreshLayout.isLoading());
    }

    @Test
    public void favouritesLoadMoreAppendsUntilTheLastPage() {
        main = startBound();
        MainActivity activity = main.get();
        // Twelve marked records: a first page of 10 and a second page of 2.
        for (int i = 1; i <= 12; i++) {
            mark(BackendServer.addRecord(userId(), "第" + i, "no. " + i));
        }
        activity.homeFragment.topStartIcon.performClick();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, started(activity, CollectActivity.class)).setup().get();
        CollectFragment favourites = (CollectFragment) collect.getSupportFragmentManager().findFragmentById(R.id.frame_content);
        waitFor(() -> favourites.adapter.getItemCount() == 10);

        // a page that failed to come is asked for again on the next try
        BackendServer.stop();
        try {
            favourites.getPresenter().loadNextPage();
            waitFor(() -> "onError--服务器异常".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            BackendServer.start();
        }
        // The retry must fetch the same second page, which brings the count to 12 with the oldest
        // record last.
        favourites.getPresenter().loadNextPage();
        waitFor(() -> favourites.adapter.getItemCount() == 12);
        assertEquals("no. 1", favourites.adapter.getRecords().get(11).getTranslatedText());

        // A call past the last page only shows the last-page toast and fetches nothing.
        favourites.getPresenter().loadNextPage();
        waitIdle(300);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(12, favourites.adapter.getItemCount());
    }
}
