/*
 * Starts one screen under Robolectric with native graphics, so real pixels are drawn. It then
 * walks the screen's view tree for visible texts and draws the decor view into a bitmap saved as
 * PNG. The screen class, the settle time in milliseconds and the output path come from the system
 * properties screen, settle and shot, with defaults of MainActivity, 3000 and
 * target/screenshot.png.
 */
package com.elnolia.wd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnolia.wd.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stub.backend.BackendServer;

/**
 * The start command (README): with the backend replacement running, creates the Application,
 * opens MainActivity or the screen named by -Dscreen=, lets it settle, prints the screen's visible
 * texts and writes a PNG screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer.start();
        String screen = System.getProperty("screen", MainActivity.class.getName());
        // The named class is loaded by name and cast unchecked, then created, started and resumed
        // by setup.
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(screen)).setup().get();
        AppTestBase.waitIdle(Long.getLong("settle", 3000L));

        View root = activity.getWindow().getDecorView();
        System.out.println("Screen " + screen + " shows:");
        printTexts(root);

        // The configured qualifiers give 360 by 720 dp at xhdpi's 2 px per dp, so the decor view
        // fills a screen of 720 by 1440 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("shot", "target/screenshot.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }

    private static void printTexts(View view) {
        // Any view that is not VISIBLE, INVISIBLE included, is skipped together with all its
        // children, so only texts a user could see are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
