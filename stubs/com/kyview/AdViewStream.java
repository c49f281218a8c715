// Stand-in for the AdView ad SDK's banner, not the SDK: no network; the ad is a blue placeholder
// naming the app id, with a "Close" button in BannerSwitcher.CANCLOSED mode. It tells its listener
// when it is shown, tapped and closed.
package com.kyview;

import android.app.Activity;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyview.interfaces.AdViewInterface;

public class AdViewStream extends LinearLayout {
    private AdViewInterface listener;

    public AdViewStream(Activity activity, String appId) {
        super(activity);
        TextView ad = new TextView(activity);
        ad.setText("Ad " + appId);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.BLUE);
        ad.setOnClickListener(v -> listener.onClickAd());
        addView(ad);
        if (AdViewTargeting.bannerSwitcher == AdViewTargeting.BannerSwitcher.CANCLOSED) {
            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> listener.onClosedAd());
            addView(close);
        }
    }

    public void setAdViewInterface(AdViewInterface listener) {
        this.listener = listener;
    }

    public void setClosed(boolean closed) {
        setVisibility(closed ? GONE : VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onDisplayAd();
    }
}
