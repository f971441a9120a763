/*
 * Shows two payment QR codes, switched by a two-tab MagicIndicator bar with no ViewPager behind
 * it. The adapter builds icon-only titles whose clicks call switchTab. switchTab swaps the image
 * and title, and it also feeds the indicator the page callbacks a pager would normally send.
 * initView ends by selecting the first tab.
 */
package com.midedex.yuantong.ui;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import androidx.core.content.ContextCompat;

import app.res.AppDrawables;
import app.res.AppColors;
import app.res.LayoutIds;
import app.res.StringIds;

import app.photo.RescueFragment;

import app.binding.IndicatorBaseBinding;

import app.rescue2.StubViewModel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class PayQrcodeFragment extends RescueFragment<StubViewModel, IndicatorBaseBinding> {
    @Override
    public Class<? extends StubViewModel> getViewModelClass() {
        return StubViewModel.class;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentPayQrcode;
    }

    @Override
    public void initView() {
        super.initView();

        CommonNavigator commonNavigator = new CommonNavigator(requireContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line takes its single colour from the app's indicator colour resource.
                indicator.setColors(ContextCompat.getColor(requireContext(), AppColors.indicatorColor));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView titleName = new ColorTransitionPagerTitleView(context);
                // Empty text leaves only the left drawable visible.
                titleName.setText("");
                // Index 0 gets the first icon and any other index gets the second, which matches
                // only while getCount stays 2.
                titleName.setCompoundDrawablesWithIntrinsicBounds(index == 0 ? AppDrawables.payTabFirstIcon : AppDrawables.payTabSecondIcon, 0, 0, 0);
                // Unselected titles use this parsed colour, and the selected one turns plain
                // white.
                titleName.setNormalColor(Color.parseColor("#88ffffff"));
                titleName.setSelectedColor(Color.WHITE);
                titleName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switchTab(index);
                    }
                });
                return titleName;
            }

            @Override
            public int getCount() {
                // Must stay in line with the two-way choice in switchTab and in the title icons.
                return 2;
            }
        });

        binding.tabIndicator.setNavigator(commonNavigator);

        // Selecting tab 0 here shows the first code on entry and positions the indicator under it.
        switchTab(0);
    }

    public final void switchTab(int index) {
        // Any index other than 0 shows the second image and title.
        binding.iconView.setImageResource(index == 0 ? AppDrawables.payQrcodeFirst : AppDrawables.payQrcodeSecond);
        binding.titleView.setText(index == 0 ? StringIds.payQrcodeFirstTitle : StringIds.payQrcodeSecondTitle);
        // With no pager attached, these three calls stand in for its callbacks. The indicator
        // highlights the chosen title and draws its line there with a zero scroll offset.
        binding.tabIndicator.onPageSelected(index);
        binding.tabIndicator.onPageScrolled(index, 0.0F, 0);
        binding.tabIndicator.onPageScrollStateChanged(0);
    }
}
