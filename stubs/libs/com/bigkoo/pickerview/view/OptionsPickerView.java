// Stand-in for Android-PickerView OptionsPickerView: NumberPickers over one list of options, or over three linked levels (each level's choices depend on the levels before it).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items = new ArrayList<>();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> items) {
        this.items = items;
    }

    public void setPicker(List<T> items, List<List<T>> items2, List<List<List<T>>> items3) {
        this.items = items;
        this.items2 = items2;
        this.items3 = items3;
    }

    @Override
    View createBody() {
        LinearLayout body = new LinearLayout(context);
        int levels = items3 != null ? 3 : items2 != null ? 2 : 1;
        for (int i = 0; i < levels; i++) {
            pickers[i] = new NumberPicker(context);
            pickers[i].setWrapSelectorWheel(false);
            body.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            final int level = i;
            pickers[i].setOnValueChangedListener((picker, oldValue, newValue) -> fill(level + 1));
        }
        fill(0);
        return body;
    }

    /** Fills the picker of the given level, and those after it, from the choices before it. */
    private void fill(int level) {
        for (int i = level; i < pickers.length && pickers[i] != null; i++) {
            List<T> choices = i == 0 ? items : i == 1 ? at(items2, value(0)) : at(at(items3, value(0)), value(1));
            String[] texts = new String[Math.max(choices.size(), 1)];
            texts[0] = "";
            for (int j = 0; j < choices.size(); j++) {
                // Items are labelled with toString() only, whereas the library uses
                // getPickerViewText() for items that implement its IPickerViewData.
                texts[j] = String.valueOf(choices.get(j));
            }
            pickers[i].setDisplayedValues(null);
            pickers[i].setMinValue(0);
            pickers[i].setMaxValue(texts.length - 1);
            pickers[i].setDisplayedValues(texts);
            pickers[i].setValue(0);
        }
    }

    private int value(int level) {
        return pickers[level].getValue();
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() && lists.get(index) != null ? lists.get(index) : Collections.emptyList();
    }

    @Override
    void onSubmit(View submitButton) {
        if (!items.isEmpty()) {
            options.optionsSelectListener.onOptionsSelect(value(0), pickers[1] == null ? 0 : value(1),
                    pickers[2] == null ? 0 : value(2), submitButton);
        }
    }
}
