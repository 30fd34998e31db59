/*
 * Screen for adding or editing a fertilizing reminder that is kept as an SfModel row through
 * LitePal. The type extra picks the mode: 1 creates a row and 2 edits the passed-in model. The
 * initial label shows the current date and time. Tapping btn_1 chains a date dialog into a time
 * dialog, which overwrites dateText and timeText. On save, the title and those strings are
 * inserted or updated, the screen finishes and a ConnectEvent is posted.
 */
package tai.mengzhu.circle.activty;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.saodian.dahoda.huawesfu.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

import tai.mengzhu.circle.ad.AdActivity;
import tai.mengzhu.circle.entity.ConnectEvent;
import tai.mengzhu.circle.entity.SfModel;

public class AddSfActivity extends AdActivity {

    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.et_title)
    EditText et_title;

    /**
     * Id of the row being edited. It is set only in type 2 and otherwise stays 0, which is then
     * copied into the new model.
     */
    private long recordId;

    /**
     * Working values for the pickers. showDatePicker fills them from the clock, and onDateSelected
     * reuses hour and minute as the time dialog's start values.
     */
    private int year, month, dayOfMonth, hour, minute, second;
    private int type;
    /**
     * Date and time strings that saveRecord writes. They start as the opening moment and are
     * replaced after a time is picked.
     */
    private String dateText, timeText;

    /**
     * Sends only the type extra. Type 2 additionally expects a serializable bjModel extra, whose
     * id and title initViews reads.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddSfActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_sf;
    }

    @Override
    protected void initViews() {
        topbar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // A missing extra yields -1, which selects neither case, so the top bar keeps no title.
        type = getIntent().getIntExtra("type", -1);

        SfModel model = (SfModel) getIntent().getSerializableExtra("bjModel");
        Button button = topbar.addRightTextButton("保存", R.id.topbar_right_btn);

        switch (type) {
            case 1: {
                topbar.setTitle("添加施肥提醒");
                break;
            }
            case 2: {
                recordId = model.id;
                topbar.setTitle("修改施肥提醒");
                et_title.setText(model.title);
                break;
            }
        }

        button.setOnClickListener(this::onSaveClicked);
        // If the user never opens the pickers, these opening-time strings are what gets saved.
        dateText = formatDate();
        timeText = formatTime();
        time.setText(dateText + " " + timeText);
    }

    private String formatDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return format.format(new Date());
    }

    private String formatTime() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return format.format(new Date());
    }

    @OnClick
    public void onClick(View v) {
        if (v.getId() == R.id.btn_1) {
            showDatePicker();
        }
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onSaveClicked(View v) {
        saveRecord();
    }

    private void showDatePicker() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        // DatePicker months are zero-based, like Calendar.MONTH, so no shift is applied until
        // onTimeSelected formats the text.
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> onDateSelected(view, year, month, dayOfMonth), year, month, dayOfMonth).show();
    }

    private void onDateSelected(DatePicker view, int year, int month, int dayOfMonth) {
        this.year = year;
        this.month = month;
        this.dayOfMonth = dayOfMonth;
        // The picked date travels to onTimeSelected through the lambda's captured parameters. The
        // dialog starts at the hour and minute fields and uses 24-hour mode.
        TimePickerDialog dialog = new TimePickerDialog(context, (timePicker, hourOfDay, minute) -> onTimeSelected(year, month, dayOfMonth, timePicker, hourOfDay, minute), hour, minute, true);
        dialog.show();
    }

    private void onTimeSelected(int year, int month, int dayOfMonth, TimePicker picker, int hourOfDay, int minute) {
        this.hour = hourOfDay;
        this.minute = minute;
        this.second = 0;
        // Second is forced to 0 since the dialog picks only hours and minutes. For example, month
        // 11, day 3, 14:07 becomes .../12/03 and 14:07:00.
        dateText = String.format(Locale.CHINA, "%04d/%02d/%02d", year, month + 1, dayOfMonth);
        timeText = String.format(Locale.CHINA, "%02d:%02d:%02d", hourOfDay, minute, second);
        time.setText(dateText + " " + timeText);
    }

    private void saveRecord() {
        String title = et_title.getText().toString();
        // A blank title only shows a toast. Nothing is written and the screen stays open.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(context, "还未添加标题~", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (type) {
            case 1:
                SfModel model = new SfModel();
                model.id = recordId;
                model.title = title;
                model.date = dateText;
                model.time = timeText;
                model.save();
                break;
            case 2:
                ContentValues values = new ContentValues();
                values.put("title", title);
                values.put("date", dateText);
                values.put("time", timeText);
                // Changes the title, date and time columns of the row with id recordId and leaves
                // other columns as they were.
                LitePal.update(SfModel.class, values, recordId);
                break;
        }

        // Runs after both branches: the screen closes, a toast confirms, and a ConnectEvent
        // reaches any EventBus subscribers.
        finish();
        Toast.makeText(context, "保存成功~", Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new ConnectEvent());
    }

}
