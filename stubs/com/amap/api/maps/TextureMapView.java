// Stand-in for AMap's 3D map SDK TextureMapView (com.amap.api:3dmap; its engine can't run here): the
// map area of a layout, an empty frame.
package com.amap.api.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
