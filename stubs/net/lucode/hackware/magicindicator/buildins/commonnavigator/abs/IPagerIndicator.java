// Stand-in for MagicIndicator's IPagerIndicator (com.github.hackware1993:MagicIndicator, JitPack only, not served here).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

/** Marks the selected tab; it gets the bounds of the tab titles, left to right. */
public interface IPagerIndicator {
    /**
     * The MagicIndicator library passes a list of PositionData objects here, not Rect.
     */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
