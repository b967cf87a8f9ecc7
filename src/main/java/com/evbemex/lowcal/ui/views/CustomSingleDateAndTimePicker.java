package com.evbemex.lowcal.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

/**
 * The birthday picker of the sign-up flow, inflated from XML; the locale is set by the screen.
 */
public class CustomSingleDateAndTimePicker extends SingleDateAndTimePicker {

    public CustomSingleDateAndTimePicker(Context context) {
        super(context);
    }

    public CustomSingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
