/*
 * Drives one launch from start to finish. AppTest.launch starts the launcher, and the main looper
 * is idled so work posted during setup runs. The screen's visible texts are then printed and its
 * decor view is drawn to a PNG. The first Intent the launch recorded on the shadow Application
 * picks a second Activity, which is built with that Intent and set up. If that setup throws, only
 * the root cause and its first app frame are printed, and the view tree built so far is still
 * dumped.
 */
package app.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Not a test: the README's start command. Launches the manifest's launcher under Robolectric, lets the start
 * run, prints the texts on screen and the Activity the start asked for next, follows it, and saves a
 * screenshot of the launcher's screen as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity screen = AppTest.launch(app);
        // Runs the Runnables the launcher posted to the main looper during setup. Without this,
        // the printed texts and the next started Activity would not reflect that work.
        ShadowLooper.idleMainLooper();
        System.out.println("launcher: " + screen.getClass().getName());
        printTexts(screen.getWindow().getDecorView(), "  ");
        // The screenshot is taken before the next Activity is followed, so it shows the launcher
        // and not the screen it asked for.
        screenshot(screen.getWindow().getDecorView(), new File("target/launch.png"));

        // Robolectric's getNextStartedActivity removes the oldest recorded start Intent as it
        // returns it. Only the first request is followed, and null means none was recorded.
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("next Activity asked for: " + (next == null ? "none" : next.getComponent().getClassName()));
        if (next == null) {
            return;
        }
        // asSubclass throws ClassCastException if the named class is not an Activity. The original
        // Intent is passed on so the Activity sees the same extras it was started with.
        ActivityController<? extends Activity> shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        // Throwable is caught, not just Exception, so errors thrown during create, start or resume
        // still leave the partly built screen to print below.
        try {
            shown.setup();
        } catch (Throwable t) {
            Throwable cause = t;
            // Walks the cause chain to its end. For example, a RuntimeException wrapping a
            // Resources.NotFoundException prints the NotFoundException.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            System.out.println("it stopped: " + cause);
            for (StackTraceElement e : cause.getStackTrace()) {
                String c = e.getClassName();
                // The prefix "java" without a dot also skips javax and similar packages. The loop
                // stops at the first remaining frame, and prints nothing if every frame belongs to
                // the platform or Robolectric.
                if (!c.startsWith("java") && !c.startsWith("android.") && !c.startsWith("org.robolectric")) {
                    System.out.println("  at " + e);
                    break;
                }
            }
        }
        System.out.println("it shows (as far as it got):");
        // get() returns the Activity instance even when setup stopped partway, so this prints
        // whatever views were inflated before the failure.
        printTexts(shown.get().getWindow().getDecorView(), "  ");
    }

    /**
     * Visits the tree depth first in child order and prints each TextView, which includes Buttons
     * and EditTexts. A view that is INVISIBLE or GONE is skipped together with its whole subtree.
     * The indent is passed down unchanged, so every line gets the same prefix.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        // createBitmap throws for a zero width or height, which a view that was never laid out
        // has. The floor of 1 turns that case into a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path always names a directory, so getParentFile is not null. mkdirs creates target
        // if it is missing and does nothing if it exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
