/*
 * Callback for setting, removing and opening food items, and for saving foods to the server.
 */
package com.evbemex.lowcal.ui.main.interactors;

import com.evbemex.lowcal.network.models.activity_logs.FoodModel;

public interface SetFoodInteractor {

    void setFood(FoodModel foodModel);

    void saveFoodsToServer();

    void openDialog(FoodModel foodModel);

    void removeFood(int id);

}
