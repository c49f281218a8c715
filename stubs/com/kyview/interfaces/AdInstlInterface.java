// Stand-in for the AdView ad SDK, not the SDK: the interstitial's listener.
package com.kyview.interfaces;

import android.view.View;

public interface AdInstlInterface {
    void onReceivedAdFailed(String retMsg);

    void onReceivedAd(int nCode, View view);

    void onDisplayAd();

    void onClickAd();

    void onAdDismiss();
}
