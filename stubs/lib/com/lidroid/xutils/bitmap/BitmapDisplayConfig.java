// Stand-in for xUtils 2's BitmapDisplayConfig (library not served): what BitmapUtils shows on failure and how the image comes in.
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;
import android.view.animation.Animation;

public class BitmapDisplayConfig {

    private Drawable loadFailedDrawable;
    private Animation animation;

    public Drawable getLoadFailedDrawable() {
        return loadFailedDrawable;
    }

    public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
        this.loadFailedDrawable = loadFailedDrawable;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }
}
