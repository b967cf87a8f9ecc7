/*
 * Callback for list rows: removing a dashboard activity with an id, reacting to item clicks, and
 * reporting expanded state per position.
 */
package com.evbemex.lowcal.ui.main.interactors;

import com.evbemex.lowcal.network.models.dashboard.DashboardActivityListModel;

public interface ItemRemoveInteractor {

    void remove(DashboardActivityListModel dashboardActivityListModel, int id);

    void onItemClick();

    void setExpanded(boolean arrow, int position);
}
