// Stand-in for the Google Mobile Ads SDK's AdView, which is not served here. It serves no ads: it is a
// plain grey box of its ad size that shows the word "Ad" once an ad request is loaded. pause() disables
// it, resume() enables it again and destroy() hides it.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
    }

    public void setAdSize(AdSize adSize) {
        float density = getResources().getDisplayMetrics().density;
        setWidth((int) (adSize.width * density));
        setHeight((int) (adSize.height * density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setBackgroundColor(Color.LTGRAY);
    }

    public void resume() {
        setEnabled(true);
    }

    public void pause() {
        setEnabled(false);
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
