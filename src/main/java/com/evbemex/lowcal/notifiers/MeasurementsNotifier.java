/*
 * Carries one BodyFatData reading, keeping the reference it is given without copying.
 */
package com.evbemex.lowcal.notifiers;

import aicare.net.cn.iweightlibrary.entity.BodyFatData;

public class MeasurementsNotifier {

    public BodyFatData mValue;

    public MeasurementsNotifier(BodyFatData value) {
        mValue = value;
    }
}
