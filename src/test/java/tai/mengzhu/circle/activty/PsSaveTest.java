/*
 * Robolectric tests for the save-picture screen, which takes its picture from the static
 * BitmapHolder.bitmap and writes into the app's external Pictures folder that savedFiles counts. A
 * save ends with a toast, RESULT_OK and one file. Two shares each open a chooser around a SEND
 * intent whose stream URI names the only file there, and a later save adds no second file. A null
 * picture closes the screen during setup, and nothing is started.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.saodian.dahoda.huawesfu.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.TestHelper;
import tai.mengzhu.circle.util.BitmapHolder;

@RunWith(RobolectricTestRunner.class)
public class PsSaveTest {
    private final File pictures = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() {
        // BitmapHolder.bitmap is static, so it stays shared across tests; closesWithoutPicture
        // sets it to null, and a new 40x30 red bitmap must be put back before each test.
        BitmapHolder.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        BitmapHolder.bitmap.eraseColor(Color.RED);
        // The write permission is granted before each test, so the save and share taps run with it
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private int savedFiles() {
        String[] names = pictures.list();
        // File.list() returns null when the folder does not exist yet, and that counts as zero
        // saved files.
        return names == null ? 0 : names.length;
    }

    @Test
    public void savesPictureOnceAndFinishes() throws Exception {
        PsSaveActivity activity = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        activity.findViewById(R.id.tvSave).performClick();
        // The toast, result code and folder are checked only after TestHelper.idleUntil has seen
        // isFinishing turn true, so a save that completes later is still caught.
        TestHelper.idleUntil(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, savedFiles());
    }

    @Test
    public void sharesSavedFileAndReusesIt() throws Exception {
        PsSaveActivity activity = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        // Two taps show that the second share reuses the file. After each tap, the folder must
        // hold exactly the file the URI names, and the count must stay at 1.
        for (int tap = 0; tap < 2; tap++) {
            activity.findViewById(R.id.tvShare).performClick();
            Intent[] started = new Intent[1];
            // A local variable used in a lambda must be effectively final, so a one-slot array
            // carries the captured intent out of it.
            TestHelper.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_CHOOSER, started[0].getAction());
            Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("com.saodian.dahoda.huawesfu.fileprovider", uri.getAuthority());
            // The last path segment of the content URI must equal the single file name, which ties
            // the shared URI to the saved file.
            assertArrayEquals(new String[]{uri.getLastPathSegment()}, pictures.list());
            assertEquals(1, savedFiles());
        }
        activity.findViewById(R.id.tvSave).performClick();
        // No idling comes between the click and this check, so after a share the save must finish
        // the screen at once, and reusing the file must write nothing new.
        assertTrue(activity.isFinishing());
        assertEquals(1, savedFiles());
    }

    @Test
    public void closesWithoutPicture() {
        // This overrides setUp. Without a picture, the screen must finish during setup and start
        // nothing.
        BitmapHolder.bitmap = null;
        PsSaveActivity activity = Robolectric.buildActivity(PsSaveActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
