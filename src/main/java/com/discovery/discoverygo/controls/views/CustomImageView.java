/*
 * An ImageView with only the layout-inflation constructor and no behaviour of its own.
 */
package com.discovery.discoverygo.controls.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The app's image view for backgrounds.
 */
public class CustomImageView extends ImageView {

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
