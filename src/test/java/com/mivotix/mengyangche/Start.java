/*
 * Drives the app's first screens under Robolectric as a run rather than a check: start() builds
 * the launch intent, follow() keeps the main looper running and builds each newly started activity
 * until none is pending, and report() dumps the visible text and a rendered image. Output goes
 * both to standard output and to screen.txt. An optional tap repeats follow and report on the
 * screen that results.
 */
package com.mivotix.mengyangche;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivotix.mengyangche.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The start command (README): starts the local server, then the app in Robolectric from its
 * launcher as a user's tap would (or from the deep link given as -Duri=...), follows each activity
 * that gets started, prints the screen shown and its text, and writes a PNG of it to target/start/.
 * -Dtap=view_id taps that view on the screen shown and follows on to the next one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        localserver.LocalServer.start();
        File dir = new File("target/start");
        dir.mkdirs();
        // Autoflush is on, so screen.txt keeps what was written even if a later step throws.
        PrintStream out = new PrintStream(new FileOutputStream(new File(dir, "screen.txt")), true, "UTF-8");
        String uri = System.getProperty("uri", "");
        // With no uri property the splash activity gets a launcher intent; otherwise it gets a
        // VIEW intent carrying the given link.
        Intent intent = uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        Activity shown = follow(Robolectric.buildActivity(SplashActivity.class, intent).setup().get());
        report(shown, out, new File(dir, "screen.png"));
        String tap = System.getProperty("tap", "");
        if (!tap.isEmpty()) {
            // The id is looked up by name in the shown activity's package, so the tap property
            // takes the id's name without the R.id prefix.
            int id = shown.getResources().getIdentifier(tap, "id", shown.getPackageName());
            shown.findViewById(id).performClick();
            shown = follow(shown);
            out.println();
            report(shown, out, new File(dir, "screen-after-tap.png"));
        }
        out.close();
    }

    /** Runs the main looper and follows every activity started, until the screen settles. */
    static Activity follow(Activity current) {
        // Allows up to 20 activity hops; each round advances the looper clock 50 times by 100 ms,
        // five seconds of app time, and sleeps 10 ms of real time per step so other threads can
        // make progress.
        for (int round = 0; round < 20; round++) {
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                sleep(10);
            }
            // Only activities started by the current one are followed; if none was started during
            // the round, the current screen is the settled one.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                return current;
            }
            try {
                // The new activity is built with the intent it was started with, so that intent's
                // extras reach it.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(cls, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return current;
    }

    private static void report(Activity activity, PrintStream out, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        String screen = "Screen: " + activity.getClass().getSimpleName() + "\n" + text;
        System.out.println(screen);
        out.println(screen);
        // Bitmap creation rejects a zero size, so a window that was never laid out still yields a
        // 1×1 image.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("PNG: " + png.getPath());
    }

    private static void collectText(View view, StringBuilder text) {
        // Hidden or gone views are skipped along with all their children, so the text matches what
        // is shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller's thread still sees it.
            Thread.currentThread().interrupt();
        }
    }
}
