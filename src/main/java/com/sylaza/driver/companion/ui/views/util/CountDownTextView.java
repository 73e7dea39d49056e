package com.sylaza.driver.companion.ui.views.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text button that counts down the seconds before a code may be requested again. It stays
 * clickable while counting, so callers check isCounting(); at the end the text shown before
 * start() comes back and the listener is told.
 */
public class CountDownTextView extends TextView {

    public interface CountDownListener {
        void onFinish();
    }

    private long millis;
    private CountDownTimer timer;
    private CountDownListener countDownListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownTimer(long millis) {
        this.millis = millis;
    }

    public void setCountDownListener(CountDownListener listener) {
        this.countDownListener = listener;
    }

    public boolean isCounting() {
        // True from start() until the count ends or the view is detached.
        return timer != null;
    }

    public void start() {
        // A running count is cancelled before a new one starts.
        if (timer != null) {
            timer.cancel();
        }
        final CharSequence text = getText();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Seconds are floored: 59999 ms left shows "59s".
                setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(text);
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped on detach so no tick touches a view that is gone; the listener is not told.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
