/*
 * Shared helpers for the Robolectric tests. They start the local server once and point the app at
 * it through a system property, read a login code the server prints to the console, and drive the
 * main looper until a condition holds. Other helpers tap views, switch the app to an unreachable
 * address, measure dialogs and collect the visible texts of a view tree. Most of them pump the
 * main looper themselves, so callers must run on the test thread that owns it.
 */
package com.syvodor.chaojibiaoqing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvodor.chaojibiaoqing.ui.home.activity.HomeActivity;
import com.syvodor.chaojibiaoqing.ui.splash.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.Main;

/** The current program under test: the replacement server (started once, the app pointed at it), waiting and reading the screen. */
public final class Current {
    /**
     * Shared across all tests in the JVM, so data changed on the server by one test stays visible
     * to later tests unless that test restores it.
     */
    private static Main server;

    private Current() {
    }

    /**
     * Synchronized so that concurrent callers cannot start two servers. The property is set on
     * every call, so it is restored even after a test has changed it.
     */
    public static synchronized Main server() {
        if (server == null) {
            try {
                server = Main.start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        System.setProperty("chaojibiaoqing.api", server.base());
        return server;
    }

    /** What the server keeps for the current family: accounts, feedback, submissions. */
    public static JsonObject family() {
        // Reads server directly, so server() must have been called first or this throws a
        // NullPointerException.
        return server.store.family("current");
    }

    /** Asks the login screen for a code to the mobile number it holds and reads the code from the server's console. */
    public static String loginCode(LoginActivity login, String mobile) {
        // The server prints codes to System.out, so the console is captured around the click and
        // restored in finally even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            login.findViewById(R.id.login_send).performClick();
            // The click only starts the request. waitFor pumps the looper so the response and the
            // server's print can happen before the text is searched.
            waitFor(() -> console.toString().contains(mobile + ": "));
        } finally {
            System.setOut(out);
        }
        // Takes the digits that follow "<mobile>: " in the captured output. The mobile is used as
        // a regex, so it must hold no regex metacharacters.
        Matcher m = Pattern.compile(mobile + ": (\\d+)").matcher(console.toString());
        assertTrue(m.find());
        return m.group(1);
    }

    /** Runs the main looper (and lets the network and image threads work) until the condition holds, at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked after the condition, so a condition that becomes true on the
        // final pass still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the main looper's clock by 50 ms per pass, which runs posted callbacks and
            // delayed messages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // A real sleep gives background network and image threads time to finish and post
                // their results.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A finger's tap at the middle of the view, delivered through its window as the screen would. */
    public static void tap(View view) {
        // Window coordinates match what the root view's dispatchTouchEvent expects.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Example: a 100x40 view at (20, 300) is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handlers that the touch events posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the user tab, taps the user centre's common function of that name (what it starts is the next started activity). */
    public static void userFunction(HomeActivity home, String name) {
        ((RadioButton) home.findViewById(R.id.radio_user)).setChecked(true);
        // Waits for exactly 5 items, because before the list is laid out getChildCount is too
        // small and a name could be missed.
        RecyclerView functions = home.findViewById(R.id.rvChangyonggongneng);
        waitFor(() -> functions.getChildCount() == 5);
        // Every item whose texts include the name is clicked, not just the first one.
        for (int i = 0; i < functions.getChildCount(); i++) {
            if (texts(functions.getChildAt(i)).contains(name)) {
                functions.getChildAt(i).performClick();
            }
        }
    }

    /** Runs the steps with the app pointed at an address where no server answers. */
    public static void offline(Runnable steps) {
        // The old value is put back in finally, so a failing step does not leave later tests
        // pointed at the dead address.
        String api = System.getProperty("chaojibiaoqing.api");
        System.setProperty("chaojibiaoqing.api", "http://localhost:1");
        try {
            steps.run();
        } finally {
            System.setProperty("chaojibiaoqing.api", api);
        }
    }

    /** The width, in dp, that the dialog's layout is shown at. */
    public static int widthDp(Dialog dialog) {
        // Idles first so that the dialog's pending layout has run and getWidth is not 0.
        shadowOf(Looper.getMainLooper()).idle();
        View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Example: 960 px at density 3.0 gives 320 dp, rounded to the nearest whole number.
        return Math.round(root.getWidth() / root.getResources().getDisplayMetrics().density);
    }

    /** The texts shown under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty TextViews count, EditTexts and Buttons included since they are
        // TextViews. The order is depth-first, with a parent before its children.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The view drawn at 480x800 into a PNG file. */
    public static void screenshot(View view, File file) throws IOException {
        // Measures and lays out at exactly 480x800 px whatever its real size, so the drawing does
        // not depend on the test window.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates missing directories. The file must have a parent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
