/*
 * Callback that AllRecipesFragment implements and passes to its RecipeListAdapter. It carries two
 * flags and an id.
 */
package com.evbemex.lowcal.ui.main.interactors;

public interface AddOrRemoveInteractor {
    void setOrRemoveId(boolean like, int id, boolean isLike);
}
