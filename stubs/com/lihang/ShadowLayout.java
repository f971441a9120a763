// Stand-in for ShadowLayout (com.github.lihangleo2:ShadowLayout, JitPack only, not served here): a
// FrameLayout that draws the card background its callers set.
package com.lihang;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the card with the given colour, keeping rounded corners. */
    public void setLayoutBackground(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The radius is fixed at 8dp and no shadow is drawn; the library's shadow and corner
        // attributes are ignored here.
        background.setCornerRadius(8 * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
