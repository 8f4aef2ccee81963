/*
 * Stand-in for com.youth.banner.loader.ImageLoader of the Banner library 1.4, which no registry here
 * serves: the banner makes an ImageView for each page and hands it with the page's path to displayImage.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, View imageView);

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The crop is fixed here, while the library's banner takes the scale type from a layout
        // attribute.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
