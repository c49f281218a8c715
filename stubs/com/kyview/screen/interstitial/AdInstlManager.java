// Stand-in for the AdView ad SDK's interstitial, not the SDK: no network; the ad is a dialog with an
// orange placeholder naming the app id, and a "Close" button in InstlSwitcher.CANCLOSED mode. An
// empty app id gets no ad. It tells its listener as the SDK does.
package com.kyview.screen.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.TextView;

import com.kyview.AdViewTargeting;
import com.kyview.interfaces.AdInstlInterface;

public class AdInstlManager {
    private final Activity activity;
    private final String appId;
    private AdInstlInterface listener;
    private AlertDialog dialog;

    public AdInstlManager(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
    }

    public void setAdInstlInterface(AdInstlInterface listener) {
        this.listener = listener;
    }

    public void requestAndshow() {
        if (appId == null || appId.isEmpty()) {
            listener.onReceivedAdFailed("no app id");
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("Ad " + appId);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(0xFFFF8C00);
        ad.setOnClickListener(v -> listener.onClickAd());
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setView(ad)
                .setOnDismissListener(d -> listener.onAdDismiss());
        if (AdViewTargeting.instlSwitcher == AdViewTargeting.InstlSwitcher.CANCLOSED) {
            builder.setPositiveButton("Close", null);
        }
        dialog = builder.create();
        listener.onReceivedAd(0, ad);
        showInstal();
    }

    public void showInstal() {
        if (dialog != null) {
            dialog.show();
            listener.onDisplayAd();
        }
    }
}
