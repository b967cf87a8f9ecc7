/*
 * Callback with one no-argument method that asks for a dashboard refresh.
 */
package com.evbemex.lowcal.ui.main.interactors;

public interface UpdateDashboardInteractor {
    void updateDashboard();
}
