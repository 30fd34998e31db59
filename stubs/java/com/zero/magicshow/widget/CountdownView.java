package com.zero.magicshow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for MagicShow's countdown (not served): start(seconds) shows the seconds left, one a
 * second, then tells the listener.
 */
public class CountdownView extends TextView {
    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener listener;
    private int secondsLeft;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSecond(String second) {
        setText(second);
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void start(int seconds) {
        secondsLeft = seconds;
        tick();
    }

    private void tick() {
        if (secondsLeft <= 0) {
            setText("");
            if (listener != null) listener.onFinish();
            return;
        }
        setText(String.valueOf(secondsLeft--));
        postDelayed(this::tick, 1000);
    }
}
