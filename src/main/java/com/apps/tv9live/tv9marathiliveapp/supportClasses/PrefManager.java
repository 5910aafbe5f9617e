/*
 * Reads settings from the private app_settings preferences file. getRectangularBannerAdId returns
 * an empty string while that key is absent.
 */
package com.apps.tv9live.tv9marathiliveapp.supportClasses;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings.
 */
public class PrefManager {
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public String getRectangularBannerAdId() {
        return preferences.getString("rectangularBannerAdId", "");
    }
}
