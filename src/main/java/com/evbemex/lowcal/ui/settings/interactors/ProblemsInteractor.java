/*
 * Callback that receives the id of a chosen problem.
 */
package com.evbemex.lowcal.ui.settings.interactors;

public interface ProblemsInteractor {
    void setProblem(int id);
}
