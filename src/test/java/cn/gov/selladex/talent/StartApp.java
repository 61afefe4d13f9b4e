/*
 * Runs the whole app under Robolectric against a local TalentServer. It starts the server, builds
 * MainActivity through setup, and lets the main looper and the wall clock advance together for a
 * while. It then prints every visible non-empty text in the window and saves the drawn decor view
 * as a PNG. The server is stopped in a finally block, so a failure in any step still frees its
 * port.
 */
package cn.gov.selladex.talent;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gov.selladex.talent.Activity.Main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import stubs.server.TalentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: the server replacement on 127.0.0.1:18080, then the app as Android starts it
 * (TalentApplication first, then the launcher), its texts printed and its screen saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before the activity is built, so requests made during setup already find the
        // server listening.
        TalentServer server = TalentServer.start(TalentServer.DEFAULT_PORT);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Fifty rounds of 100 ms: each round advances the main looper's clock by 100 ms and
            // then sleeps 100 ms of real time, giving work on other threads about 5 s in total to
            // post back.
            for (int i = 0; i < 50; i++) {
                // The clock moves too, for the images' loader, whose batches wait on it.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // The real sleep matters because idleFor only runs main-looper tasks; work on
                // other threads needs actual time to finish.
                Thread.sleep(100);
            }
            View root = main.getWindow().getDecorView();
            printTexts(root);
            // Sized to the laid-out decor view; draw then paints the whole window tree into it,
            // and NATIVE graphics mode makes that drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Relative path, so the file lands under target in the working directory;
            // FileOutputStream throws if that directory does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that prints texts in view-tree order; a view that is not VISIBLE is skipped
     * with its whole subtree, and empty texts are skipped. Buttons and EditTexts print too, being
     * TextView subclasses.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
