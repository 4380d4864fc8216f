// Stand-in for the hy framework (not served): a button that counts down on its text and stays disabled until done.
package com.hy.frame.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

public class TimerButton extends Button {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence label;
    private int left;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                setText(left + "秒后重发");
                left--;
                handler.postDelayed(this, 1000);
            } else {
                setText(label);
                label = null;
                setEnabled(true);
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Counts down from seconds, then shows the original text again and is enabled.
     */
    public void start(int seconds) {
        if (label == null) label = getText();
        left = seconds;
        setEnabled(false);
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
