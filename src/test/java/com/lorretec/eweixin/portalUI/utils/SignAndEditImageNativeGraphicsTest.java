package com.lorretec.eweixin.portalUI.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import com.lorretec.easymi.portal.PortalInitor;
import com.lorretec.eweixin.portalUI.utils.brush.SignatureActivity;
import com.lorretec.eweixin.portalUI.utils.editpic.SignControllerActivity;
import com.lorretec.eweixin.portalUI.utils.imagewithtext.EditImageActivity;
import com.selnotix.kkplus.R;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The hand-signature pad and the image editor, as laid out: writing is saved, a text sticker is drawn into the saved
 * picture. Real pixels need NATIVE graphics, a sandbox of its own, so the pom runs *NativeGraphicsTest in a JVM of its
 * own (a native stand-in loads in one class loader per JVM).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignAndEditImageNativeGraphicsTest {
    @Before
    public void start() {
        PortalInitor.getInstance().init(RuntimeEnvironment.getApplication()); // what the launcher runs after its check
    }

    private static void idle(long ms) throws Exception {
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void stroke(View v) {
        long t = SystemClock.uptimeMillis();
        float w = v.getWidth(), h = v.getHeight();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * .2f, h * .3f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, w * .5f, h * .6f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, w * .8f, h * .4f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, w * .8f, h * .4f, 0));
    }

    @Test
    public void handwritingIsSavedAsAPicture() throws Exception {
        SignatureActivity a = Robolectric.buildActivity(SignatureActivity.class).setup().get();
        View pad = a.findViewById(R.id.sign_normal_view);
        assertTrue(pad.getHeight() > 0);
        stroke(pad);
        idle(1500);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        a.findViewById(R.id.clear_more).findViewById(R.id.save).performClick();
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUndoneSignatureIsNotSaved() throws Exception {
        SignControllerActivity a = Robolectric.buildActivity(SignControllerActivity.class).setup().get();
        stroke(a.findViewById(R.id.slate));
        a.findViewById(R.id.image_info2).performClick(); // undo: the pad is blank again
        a.findViewById(R.id.tv_save).performClick();
        idle(1000);
        assertFalse(a.isFinishing());
    }

    @Test
    public void aSignatureIsSavedWithoutCuttingItsEdges() throws Exception {
        SignControllerActivity a = Robolectric.buildActivity(SignControllerActivity.class).setup().get();
        View pad = a.findViewById(R.id.slate);
        stroke(pad);
        a.findViewById(R.id.tv_save).performClick();
        idle(1500);
        assertTrue(a.isFinishing());
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(a).getResultIntent().getStringExtra("path"));
        assertEquals(pad.getWidth(), saved.getWidth());
        assertEquals(pad.getHeight(), saved.getHeight());
    }

    @Test
    public void textStickerIsDrawnIntoTheSavedPicture() throws Exception {
        File src = File.createTempFile("edit", ".png"), out = File.createTempFile("edited", ".png");
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream os = new FileOutputStream(src)) { white.compress(Bitmap.CompressFormat.PNG, 100, os); }
        Intent it = new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("sourPath", src.getPath()).putExtra("targetPath", out.getPath());
        EditImageActivity a = Robolectric.buildActivity(EditImageActivity.class, it).setup().get();
        idle(1000);
        a.findViewById(R.id.all_groups_no_group_msg).performClick();
        ((EditText) a.findViewById(R.id.source_pic)).setText("KK");
        a.findViewById(R.id.item_del).performClick();
        a.findViewById(R.id.image_info2).performClick();
        idle(1500);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        int dark = 0;
        for (int x = 0; x < saved.getWidth(); x++)
            for (int y = 0; y < saved.getHeight(); y++)
                if (Color.red(saved.getPixel(x, y)) < 128) dark++;
        assertTrue(dark > 0);
    }
}
