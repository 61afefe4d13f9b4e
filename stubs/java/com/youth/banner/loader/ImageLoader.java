/*
 * Stand-in for com.youth.banner 1.4 (a carousel view, not served by any registry): how the banner
 * makes each page's ImageView and puts an image into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
