/*
 * Runs under Robolectric and builds one screen from system properties. The class name comes from
 * screen and is looked up in the activty package. Extras come from extras as comma-separated
 * name=value pairs, and rxhttp.host is pointed at a local BaiduStandInServer before the activity
 * is built. After about three seconds of wall time, with the main looper running, it prints the
 * visible texts of the window and of the latest dialog.
 */
package tai.mengzhu.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.baidu.aip.BaiduStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts one screen the way Android does, with string or number extras, and prints what it shows
 * after a few seconds. The Baidu stand-in server runs meanwhile. See README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenLauncher {
    @Test
    public void launch() throws Exception {
        BaiduStandInServer server = new BaiduStandInServer(0);
        server.start();
        System.setProperty("rxhttp.host", server.url());
        Class<? extends Activity> screen = Class.forName("tai.mengzhu.circle.activty." + System.getProperty("screen")).asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (String extra : System.getProperty("extras", "").split(",")) {
            String[] pair = extra.split("=", 2);
            if (pair.length < 2) continue;
            // A value of digits with an optional minus goes in as an int extra, so level=3 arrives
            // as an int while anything else stays a string; digits beyond int range make parseInt
            // throw.
            if (pair[1].matches("-?\\d+")) intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            else intent.putExtra(pair[0], pair[1]);
        }
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        long end = System.currentTimeMillis() + 3000;
        TestHelper.idleUntil(() -> System.currentTimeMillis() > end);
        System.out.println("== " + screen.getSimpleName() + (activity.isFinishing() ? " (closed)" : ""));
        System.out.print(TestHelper.texts(activity.getWindow().getDecorView(), ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println(dialog != null && dialog.isShowing() ? "== dialog: " + TestHelper.dialogText() : "== no dialog");
        server.stop();
    }
}
