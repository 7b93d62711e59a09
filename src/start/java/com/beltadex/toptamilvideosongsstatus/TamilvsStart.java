/*
 * A Robolectric test that drives the real app. start launches the manifest's launcher activity,
 * and follow keeps launching each activity it starts; describe and save then record the last
 * screen. All waiting goes through tick, the one place where the main looper and the clock
 * advance. The other tests reuse the public static helpers, and the server is stopped in finally
 * even when a step throws.
 */
package com.beltadex.toptamilvideosongsstatus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltadex.toptamilvideosongsstatus.standin.TamilvsStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the stand-in server, launches the launcher activity from the manifest under
 * Robolectric, follows the app to the screen it opens, prints that screen and saves a PNG of it
 * (target/start.png). The README names the command; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall screen, so that every row of the category grid is laid out and printed.
@Config(qualifiers = "w360dp-h1600dp")
public class TamilvsStart {

    @Test
    public void start() throws Exception {
        TamilvsStandInServer server = TamilvsStandInServer.start(port());
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity screen = launch(launch);
            // The splash screen opens the next one once its loads are in.
            Activity next;
            // Each hop waits up to 10 s. The loop ends on the first screen that starts nothing in
            // that time, and that screen is the one described.
            while ((next = follow(screen, 10000)) != null) {
                screen = next;
            }
            // The extra 3 s lets the last screen's loads arrive before its texts are read.
            idle(3000);
            System.out.println(describe(screen));
            save(screen, new File("target/start.png"));
            System.out.println("screenshot: target/start.png");
        } finally {
            server.stop();
        }
    }

    /** The stand-in server's port: the one native-lib was built to call (build setting server.base). */
    public static int port() {
        // URI.getPort gives -1 when the URI has no explicit port, so server.base must name one.
        return URI.create(System.getProperty("server.base", "http://127.0.0.1:8089")).getPort();
    }

    /** Creates, starts and resumes the activity the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit intent has a null component and fails
        // here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // laid out.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Lets background work post to the main thread until the activity starts one of this app's
     * screens, then launches it; null when none is started within the time.
     */
    public static Activity follow(Activity from, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
            // getNextStartedActivity removes the intent it returns, so an intent without a
            // component, such as a view intent for a browser, is dropped and the wait goes on.
            Intent started = shadowOf(from).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return launch(started);
            }
        }
        return null;
    }

    /** Runs the main looper for a while, so Volley, Glide and task results are delivered. */
    public static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            tick();
        }
    }

    /**
     * Runs what is due on the main looper and moves Android's clock on with real time, so that
     * timed work (the player's thread, handlers posted with a delay) goes on too.
     */
    private static void tick() throws InterruptedException {
        // idleFor moves the looper clock 20 ms and runs what falls due; the real sleep gives
        // background threads matching time for their own work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    /** The activity's name, its visible texts, its list rows and any dialog showing. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("screen: " + activity.getClass().getSimpleName() + "\n");
        // Texts are gathered depth-first from the decor view; the dialog has its own window, so it
        // is read separately.
        texts(activity.getWindow().getDecorView(), out, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("dialog:\n");
            texts(dialog.getWindow().getDecorView(), out, "  ");
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out, String indent) {
        // An invisible or gone view hides its whole subtree, so nothing beneath it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append("\n");
        }
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // Only rows that are laid out are children, which is why the tall screen qualifier
            // matters. Each row is headed by its adapter position, or -1 if it has none.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                out.append(indent).append("row ").append(list.getChildAdapterPosition(row)).append(":\n");
                texts(row, out, indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The window must already be laid out; a width or height of zero makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create folders;
        // the quality of 100 has no effect for PNG.
        try (FileOutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }
}
