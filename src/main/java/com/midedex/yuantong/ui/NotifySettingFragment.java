/*
 * Shows notification settings. initData copies whether the system currently allows the app's
 * notifications into the model. initView restores the sound and vibration switches from
 * preferences, and observeData attaches listeners that write each switch back as soon as it
 * changes. The third label opens the system notification settings for the app. If that launch
 * throws, it falls back to the app details page.
 */
package com.midedex.yuantong.ui;

import prefs.SharedPrefs;

import app.res.LayoutIds;

import app.binding.SettingsBaseBinding;

import app.rescue2.ToggleViewModel;

import androidx.core.app.NotificationManagerCompat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;

import app.base.BaseFragment;

public class NotifySettingFragment extends BaseFragment<ToggleViewModel, SettingsBaseBinding> {
    // 填充绑定的界面布局
    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentNotifySetting;
    }

    @Override
    public Class<? extends ToggleViewModel> getViewModelClass() {
        return ToggleViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();

        boolean granted = areNotificationsEnabled();
        // This holds the system-level permission, which is separate from the two in-app switches.
        model.enabled.setValue(granted);
    }

    @Override
    public void initView() {
        super.initView();

        SharedPreferences preferences = SharedPrefs.getPreferences(requireContext());
        // Setting the state without events fires no listener, and the listeners are attached only
        // later in observeData, so restoring never writes back. Both switches default to on when
        // nothing is saved.
        binding.switchOne.setCheckedImmediatelyNoEvent(preferences.getBoolean("notify_audio", true));
        binding.switchTwo.setCheckedImmediatelyNoEvent(preferences.getBoolean("notify_vibration", true));
    }

    @Override
    public void observeData() {
        super.observeData();

        binding.switchOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = SharedPrefs.getPreferences(requireContext()).edit();
                // Each toggle saves at once; apply writes to disk asynchronously.
                editor.putBoolean("notify_audio", isChecked);
                editor.apply();

                onSettingChanged();
            }
        });

        binding.switchTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = SharedPrefs.getPreferences(requireContext()).edit();
                editor.putBoolean("notify_vibration", isChecked);
                editor.apply();

                onSettingChanged();
            }
        });

        binding.labelThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNotificationSettings();
            }
        });
    }

    // 判断通知是否被允许
    public boolean areNotificationsEnabled() {
        // True unless the user has blocked the app's notifications in system settings.
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    // 打开系统通知设置页面
    public void openNotificationSettings() {
        Context context = requireContext();
        try {
            Intent intent = new Intent();
            // 适配不同版本Android系统，跳转到应用通知设置页面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 从API 26 (Android O)开始
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // From API 26 onward, the package goes in EXTRA_APP_PACKAGE, and the channel id
                // extra names "YuanTong-msg".
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra("android.intent.extra.CHANNEL_ID", "YuanTong-msg");
            } else {
                // 低版本系统的通用跳转方式
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // On older systems, the package and uid are passed as these plain extras.
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            }
            // startActivity throws when no activity handles the intent, which sends control to the
            // fallback below.
            context.startActivity(intent);
        } catch (Exception e) {
            // 如果上述通用跳转失败，则尝试跳转到应用的详情页面
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The fallback targets the app's details page through a package: URI built from
                // its own package name.
                Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                intent.setData(uri);
                context.startActivity(intent);
            } catch (Exception ex) {
                // If the fallback also fails, the error is only printed and the user sees nothing.
                ex.printStackTrace();
            }
        }
    }

    public final void onSettingChanged() {
    }
}
