/*
 * Pairs an ad position with a load that does nothing until getMMethod's function is invoked;
 * Kotlin sees the pair as adPosition and mMethod.
 */
package com.zalratec.vmnovel.utils.manager;

import kotlin.jvm.functions.Function0;

/**
 * An ad position with its deferred load: running the method loads the ad.
 */
public class AdData {
    private String adPosition;
    private Function0<Integer> mMethod;

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public Function0<Integer> getMMethod() {
        return mMethod;
    }

    public void setMMethod(Function0<Integer> mMethod) {
        this.mMethod = mMethod;
    }
}
