/*
 * Tests for the watering (AddJsActivity) and fertilizing (AddSfActivity) reminder editors and for
 * the countdown rows of JsAdapter and SfAdapter. A screen is opened with a "type" extra, used here
 * as 1 for a new reminder and 2 for an edit, plus an optional Serializable "bjModel" to edit.
 * Saved reminders are read back with raw SQL through LitePal from the jsmodel and sfmodel tables.
 * A bus listener counts the ConnectEvent posts.
 */
package tai.mengzhu.circle.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.saodian.dahoda.huawesfu.R;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tai.mengzhu.circle.adapter.JsAdapter;
import tai.mengzhu.circle.adapter.SfAdapter;
import tai.mengzhu.circle.entity.ConnectEvent;
import tai.mengzhu.circle.entity.JsModel;
import tai.mengzhu.circle.entity.SfModel;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    public static class Listener {
        final List<ConnectEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(ConnectEvent event) {
            events.add(event);
        }
    }

    private static <T extends Activity> T open(Class<T> screen, int type, Object model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type);
        // The model is cast to Serializable here, so passing a model that is not Serializable
        // throws ClassCastException before the screen is built.
        if (model != null) intent.putExtra("bjModel", (java.io.Serializable) model);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> rows(String table) {
        List<String> rows = new ArrayList<>();
        // The table name only chooses which entity class opens the database, and the query itself
        // is raw SQL. Each row is formatted as "id title date time", and a null column prints as
        // "null", as in "2 别的 null null".
        try (Cursor c = LitePal.database(table.equals("jsmodel") ? JsModel.class : SfModel.class)
                .rawQuery("SELECT id, title, date, time FROM " + table + " ORDER BY id", null)) {
            while (c.moveToNext()) rows.add(c.getLong(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3));
        }
        return rows;
    }

    @Test
    public void addsWateringReminderWithPickedDateAndTime() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        AddJsActivity activity = open(AddJsActivity.class, 1, null);
        ((EditText) activity.findViewById(R.id.et_title)).setText("浇绿萝");
        activity.findViewById(R.id.btn_1).performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 0 is January and the chosen date is 2031-01-05.
        datePicker.updateDate(2031, 0, 5);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's callback open the time picker before the latest dialog is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(8, 30);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The two pickers must combine into yyyy/MM/dd HH:mm:ss, with the seconds set to 00.
        assertEquals("2031/01/05 08:30:00", ((TextView) activity.findViewById(R.id.time)).getText().toString());

        activity.findViewById(R.id.topbar_right_btn).performClick();

        // The expected id 1 assumes the jsmodel table is empty when the test starts.
        assertEquals(Arrays.asList("1 浇绿萝 2031/01/05 08:30:00"), rows("jsmodel"));
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(1, listener.events.size());
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void emptyTitleSavesNothing() {
        AddJsActivity activity = open(AddJsActivity.class, 1, null);
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals("还未添加标题~", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, rows("jsmodel").size());
    }

    @Test
    public void editsOnlyTheGivenWateringReminder() {
        JsModel first = new JsModel(), second = new JsModel();
        first.title = "旧";
        second.title = "别的";
        // Saved in this order, the two models get ids 1 and 2. Editing the first must leave the
        // second, with its null date and time, untouched.
        first.save();
        second.save();
        AddJsActivity activity = open(AddJsActivity.class, 2, first);
        EditText title = activity.findViewById(R.id.et_title);
        assertEquals("旧", title.getText().toString());
        title.setText("新");
        activity.findViewById(R.id.topbar_right_btn).performClick();
        List<String> rows = rows("jsmodel");
        // The row is passed as the failure message. Its date and time are not compared, because no
        // picker was used.
        assertTrue(rows.get(0), rows.get(0).startsWith("1 新 "));
        assertEquals("2 别的 null null", rows.get(1));
    }

    @Test
    public void addsAndEditsFertilizingReminder() {
        AddSfActivity activity = open(AddSfActivity.class, 1, null);
        ((EditText) activity.findViewById(R.id.et_title)).setText("施肥");
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertTrue(rows("sfmodel").get(0).startsWith("1 施肥 "));
        // The edit model is built by hand with id 1 rather than loaded, so the screen must update
        // by id. The row count staying at 1 shows that no second row was inserted.
        SfModel saved = new SfModel();
        saved.id = 1;
        saved.title = "施肥";
        activity = open(AddSfActivity.class, 2, saved);
        ((EditText) activity.findViewById(R.id.et_title)).setText("施磷肥");
        activity.findViewById(R.id.topbar_right_btn).performClick();
        assertEquals(1, rows("sfmodel").size());
        assertTrue(rows("sfmodel").get(0).startsWith("1 施磷肥 "));
    }

    private static String countdown(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_js_time)).getText().toString();
    }

    @Test
    public void rowsCountDownOrSayPast() {
        DateTimeFormatter date = DateTimeFormatter.ofPattern("yyyy/MM/dd"), time = DateTimeFormatter.ofPattern("HH:mm:ss");
        // The time is 2 hours 30 seconds ahead, so a row bound right away shows about 02:00:30.
        // The pattern allows seconds 20–39, which absorbs the time spent between now() and
        // binding.
        LocalDateTime future = LocalDateTime.now().plusHours(2).plusSeconds(30);
        LocalDateTime past = LocalDateTime.now().minusDays(1);
        JsModel soon = new JsModel(), late = new JsModel();
        SfModel sfSoon = new SfModel(), sfLate = new SfModel();
        soon.date = sfSoon.date = future.format(date);
        soon.time = sfSoon.time = future.format(time);
        late.date = sfLate.date = past.format(date);
        late.time = sfLate.time = past.format(time);
        // Each list holds a future item, a past item and the same future item, so rows 0 and 2
        // both run countdowns, with the past row between them.
        BaseQuickAdapter<?, ?>[] adapters = {
                new JsAdapter(R.layout.item_js, new ArrayList<>(Arrays.asList(soon, late, soon))),
                new SfAdapter(R.layout.item_js, new ArrayList<>(Arrays.asList(sfSoon, sfLate, sfSoon)))};
        for (BaseQuickAdapter<?, ?> adapter : adapters) {
            RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
            // With no item animator, notifyItemChanged rebinds the row in place, and no animation
            // keeps the old view on screen.
            list.setItemAnimator(null);
            list.setAdapter(adapter);
            // Raw ints used as MeasureSpecs carry mode bits of 0, which means UNSPECIFIED. The
            // layout call sets the real 1080x1920 bounds.
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            assertEquals("时间已过", countdown(list, 1));
            assertTrue(countdown(list, 0), countdown(list, 0).matches("02:00:[23]\\d"));
            String first = countdown(list, 0), last = countdown(list, 2);
            // Two seconds of main-looper time must change the text of both future rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // every future row ticks, not only the last one bound
            assertFalse(first.equals(countdown(list, 0)));
            assertFalse(last.equals(countdown(list, 2)));
            // the last row, its countdown running, is rebound to the past item and keeps saying so
            Collections.swap(adapter.getData(), 1, 2);
            adapter.notifyItemChanged(2);
            list.measure(1080, 1920);
            list.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("时间已过", countdown(list, 2));
        }
        // formatTime takes seconds and does not wrap hours at 24. 90000 s is exactly 25 h, and
        // 3725 = 3600 + 2*60 + 5 gives 01:02:05.
        assertEquals("25:00:00", JsAdapter.formatTime(90000));
        assertEquals("01:02:05", SfAdapter.formatTime(3725));
    }
}
