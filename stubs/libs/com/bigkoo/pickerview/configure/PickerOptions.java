// Stand-in for Android-PickerView PickerOptions: the settings a builder records for the picker it builds.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

public class PickerOptions {
    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** Which of year, month, day, hour, minute, second are picked. */
    public boolean[] type = {true, true, true, false, false, false};
    public String titleText;
    public int titleSize;
    public int titleColor;
    public String submitText;
    public String cancelText;
    public int submitColor;
    public int cancelColor;
    public boolean cancelableOutside = true;
}
