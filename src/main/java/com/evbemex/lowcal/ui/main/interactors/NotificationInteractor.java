/*
 * Callback with two methods, each taking an int id and a boolean flag.
 */
package com.evbemex.lowcal.ui.main.interactors;

public interface NotificationInteractor {

    void readAsMarked(int id, boolean readAsMarked);

    void setAsRead(int id, boolean setRead);
}
