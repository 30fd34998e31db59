/*
 * Lists SfModel entries with a title, their date and time, and a countdown to that moment that a
 * CountDownTimer updates every second. Timers are put into one RowCountdowns keyed by holder, and
 * each bind cancels before it puts. onAttachedToRecyclerView passes the RecyclerView and this
 * adapter to that same instance through follow.
 */
package tai.mengzhu.circle.adapter;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.saodian.dahoda.huawesfu.R;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import tai.mengzhu.circle.entity.SfModel;

public class SfAdapter extends BaseQuickAdapter<SfModel, BaseViewHolder> {
    public SfAdapter(int id, @Nullable List<SfModel> data) {
        super(id, data);
    }

    private final RowCountdowns countdowns = new RowCountdowns();

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SfModel s) {
        // This comes first so any timer this reused holder received on an earlier bind goes to
        // cancel before the new item's timer is put.
        countdowns.cancel(holder);
        holder.setText(R.id.tv_js_title, s.title);
        holder.setText(R.id.tv_js_text, s.date + " " + s.time);

        // date and time must join to the yyyy/MM/dd HH:mm:ss form with zero-padded fields, or
        // DateTimeParseException escapes convert.
        LocalDateTime targetDateTime = LocalDateTime.parse(s.date + " " + s.time, DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss"));
        LocalDateTime currentDateTime = LocalDateTime.now();
        // A target already in the past shows a fixed message and starts no timer.
        if (currentDateTime.isAfter(targetDateTime)) {
            holder.setText(R.id.tv_js_time, "时间已过");
        } else {
            // getSeconds drops the fraction, so 59.9 seconds left shows 00:00:59. A sec of 0 makes
            // the timer finish immediately, and 1000 * sec stays in long arithmetic.
            long sec = Duration.between(currentDateTime, targetDateTime).getSeconds();
            holder.setText(R.id.tv_js_time, formatTime(sec));
            countdowns.put(holder, new CountDownTimer(1000 * sec, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Remaining milliseconds are floored, so 2500 ms shows 00:00:02.
                    String format = formatTime(millisUntilFinished / 1000);
                    holder.setText(R.id.tv_js_time, format);
                }

                @Override
                public void onFinish() {
                    holder.setText(R.id.tv_js_time, "00:00:00");
                }
            }.start());
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        countdowns.follow(recyclerView, this);
    }

    /**
     * The hour field is not limited to 24, so 86400 seconds gives 24:00:00; 61 gives 00:01:01 (61
     * / 3600 = 0, 61 / 60 = 1, 61 % 60 = 1).
     */
    public static String formatTime(long i) {
        long hour = i / 3600;
        long minute = (i % 3600) / 60;
        long second = i % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }
}
