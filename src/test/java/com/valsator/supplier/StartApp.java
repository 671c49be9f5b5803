/*
 * Runs the whole app from the launcher and reports where it ends. It starts StubServer on
 * StubServer.PORT, builds and focuses SplashActivity, then for five seconds advances the main
 * looper and builds and focuses each activity that gets started, so the controller always holds
 * the newest screen. It then prints that activity's class name and every visible non-empty text,
 * draws the decor view into a bitmap and writes target/start.png. The server is stopped in a
 * finally block even when a step throws.
 */
package com.valsator.supplier;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsator.supplier.activities.SplashActivity;
import com.valsator.supplier.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): the stand-in server, then the launcher activity under Robolectric, following the
 * activities it opens; prints the resumed activity and its screen's texts and saves target/start.png.
 * Not a test: surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(StubServer.PORT);
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            // The focus event is sent separately after setup(), as SplashTest's launch() does,
            // because the launcher only routes once its window has focus.
            controller.windowFocusChanged(true);
            Application app = RuntimeEnvironment.getApplication();
            // A fixed five-second wall-clock window: an activity started after it closes is not
            // followed.
            long deadline = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < deadline) {
                // Advances the shadowed main-looper clock by 100 ms per pass, so delayed posts
                // such as a splash delay run within the window.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    // Resolves the started class by name; asSubclass throws ClassCastException if
                    // it is not an Activity.
                    Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    controller = Robolectric.buildActivity(type, next).setup();
                    controller.windowFocusChanged(true);
                }
                // A short real sleep so that work on other threads can finish between passes.
                Thread.sleep(20);
            }
            Activity activity = controller.get();
            System.out.println("Resumed activity: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // Bitmap.createBitmap throws for a width or height of zero, so each side is at least 1
            // even if the view was never laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            // Under NATIVE graphics mode this draws real pixels, so the PNG shows the screen.
            root.draw(new Canvas(bitmap));
            File file = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * A view that is not VISIBLE ends the recursion, so nothing under a hidden or gone container
     * is printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
