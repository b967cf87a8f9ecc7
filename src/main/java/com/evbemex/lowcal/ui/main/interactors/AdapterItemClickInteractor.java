/*
 * Callback with one method that asks the host to open a dialog selected by an int type.
 */
package com.evbemex.lowcal.ui.main.interactors;

public interface AdapterItemClickInteractor {

    void openDialog(int type);
}
