// Stand-in for the AdView ad SDK, not the SDK: whether its ads show a close control.
package com.kyview;

public class AdViewTargeting {
    public enum BannerSwitcher { CANCLOSED }

    public enum InstlSwitcher { CANCLOSED }

    public static BannerSwitcher bannerSwitcher;
    public static InstlSwitcher instlSwitcher;

    public static void setBannerSwitcherMode(BannerSwitcher mode) {
        bannerSwitcher = mode;
    }

    public static void setInstlSwitcherMode(InstlSwitcher mode) {
        instlSwitcher = mode;
    }
}
