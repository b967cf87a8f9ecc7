/*
 * Callback for tag clicks by type, title and position, and for adding or removing ids in two
 * selections.
 */
package com.evbemex.lowcal.ui.settings.interactors;

public interface OnClickInteractor {
    void onClick(String tagType,String title, int position);
    void setOrRemoveId(boolean shouldAdd, int id);
    void setDailyMeals(boolean shouldAdd, int id);
}
