/*
 * Declares no fields or behaviour; the empty constructor only creates an instance.
 */
package com.evbemex.lowcal.network.models.nutritionist;

public class CallUserInfoModel {

    public CallUserInfoModel() {

    }
}
