/*
 * A single notice row. It inflates a layout holding one TextView, shows the text given to setValue
 * and starts a private one-second Timer. The timer counts showNumber down on the given activity's
 * UI thread and, at zero, sets the row to GONE and cancels itself.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alritro.qfxmerchantapplication.R;

import java.util.Timer;
import java.util.TimerTask;

public class FloatingWindowTextView extends LinearLayout {


    private TextView mFloatWindowsItemText;

    Timer timer = new Timer();
    /**
     * Ticks left before the row hides; with 5 and a 1000 ms period the row disappears about five
     * seconds after setValue. A hidden row stays in its parent.
     */
    int showNumber=5;

    public FloatingWindowTextView(Context context) {
        super(context);
        AddView();
    }

    public FloatingWindowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AddView();
    }

    public FloatingWindowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AddView();
    }

    public FloatingWindowTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        AddView();
    }

    public void AddView() {

        LayoutInflater.from(getContext()).inflate(R.layout.float_widnows_item_view, this, true);
        mFloatWindowsItemText = findViewById(R.id.FloatWindowsItemText);



    }


    /**
     * Calling it again adds a second task to the same timer, so the counter drops twice per tick.
     * Once the timer has been cancelled, schedule throws IllegalStateException.
     */
    public void setValue(String value, Activity activity) {

        mFloatWindowsItemText.setText(value);

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showNumber--;
                        // This fires once, at the fifth tick, and ends the row's timer thread.
                        if (showNumber==0){
                            setVisibility(GONE);
                            timer.cancel();
                        }
                    }
                });
            }
        };

        timer.schedule(task, 1000, 1000);
    }





}
