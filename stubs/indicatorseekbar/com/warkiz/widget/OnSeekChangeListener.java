// Stand-in for IndicatorSeekBar 2.x's OnSeekChangeListener (the library is not served here).
package com.warkiz.widget;

/** Told about a seek bar's touch tracking and thumb moves. */
public interface OnSeekChangeListener {

    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
