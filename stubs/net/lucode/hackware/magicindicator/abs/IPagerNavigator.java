// Stand-in for MagicIndicator's IPagerNavigator (com.github.hackware1993:MagicIndicator, JitPack only, not served here).
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onPageSelected(int position);

    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    default void onPageScrollStateChanged(int state) {
    }
}
