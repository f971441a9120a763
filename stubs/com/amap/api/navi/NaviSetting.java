// Stand-in for AMap's navigation SDK NaviSetting (com.amap.api:navi-3dmap; its engine can't run here): keeps the privacy consent the app reports.
package com.amap.api.navi;

import android.content.Context;

public final class NaviSetting {
    public static boolean privacyShown, privacyContained, privacyAgreed;

    private NaviSetting() {
    }

    public static void updatePrivacyShow(Context context, boolean shown, boolean contained) {
        privacyShown = shown;
        privacyContained = contained;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        privacyAgreed = agreed;
    }
}
