/*
 * Robolectric tests of the main screen's start and its session handling. Starting creates a
 * backend user and shows Home. The tabs switch both by click and by a new intent with
 * "targetLocation". A start while BackendServer is stopped leaves the user logged out, and a reset
 * backend logs the user out on the next resume.
 */
package com.elnolia.wd.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elnolia.wd.AppTestBase;
import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stub.backend.BackendServer;

public class MainTest extends AppTestBase {

    @Test
    public void startSignsUpAndSavesTheUser() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> UserData.Companion.isLogin());
        long userId = UserData.Companion.getInstance().getUserId();
        assertNotNull(BackendServer.user(userId));
        assertTrue(activity.homeFragment.isVisible());
    }

    @Test
    public void tabsSwitchBetweenHomeAndMine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tv_mine).performClick();
        waitIdle(100);
        assertTrue(activity.mineFragment.isVisible());
        assertFalse(activity.homeFragment.isVisible());

        // A new intent with "targetLocation" set to "home" brings Home back and leaves the Mine
        // view GONE.
        controller.newIntent(new Intent().putExtra("targetLocation", "home"));
        waitIdle(100);
        assertTrue(activity.homeFragment.isVisible());
        assertEquals(View.GONE, activity.mineFragment.getView().getVisibility());
    }

    @Test
    public void failedSignUpLeavesTheUserLoggedOut() {
        // The server is stopped so sign-up fails. The finally block restarts it, so later tests
        // have a backend even if the check fails.
        BackendServer.stop();
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // There is no event to wait for on failure, so a fixed idle of 1000 ms gives the
            // failed sign-up time to run.
            waitIdle(1000);
            assertFalse(UserData.Companion.isLogin());
        } finally {
            BackendServer.start();
        }
    }

    @Test
    public void expiredSessionLogsTheUserOut() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserData.Companion.isLogin());
        // The reset forgets the user, and the pause and resume trigger a refresh that finds the
        // session gone.
        BackendServer.reset();
        controller.pause().resume();
        waitFor(() -> !UserData.Companion.isLogin());
    }
}
