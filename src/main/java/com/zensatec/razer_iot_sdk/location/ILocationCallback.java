/*
 * Success and failure outcomes of the location enable flow run by LocationFragment.
 */
package com.zensatec.razer_iot_sdk.location;

public interface ILocationCallback {
    /**
     * 定位启动成功
     */
    void onLocationComplete();

    /**
     * 定位启动失败
     */
    void onLocationFail();
}
