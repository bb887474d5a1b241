/*
 * Runs the app end to end under Robolectric with native graphics. A child Java process serves the
 * news API, and its port reaches the app through the JVM's HTTP proxy properties. The paused main
 * looper is advanced by hand so the timed steps run. loaded and printTexts both rely on
 * shownViews, which walks only the views actually on screen.
 */
package com.fenvetra;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvetra.main.HomeAvtivity;
import com.fenvetra.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, not a test (the README's start command; `mvn test` doesn't run it): starts the
 * news API stand-in of stubs/ on a free loopback port, points http.proxyHost/http.proxyPort at it,
 * opens the launcher activity in Robolectric, lets the splash hand over to the home screen, waits
 * for the first page's rows and pictures, writes target/home.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Port argument 0 lets the server pick a free port. Its stderr is passed through, while
        // its stdout is read for that port.
        Process server = new ProcessBuilder("java", "stubs/NewsServer.java", "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try {
            // Blocks until the server prints its first line, taken to be the port, so the proxy is
            // ready before the app makes any request.
            String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            // Set before any activity starts, so every HTTP request the app makes goes through the
            // local server.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.out.println("news API stand-in on 127.0.0.1:" + port);

            WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            // Runs 1.6 s of looper time, enough to pass the 1500 ms splash fade that HomeTest
            // expects before the handover.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            // Robolectric records the intent the splash started but does not launch it, so the
            // home activity is built from that intent here.
            HomeAvtivity home = Robolectric.buildActivity(HomeAvtivity.class,
                    shadowOf(welcome).getNextStartedActivity()).setup().get();
            View screen = home.getWindow().getDecorView();
            // Up to 100 rounds, each a 100 ms real sleep plus 100 ms of looper time (about 10 s),
            // give network threads time to deliver. The loop stops early once loaded.
            for (int i = 0; i < 100 && !loaded(screen); i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            // A further 500 ms of looper time lets pending layout and callbacks settle before
            // drawing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

            // Needs the decor view laid out; createBitmap rejects a width or height of zero.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: target/home.png");
            printTexts(screen);
        } finally {
            // The server process is stopped even when a step fails.
            server.destroy();
        }
    }

    /** Rows are shown, and Picasso's drawable has replaced the placeholder in each row's picture. */
    private static boolean loaded(View screen) {
        List<View> pictures = new ArrayList<>();
        for (View view : shownViews(screen, new ArrayList<View>())) {
            // R.id.image marks the picture in each list row.
            if (view.getId() == R.id.image) {
                pictures.add(view);
            }
        }
        for (View picture : pictures) {
            if (!((ImageView) picture).getDrawable().getClass().getSimpleName().equals("PicassoDrawable")) {
                return false;
            }
        }
        // A screen with no pictures counts as not loaded, so the wait goes on until rows appear.
        return !pictures.isEmpty();
    }

    private static void printTexts(View screen) {
        for (View view : shownViews(screen, new ArrayList<View>())) {
            // Empty texts, such as unused labels, are left out of the printout.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
        }
    }

    private static List<View> shownViews(View view, List<View> shown) {
        // Shown and on screen: not the pages beside the current one, nor the hidden pull indicators.
        if (view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            // Parents are added before their children, in child order, so the texts print in the
            // order of the view tree.
            shown.add(view);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    shownViews(((ViewGroup) view).getChildAt(i), shown);
                }
            }
        }
        return shown;
    }
}
