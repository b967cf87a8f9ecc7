/*
 * Callback that receives the subscription type model the user picked.
 */
package com.evbemex.lowcal.ui.settings.interactors;

import com.evbemex.lowcal.network.models.meal_planner.SubscriptionTypeModel;

public interface SubscriptionInteractor {
    void setSubscription(SubscriptionTypeModel model);
}
