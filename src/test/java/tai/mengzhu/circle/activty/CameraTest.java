/*
 * Drives CameraActivity2 under Robolectric and checks what it stores in the sp_camear preferences
 * file. One test covers filter, flash, countdown and the shot; one covers the permission request;
 * one covers restored settings, the size menu, the camera switch, the original filter and back
 * handling. The preview and the filter rows appear only after some looper time, so the tests wait
 * with TestHelper.idleUntil, and click finds controls by their visible text.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.saodian.dahoda.huawesfu.R;
import com.zero.magicshow.core.filter.utils.MagicFilterType;
import com.zero.magicshow.core.widget.MagicCameraView2;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import tai.mengzhu.circle.TestHelper;
import tai.mengzhu.circle.adapter.CameraFilterAdapter;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The file name must match the one the screen writes, exactly as spelled here, or the asserts
     * would read an empty file.
     */
    private final SharedPreferences sp = app.getSharedPreferences("sp_camear", Context.MODE_PRIVATE);

    private static MagicCameraView2 preview(Activity activity) throws InterruptedException {
        FrameLayout camera = activity.findViewById(R.id.fl_camera);
        // The preview is added to fl_camera after setup returns, so this waits until it is the
        // only child before casting it.
        TestHelper.idleUntil(() -> camera.getChildCount() == 1);
        return (MagicCameraView2) camera.getChildAt(0);
    }

    private static void click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            // A matching label may not take clicks itself, so the click climbs the parents until
            // one handles it; the search then goes on and clicks every later match too.
            for (View v = root; ; v = (View) v.getParent()) if (v.performClick()) return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @Test
    public void takesPhotoWithFilterAndCountdown() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class).setup().get();
        MagicCameraView2 preview = preview(activity);

        activity.findViewById(R.id.qib_filter).performClick();
        RecyclerView filters = activity.findViewById(R.id.recycler_camera_filter);
        TestHelper.idleUntil(() -> filters.findViewHolderForAdapterPosition(1) != null);
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Row 1 gives the COOL filter, and its position, 1, is what gets stored under
        // camera_filter.
        assertEquals(MagicFilterType.COOL, preview.getFilter());
        assertEquals(1, sp.getInt("camera_filter", -1));
        // Picking a listed filter hides the check mark on the original button.
        assertEquals(View.GONE, activity.findViewById(R.id.qiv2_filter_original_check).getVisibility());

        activity.findViewById(R.id.qib_flash).performClick();
        assertTrue(activity.findViewById(R.id.qib_flash).isSelected());
        activity.findViewById(R.id.qib_countdown).performClick();
        assertEquals("3", ((TextView) activity.findViewById(R.id.countdown_view)).getText().toString());
        activity.findViewById(R.id.qib_take_photo).performClick();
        // With the 3 second countdown the photo is not yet taken after 2 seconds, so the screen
        // must still be open; the next 2 seconds run past the countdown and the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ShadowActivity shadow = shadowOf(activity);
        // The screen hands back the saved file's path in the path extra with RESULT_OK and then
        // closes, with flash switched back off.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(new File(shadow.getResultIntent().getStringExtra("path")).isFile());
        assertTrue(activity.isFinishing());
        assertFalse(activity.findViewById(R.id.qib_flash).isSelected());
    }

    @Test
    public void asksForCameraThenStartsPreview() throws Exception {
        // Runs the flow twice on fresh activities, first denying and then granting, so both
        // outcomes of the result handler are checked.
        for (int grant : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class).setup().get();
            QMUIEmptyView empty = activity.findViewById(R.id.empty_view);
            assertEquals(View.VISIBLE, empty.getVisibility());
            click(empty, "去授权");
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
            // The grant is recorded before the callback, so any permission check made while
            // handling the result sees the same answer.
            if (grant == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{grant});
            shadowOf(Looper.getMainLooper()).idle();
            // A denial keeps the empty view with its "去授权" button; a grant hides it.
            assertEquals(grant == PackageManager.PERMISSION_GRANTED ? View.GONE : View.VISIBLE, empty.getVisibility());
        }
    }

    @Test
    public void remembersSettingsAndBackClosesPanelFirst() throws Exception {
        // The values are stored before the screen is built, so startup must restore them: size 3
        // shows as 1:1, countdown as 3, filter position 2 as FOREST, and camera_is_back false as
        // the front camera.
        sp.edit().putInt("camera_size", 3).putInt("camera_count_down", 3).putInt("camera_filter", 2)
                .putBoolean("camera_is_back", false).apply();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity2 activity = Robolectric.buildActivity(CameraActivity2.class).setup().get();
        MagicCameraView2 preview = preview(activity);
        View container = activity.findViewById(R.id.fl_camera_container);
        assertEquals("1:1", ((ConstraintLayout.LayoutParams) container.getLayoutParams()).dimensionRatio);
        assertEquals("3", ((TextView) activity.findViewById(R.id.countdown_view)).getText().toString());
        assertEquals(MagicFilterType.FOREST, preview.getFilter());
        assertFalse(preview.isBackCamera());

        activity.findViewById(R.id.qib_size).performClick();
        // The size choices open in a separate popup window, so its root view is taken as the
        // newest entry in WindowManagerGlobal's view list, read by reflection.
        List<View> windows = ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(
                Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews");
        click(windows.get(windows.size() - 1), "9:16");
        assertEquals("9:16", ((ConstraintLayout.LayoutParams) container.getLayoutParams()).dimensionRatio);
        // Choosing 9:16 stores size index 0.
        assertEquals(0, sp.getInt("camera_size", -1));

        activity.findViewById(R.id.qib_switch).performClick();
        assertTrue(sp.getBoolean("camera_is_back", false));

        activity.findViewById(R.id.qiv2_filter_original).performClick();
        assertEquals(MagicFilterType.NONE, preview.getFilter());
        // The original button clears the filter and stores -1, which is also the adapter's
        // no-selection value, so setCheckPosition(-1) reports no change and setCheckPosition(0)
        // reports one.
        assertEquals(-1, sp.getInt("camera_filter", 0));
        CameraFilterAdapter adapter = (CameraFilterAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_camera_filter)).getAdapter();
        assertFalse(adapter.setCheckPosition(-1));
        assertTrue(adapter.setCheckPosition(0));

        activity.findViewById(R.id.qib_filter).performClick();
        // With the filter panel open, the first back press only hides cl_filter; the second one
        // closes the screen.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.cl_filter).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
