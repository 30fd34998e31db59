package tai.mengzhu.circle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

/** Waits and looks, for the tests and the launcher. */
public class TestHelper {
    /** Runs the main looper, its clock going on 10 ms a turn, until the condition holds; background threads get real time. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 s of real time. Each turn advances the looper 10 ms, then sleeps 20 ms
        // so background work can progress.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
        }
        // The dialog text is put on one line so the failure shows what the screen was reporting.
        fail("condition not reached; dialog: " + dialogText().replace('\n', ' '));
    }

    /** The texts the view and its shown children hold, one line each, indented by depth. */
    public static String texts(View view, String indent) {
        // A hidden view leaves out its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText()
                : view instanceof ImageView && ((ImageView) view).getDrawable() != null ? "[image]" : "";
        // Views without text add no line.
        if (text != null && text.length() > 0) sb.append(indent).append(text).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return sb.toString();
    }

    /** The texts of the dialog shown last. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? "" : texts(dialog.getWindow().getDecorView(), "").trim();
    }
}
