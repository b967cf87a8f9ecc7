/*
 * Callback that receives an integer progress value through one method.
 */
package com.evbemex.lowcal.ui.views.arcseekbar;

public interface ProgressListener {
    void invoke(int progress);
}
