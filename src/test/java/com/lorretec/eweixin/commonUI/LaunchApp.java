/*
 * Starts an activity under Robolectric with native graphics and reports what it shows, so a screen
 * can be inspected without a device. The class comes from -Dlaunch.activity and falls back to the
 * launcher. Its decor view tree is printed with sizes and any TextView text, followed by the
 * latest toast and whether the activity is finishing. When layout gave the root a non-zero size,
 * the root is drawn into a bitmap and saved as a PNG.
 */
package com.lorretec.eweixin.commonUI;

import android.app.Activity;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test (its name matches no surefire pattern): starts the launcher, or the activity named by
 * -Dlaunch.activity, under Robolectric, prints its view tree and the last toast, and saves
 * target/launch.png. Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // The property holds a fully qualified class name; without it the launcher is started.
        String name = System.getProperty("launch.activity", EntranceActivity.class.getName());
        // asSubclass throws ClassCastException when the named class is not an Activity, so a wrong
        // name fails here rather than inside Robolectric.
        Activity a = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        View root = a.getWindow().getDecorView();
        dump(root, "");
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + ", finishing: " + a.isFinishing());
        // Bitmap.createBitmap throws on a zero width or height, which a view that was never laid
        // out has, so in that case the screenshot is skipped.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(b));
            File out = new File("target/launch.png");
            try (FileOutputStream os = new FileOutputStream(out)) {
                // PNG is lossless, so the quality of 100 has no effect on the output.
                b.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            System.out.println("screenshot: " + out.getAbsolutePath());
        }
    }

    /**
     * Depth-first walk that prints each view's class, width x height and, for a TextView, its
     * quoted text; each level of nesting adds two spaces of indent.
     */
    private static void dump(View v, String indent) {
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
