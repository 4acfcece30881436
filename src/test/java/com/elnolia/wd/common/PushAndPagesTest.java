/*
 * Tests the push path through ReceiveIntentService and the four static pages. A client id must
 * reach the backend as the user's pushCid, and a notification intent must reopen MainActivity on
 * its mine tab. Each page must open with a TextView at the top of its layout.
 */
package com.elnolia.wd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.common.service.ReceiveIntentService;
import com.elnolia.wd.main.activity.MainActivity;
import com.igexin.sdk.GTIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import pages.FirstStaticPageActivity;
import pages.FourthStaticPageActivity;
import pages.SecondStaticPageActivity;
import pages.ThirdStaticPageActivity;
import stub.backend.BackendServer;

public class PushAndPagesTest extends AppTestBase {

    private static void deliver(Intent intent) {
        // Builds a fresh service for each delivery, creates it and runs one start command with
        // flags 0 and start id 1.
        Robolectric.buildService(ReceiveIntentService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void clientIdReachesTheBackendAsPushCid() {
        // The id arrives before any user exists; the wait below passes only after login has
        // happened and the backend user holds the id.
        deliver(new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-42"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // isLogin is checked first, so the user id is read only after a user has signed in.
        waitFor(() -> UserData.Companion.isLogin()
                && "cid-42".equals(BackendServer.user(UserData.Companion.getInstance().getUserId()).pushCid));
    }

    @Test
    public void notificationClickOpensTheMineTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        deliver(new Intent().putExtra(GTIntentService.EXTRA_INTENT_URI,
                "intent:#Intent;component=com.elnolia.wd/.main.activity.MainActivity;S.targetLocation=mine;S.gttask=t1;S.gtaction=1;end"));
        // The service must start the activity named in the URI; the shadow application records the
        // intent instead of launching it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        // The intent goes to the screen that is already running.
        controller.newIntent(opened);
        waitIdle(100);
        assertTrue(controller.get().mineFragment.isVisible());
    }

    @Test
    public void eachStaticPageOpens() {
        for (Class<? extends Activity> page : Arrays.asList(FirstStaticPageActivity.class,
                SecondStaticPageActivity.class, ThirdStaticPageActivity.class, FourthStaticPageActivity.class)) {
            Activity activity = Robolectric.buildActivity(page).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof TextView);
        }
    }
}
