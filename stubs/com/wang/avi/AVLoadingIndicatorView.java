package com.wang.avi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the AVLoadingIndicatorView library, which no registry here serves: a plain
 * indeterminate spinner with the two calls the recording screen makes.
 */
public class AVLoadingIndicatorView extends ProgressBar {

    /**
     * The library draws the animation named by indicatorName; this ignores it and shows the
     * platform spinner.
     */
    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the indicator. */
    public void i() {
        setVisibility(VISIBLE);
    }

    /** Hides the indicator. */
    public void f() {
        setVisibility(INVISIBLE);
    }
}
