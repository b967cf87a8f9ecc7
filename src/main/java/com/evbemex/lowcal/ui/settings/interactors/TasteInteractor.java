/*
 * Callback that adds or removes one taste id, depending on the flag.
 */
package com.evbemex.lowcal.ui.settings.interactors;

public interface TasteInteractor {
    void setOrRemoveId(boolean shouldAdd, int id);
}
