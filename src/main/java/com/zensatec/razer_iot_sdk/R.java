package com.zensatec.razer_iot_sdk;

public final class R {

    private R(){}
}
