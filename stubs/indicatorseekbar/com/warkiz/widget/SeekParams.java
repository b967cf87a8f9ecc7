// Stand-in for IndicatorSeekBar 2.x's SeekParams (the library is not served here).
package com.warkiz.widget;

/** Where the thumb is during a seek. */
public class SeekParams {

    /** The index of the tick the thumb is on, 0 for the first tick. */
    public int thumbPosition;

    public SeekParams(int thumbPosition) {
        this.thumbPosition = thumbPosition;
    }
}
