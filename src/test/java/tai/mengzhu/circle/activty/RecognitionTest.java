/*
 * Runs the recognition screen against BaiduStandInServer on a free loopback port. The server's
 * address goes into the rxhttp.host system property before each test and is removed after. The
 * tests cover a coloured picture that becomes two result rows and opens an encyclopedia page,
 * three failure paths that must end in their dialog tips, and the "times" counter kept in the "sp"
 * preferences.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.aip.BaiduStandInServer;
import com.saodian.dahoda.huawesfu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tai.mengzhu.circle.TestHelper;

@RunWith(RobolectricTestRunner.class)
public class RecognitionTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences sp = app.getSharedPreferences("sp", Context.MODE_PRIVATE);
    private BaiduStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the port that was actually
        // bound.
        server = new BaiduStandInServer(0);
        server.start();
        System.setProperty("rxhttp.host", server.url());
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps one test's server address from reaching later tests in the
        // same JVM.
        System.clearProperty("rxhttp.host");
    }

    private RecognitionActivity open(String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is written in Kotlin, so start is reached through its Companion object.
        RecognitionActivity.Companion.start(caller, "识别", path);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(RecognitionActivity.class, intent).setup().get();
    }

    @Test
    public void recognisesPlantsByColourAndOpensTheirEntry() throws Exception {
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(40, 160, 50));
        for (int x = 0; x < 40; x++) for (int y = 0; y < 10; y++) picture.setPixel(x, y, Color.rgb(220, 30, 40));
        File file = new File(app.getCacheDir(), "plant.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        RecognitionActivity activity = open(file.getPath());
        RecyclerView list = activity.findViewById(R.id.recycler_recognition);
        // Results arrive after a network round trip, so the test waits until both rows are bound.
        TestHelper.idleUntil(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("绿萝", ((TextView) first.findViewById(R.id.tv_item1)).getText().toString());
        assertEquals("植物-天南星科", ((TextView) first.findViewById(R.id.tv_item2)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_item3).getVisibility());
        assertEquals("月季", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item1)).getText().toString());
        assertEquals(2, sp.getInt("times", 0));

        first.performClick();
        Intent baike = shadowOf(activity).getNextStartedActivity();
        BaikeActivity page = Robolectric.buildActivity(BaikeActivity.class, baike).setup().get();
        assertEquals("绿萝是天南星科常绿攀援植物，耐阴好养，可土培也可水培。",
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void failuresShowTheirTip() throws Exception {
        File notImage = new File(app.getCacheDir(), "note.jpg");
        Files.write(notImage.toPath(), "not a picture".getBytes());
        // Binding and then closing a socket yields a port that nothing listens on, so a token
        // request sent there fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        String[][] cases = {
                {new File(app.getCacheDir(), "missing.jpg").getPath(), server.url(), "文件错误"},
                {notImage.getPath(), server.url(), "未识别到相关结果"},
                {notImage.getPath(), "http://127.0.0.1:" + closed.getLocalPort(), "accessToken request error"},
        };
        for (String[] c : cases) {
            // The host is changed before each screen opens, so only the third case points at the
            // dead port.
            System.setProperty("rxhttp.host", c[1]);
            open(c[0]);
            TestHelper.idleUntil(() -> TestHelper.dialogText().endsWith(c[2]));
        }
    }

    @Test
    public void tenthVisitClearsCounterAndRecognisesNothing() {
        // The counter starts at 10. Opening the screen, even with a missing file, must remove the
        // key, show no dialog and keep the screen open.
        sp.edit().putInt("times", 10).commit();
        RecognitionActivity activity = open(new File(app.getCacheDir(), "missing.jpg").getPath());
        assertFalse(sp.contains("times"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }
}
