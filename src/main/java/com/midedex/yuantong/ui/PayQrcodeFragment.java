package com.midedex.yuantong.ui;

import navigator.TabNavigator;

import pager.PagerIndicator;
import pager.PagerTitleView;
import pager.TabNavigatorAdapter;

import indicator.LineIndicator;

import title.ColorTitleView;

import content.ContextColors;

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

        TabNavigator commonNavigator = new TabNavigator(requireContext());
        commonNavigator.setAdapter(new TabNavigatorAdapter() {

            @Override
            public PagerIndicator getIndicator(Context context) {
                LineIndicator indicator = new LineIndicator(context);
                indicator.setColors(ContextColors.getColor(requireContext(), AppColors.indicatorColor));
                return indicator;
            }

            @Override
            public PagerTitleView getTitleView(Context context, int index) {
                ColorTitleView titleName = new ColorTitleView(context);
                titleName.setText("");
                titleName.setCompoundDrawablesWithIntrinsicBounds(index == 0 ? AppDrawables.payTabFirstIcon : AppDrawables.payTabSecondIcon, 0, 0, 0);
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
                return 2;
            }
        });

        binding.tabCard.setNavigator(commonNavigator);

        switchTab(0);
    }

    public final void switchTab(int index) {
        binding.iconView.setImageResource(index == 0 ? AppDrawables.payQrcodeFirst : AppDrawables.payQrcodeSecond);
        binding.titleView.setText(index == 0 ? StringIds.payQrcodeFirstTitle : StringIds.payQrcodeSecondTitle);
        binding.tabCard.onPageSelected(index);
        binding.tabCard.onPageScrolled(index, 0.0F, 0);
        binding.tabCard.onPageScrollStateChanged(0);
    }
}
