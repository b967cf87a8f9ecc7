/*
 * Callback that passes a list of taste models back to its listener.
 */
package com.evbemex.lowcal.ui.settings.interactors;

import com.evbemex.lowcal.network.models.landing.ProgramsModel;

import java.util.ArrayList;

public interface TasteDialogInteractor {
    void setTastes(ArrayList<ProgramsModel> tastes);
}
