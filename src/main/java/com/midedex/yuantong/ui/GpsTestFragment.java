package com.midedex.yuantong.ui;

import prefs.SharedPrefs;

import app.res.LayoutIds;
import app.res.StringIds;

import app.binding.RefreshListBindingBase;

import app.rescue2.DeviceInfoViewModel;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.rescue.LocationHelper;

import com.midedex.yuantong.RescueApplication;

import app.base.BaseFragment;

public class GpsTestFragment extends BaseFragment<DeviceInfoViewModel, RefreshListBindingBase> {

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_gps_test;
    }

    @Override
    public Class<? extends DeviceInfoViewModel> getViewModelClass() {
        return DeviceInfoViewModel.class;
    }

    @Override
    public void initArguments() {
        super.initArguments();
    }


    @Override
    public void initView() {
        super.initView();
        refreshCarInfo();
    }

    @Override
    public void observeViewModel() {
        super.observeViewModel();
        binding.refreshLayout.setOnRefreshListener(this::refreshCarInfo);
    }

    /**
     * GPS type "1" means the phone is the location source. In that case deviceType is 0 when
     * location is enabled and null otherwise. Any other value loads device info for the saved
     * carId, and an empty carId loads nothing.
     */
    public final void refreshCarInfo() {
        String gpsType = RescueApplication.getInstance().getGpsType();
        if ("1".equals(gpsType)) {
            binding.timeText.setText(StringIds.gps_source_phone);
            viewModel.deviceType.setValue(LocationHelper.isLocationEnabled(requireContext())?Integer.valueOf(0):null);
        } else {
            binding.timeText.setText(StringIds.gps_source_device);
            SharedPreferences prefs = SharedPrefs.prefs(requireContext());
            String carId = prefs.getString("carId", "");
            if(!TextUtils.isEmpty(carId)){
                viewModel.loadDeviceInfo(carId);
            }
        }
        // The refresh indicator is stopped at the end of every branch.
        binding.refreshLayout.setRefreshing(false);
    }
}
