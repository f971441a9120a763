// Stand-in for AMap's 3D map view (com.amap.api:3dmap; its GL engine and tile servers can't run
// here): a plain view that holds one AMap, which keeps what is put on the map. The map counts as
// loaded once the view is attached and created; a click reports the camera's target.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap();
    private boolean created;

    public TextureMapView(Context context) {
        this(context, null);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
        setClickable(true);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        if (isAttachedToWindow()) {
            post(map::loaded);
        }
    }

    /**
     * Empty here; AMap's view resumes and pauses its map rendering in these calls.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        created = false;
        map.clear();
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (created) {
            post(map::loaded);
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.click();
        return true;
    }
}
