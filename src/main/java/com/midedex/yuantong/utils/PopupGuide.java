/*
 * Shows a swipeable guide of full-screen images in a popup, choosing one of three fixed image sets
 * by device vendor. onViewCreated copies the chosen set into a list, hands it to GuideAdapter for
 * the ViewPager, and builds a CircleNavigator with one dot per image. The indicator and pager are
 * bound both ways, so swiping moves the dot and tapping a dot moves the pager. The viewPager and
 * adapter fields are set only in onViewCreated and stay null before it runs.
 */
package com.midedex.yuantong.utils;

import app.res.AppDrawables;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.rescue.DeviceVendor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midedex.yuantong.widget.CircleNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import razerdp.basepopup.BasePopupWindow;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class PopupGuide extends BasePopupWindow {


    public PopupGuide(Context context) {
        super(context);
        setContentView(LayoutIds.layout_guide);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        viewPager = findViewById(ViewIds.viewPager);
        List<Integer> guideImages = new ArrayList<>();

        // Huawei is checked before vivo, so a device for which both checks return true gets the
        // Huawei set; any other device gets the five-image fallback set.
        if (DeviceVendor.isHuawei()) {
            for (int guideImage : huaweiGuideImages) {
                guideImages.add(guideImage);
            }
        } else if (DeviceVendor.isVivo()) {
            for (int guideImage : vivoGuideImages) {
                guideImages.add(guideImage);
            }
        } else {
            for (int guideImage : fallbackGuideImages) {
                guideImages.add(guideImage);
            }
        }

        // 适配器
        adapter = new GuideAdapter(guideImages);
        viewPager.setAdapter(adapter);

        MagicIndicator magicIndicator = findViewById(ViewIds.magicIndicator);
        CircleNavigator circleNavigator = new CircleNavigator(getContext());
        // The dot count is taken from the same list the adapter pages through (4, 4 or 5 here), so
        // dots and pages stay in step.
        circleNavigator.setCircleCount(guideImages.size());
        circleNavigator.setNormalCircleColor(Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(Color.DKGRAY);
        circleNavigator.setCircleClickListener(new CircleNavigator.CircleClickListener() {
            @Override
            public void onCircleClick(int index) {
                // A tapped dot index maps directly to a page position because both come from the
                // same list order.
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    public ViewPager viewPager;
    public GuideAdapter adapter;

    public static final int[] huaweiGuideImages = {
            AppDrawables.ct1,
            AppDrawables.ct2,
            AppDrawables.ct3,
            AppDrawables.ct4,
    };

    public static final int[] fallbackGuideImages = {
            AppDrawables.hd1,
            AppDrawables.hd2,
            AppDrawables.hd3,
            AppDrawables.hd4,
            AppDrawables.hd5,
    };

    public static final int[] vivoGuideImages = {
            AppDrawables.jy1,
            AppDrawables.jy2,
            AppDrawables.jy3,
            AppDrawables.jy4,
    };


    /**
     * Builds one ImageView per page from a drawable resource id; the view itself serves as the
     * page key, which isViewFromObject compares by identity.
     */
    public static class GuideAdapter extends PagerAdapter {

        public List<Integer> resIds;

        public GuideAdapter(List<Integer> resIds) {
            this.resIds = resIds;
        }

        @Override
        public int getCount() {
            // A null list gives an empty pager instead of an exception; onViewCreated always
            // passes a non-null list.
            if (resIds == null) {
                return 0;
            }
            return resIds.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            // FIT_CENTER with adjusted bounds scales the whole image to fit the page while keeping
            // its aspect ratio.
            imageView.setImageResource(resIds.get(position));
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view is attached to the container here and detached in destroyItem, as
            // PagerAdapter expects the adapter to manage both.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

}
