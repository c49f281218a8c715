// Stand-in for the AdView ad SDK, not the SDK: the banner's listener.
package com.kyview.interfaces;

public interface AdViewInterface {
    void onDisplayAd();

    void onClosedAd();

    void onClickAd();
}
