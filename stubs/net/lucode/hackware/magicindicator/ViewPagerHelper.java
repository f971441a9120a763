// Stand-in for MagicIndicator's ViewPagerHelper (com.github.hackware1993:MagicIndicator, JitPack only, not served here).
package net.lucode.hackware.magicindicator;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerHelper {
    private ViewPagerHelper() {
    }

    /** Keeps the indicator on the pager's selected page. */
    public static void bind(MagicIndicator indicator, ViewPager pager) {
        // Only selection is forwarded; ViewPagerHelper also passes scroll offsets and scroll
        // states.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }
        });
    }
}
