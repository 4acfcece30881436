/*
 * Shared setup for app tests: the backend is started once per class, and the io scheduler is
 * redirected to a pool that this base owns. After each test the pool is drained, the backend is
 * reset, and the app's singletons and default bus are replaced. waitFor and waitIdle pump the main
 * looper in 10 ms steps, so answers posted to it get delivered while requests run on pool threads.
 */
package com.elnolia.wd;

import com.elnolia.wd.common.bean.UserData;
import com.elnolia.wd.main.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.core.AnalyticsManager;
import app.login.LoginManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stub.backend.BackendServer;

/**
 * Robolectric tests of the app from its start: the backend replacement runs on this machine, and
 * the app's singletons are new for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The app's requests run here, so that a test ends only when its requests have. */
    private static ExecutorService requests = Executors.newCachedThreadPool();

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
        // The handler is applied each time the io scheduler is looked up, and it reads the field
        // at that moment. Calls built after resetApp swaps the pool therefore use the new one.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(requests));
    }

    @After
    public void resetApp() throws Exception {
        // The pool is swapped before shutdown, so anything started while the old pool drains lands
        // on a live pool; a shut-down pool refuses new tasks.
        ExecutorService finished = requests;
        requests = Executors.newCachedThreadPool();
        finished.shutdown();
        finished.awaitTermination(30, TimeUnit.SECONDS);
        // Delivers to the main thread the answers of the requests that just finished, before the
        // state they touch is reset.
        waitIdle(100);
        BackendServer.reset();
        AnalyticsManager.InstanceHolder.instance = new AnalyticsManager();
        LoginManager.LoginManagerHolder.INSTANCE = new LoginManager();
        // UserData's static instance is cleared, so no user carries over to the next test.
        Field instance = UserData.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // screens a test left open stay subscribed: the next test gets a new bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The app's start with its user signed up and then bound, as a login leaves it; each refresh of
     * the user has come back before the next starts.
     */
    public static ActivityController<MainActivity> startBound() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The refresh from setup is the first one. The second comes from pause and resume after
        // the backend account has changed, so the returned screen holds the bound user.
        waitFor(() -> main.get().getPresenter().getSyncCount() == 1);
        BackendServer.user(UserData.Companion.getInstance().getUserId()).account = "phone:13800000000";
        main.pause().resume();
        waitFor(() -> main.get().getPresenter().getSyncCount() == 2);
        return main;
    }

    /** Runs the main looper until the condition holds; requests finish on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idleOnce();
        }
    }

    /** Runs the main looper for a while, so that what the screen started settles. */
    public static void waitIdle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idleOnce();
        }
    }

    private static void idleOnce() {
        ShadowLooper.idleMainLooper();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // Keeps the interrupt status for the caller instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }
}
