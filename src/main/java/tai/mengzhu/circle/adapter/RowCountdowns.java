package tai.mengzhu.circle.adapter;

import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * The running countdowns of a reminder list, one for each holder, so every shown row ticks on its
 * own.
 */
class RowCountdowns {
    private final Map<BaseViewHolder, CountDownTimer> timers = new HashMap<>();

    /** A recycled holder drops the countdown of the item it showed before. */
    void cancel(BaseViewHolder holder) {
        CountDownTimer timer = timers.remove(holder);
        if (timer != null) timer.cancel();
    }

    void put(BaseViewHolder holder, CountDownTimer timer) {
        // This replaces the entry without cancelling a timer already stored there, so call cancel
        // for the holder first.
        timers.put(holder, timer);
    }

    /**
     * Leaving the screen takes the list off the window: the countdowns stop then, and start again
     * from the rows when the list comes back.
     */
    void follow(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Rebinding every row starts their countdowns afresh.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Timers are cancelled and forgotten, so none keeps ticking while the list is off
                // screen.
                for (CountDownTimer timer : timers.values()) timer.cancel();
                timers.clear();
            }
        });
    }
}
