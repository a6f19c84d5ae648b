/*
 * Builds a SpannableStringBuilder from a text and tints one substring with a colour resource; the
 * caller constructs it, calls fillColor, then reads getResult.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/**
 * Colours one part of a text, e.g. the count in "已选择店铺 3".
 */
public class StringFormatUtil {
    private final Context context;
    private final String text;
    private final String highlight;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String text, String highlight, int colorRes) {
        this.context = context;
        this.text = text;
        this.highlight = highlight;
        this.colorRes = colorRes;
    }

    /** Colours the last occurrence of the highlight with the colour resource. */
    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(text);
        // lastIndexOf picks the final match: highlight "3" in "已选择店铺 3" gives start 6. The
        // highlight must occur in the text, because -1 is not a usable span start.
        int start = text.lastIndexOf(highlight);
        result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Null until fillColor has run.
     */
    public SpannableStringBuilder getResult() {
        return result;
    }
}
