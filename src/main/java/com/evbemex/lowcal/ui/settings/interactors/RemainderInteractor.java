/*
 * Callback that receives an eating or cooking time as text, plus an int tag.
 */
package com.evbemex.lowcal.ui.settings.interactors;

public interface RemainderInteractor {
    void setEatingTime(String text, int tag);
    void setCookingTime(String text, int tag);
}
