// Stand-in for Android-PickerView TimePickerView: a DatePicker and/or TimePicker (per setType) that confirms a Date.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(PickerOptions options) {
        super(options);
    }

    @Override
    View createBody() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        boolean[] type = options.type;
        Calendar now = Calendar.getInstance();
        datePicker = null;
        timePicker = null;
        // Any of year, month or day shows the whole DatePicker, whereas the library shows only the
        // wheels asked for.
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            datePicker.init(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH), null);
            column.addView(datePicker);
        }
        // Seconds get no picker, unlike the library's seconds wheel, so they keep the current
        // second.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(now.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(now.get(Calendar.MINUTE));
            column.addView(timePicker);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(column);
        return scroll;
    }

    /** Fields that are not shown keep the current time's value. */
    @Override
    void onSubmit(View submitButton) {
        Calendar picked = Calendar.getInstance();
        if (datePicker != null) {
            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
            picked.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        }
        options.timeSelectListener.onTimeSelect(picked.getTime(), submitButton);
    }
}
