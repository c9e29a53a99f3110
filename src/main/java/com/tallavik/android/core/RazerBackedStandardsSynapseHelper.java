package com.tallavik.android.core;

import java.util.Locale;

public class RazerBackedStandardsSynapseHelper {
    
    private RazerBackedStandardsSynapseHelper() {}

    public static String getBackendFriendlyLanguage() {
        Locale primaryLocale = Locale.getDefault();
        String backendLanguage = primaryLocale.getLanguage().toLowerCase();

        // zh and pt are the only languages which get the country appended, e.g. zh-TW/zh-HK/zh-CN & pt-BR/pt-PT
        if ("zh".equals(backendLanguage) || "pt".equals(backendLanguage))
            return new StringBuilder(backendLanguage).append("-").append(primaryLocale.getCountry()).toString();
        else
            return backendLanguage;
    }
}
