// Stand-in for AVLoadingIndicatorView: an indeterminate progress indicator.
package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub is a plain indeterminate spinner, whereas the library draws its chosen
        // indicator animation.
        setIndeterminate(true);
    }
}
