/*
 * Drives the login screen. initData fills in the version label and, when remember-me was saved,
 * puts the stored credentials into the form model. observeData waits for a logged-in UserInfo and
 * hands it to saveLoginInfo. saveLoginInfo persists the login first, then branches. A user without
 * a car navigates straight on. A user with a car first binds it on an IO thread and navigates only
 * after the bind succeeds, storing the car and GPS type for the whole app.
 */
package com.midedex.yuantong.ui;

import prefs.SharedPrefs;

import app.res.StringIds;
import app.res.ViewIds;
import app.res.LayoutIds;

import app.photo.FormErrorFragment;

import app.binding.LoginBinding;

import app.rescue.AppUtils;

import app.rescue.service.TaskRepository;

import app.rescue2.LoginFormViewModel;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.DeviceBindResult;
import com.midedex.yuantong.model.UserInfo;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.navigation.fragment.NavHostFragment;

public class LoginFragment extends FormErrorFragment<LoginFormViewModel, LoginBinding> {

    // 绑定视图后初始化数据
    @Override
    public void initData() {
        super.initData();
        // 格式化软件版本号文本
        String localizeString = getString(StringIds.versionFormat);
        String appVersion = AppUtils.getVersionName(requireContext());
        // versionFormat is a format pattern whose placeholder receives the version name.
        String version = String.format(localizeString, appVersion);

        model.versionText.setValue(version);

        // 记住密码时回填账号和密码
        SharedPreferences preferences = SharedPrefs.getPreferences(requireContext());
        String userName = preferences.getString("userName", "");
        String password = preferences.getString("password", "");
        // When nothing was saved, these defaults give empty fields and remember-me off.
        boolean rememberMe = preferences.getBoolean("rememberMe", false);

        // With remember-me off, the stored name and password stay in preferences but are not
        // shown.
        if (rememberMe) {
            model.username.setValue(userName);
            model.password.setValue(password);
        }
    }

    // 加载界面布局
    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentLogin;
    }

    // 返回数据模型
    @Override
    public Class<? extends LoginFormViewModel> getViewModelClass() {
        return LoginFormViewModel.class;
    }

    // 清除输入框的错误提示
    @Override
    public void handleNullResult() {
        // Passing null removes the error messages from both inputs.
        binding.usernameInput.setError(null);
        binding.passwordInput.setError(null);
    }

    // 绑定数据观察
    @Override
    public void observeData() {
        super.observeData();

        model.getUserInfoLive().observe(getViewLifecycleOwner(), new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo userInfo) {
                saveLoginInfo(userInfo);
            }
        });
    }

    // 保存登录信息
    public final void saveLoginInfo(UserInfo userInfo) {
        SharedPreferences.Editor editor = SharedPrefs.getPreferences(requireContext()).edit();
        editor.putString("userName", userInfo.getLoginname());
        // The name comes from the server response, but the password comes from what was typed into
        // the form.
        editor.putString("password", model.password.getValue());
        // The checkbox state saved here decides whether initData refills the form next time.
        editor.putBoolean("rememberMe", binding.rememberCheckBox.isChecked());
        editor.putBoolean("login", true);
        editor.apply();

        // TextUtils.isEmpty treats both a null and an empty car id as no car, which skips binding.
        if (TextUtils.isEmpty(userInfo.getCar_id())) {
            NavHostFragment.findNavController(LoginFragment.this).navigate(ViewIds.actionLoginWithoutCar);
        } else {
            // The bind runs on an IO thread, and its result is delivered on the main thread, where
            // preferences are written and navigation happens.
            TaskRepository.getInstance().bindCar(userInfo.getCar_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider())
                .subscribe(new Consumer<DeviceBindResult>() {
                    @Override
                    public void accept(DeviceBindResult deviceBindResult) throws Throwable {
                        // The car config and GPS type are set in memory and also written to
                        // preferences, so they are available after a restart.
                        RescueApplication.getInstance().setConfig(new CarInfo(userInfo.getPlate_number(), userInfo.getCar_id()));
                        SharedPreferences.Editor editor1 = SharedPrefs.getPreferences(requireContext()).edit();
                        editor1.putString("carId", userInfo.getCar_id());
                        editor1.putString("carNo", userInfo.getPlate_number());
                        editor1.putString("gpsType", deviceBindResult.getGpsType());
                        editor1.apply();

                        RescueApplication.getInstance().setGpsType(deviceBindResult.getGpsType());
                        NavHostFragment.findNavController(LoginFragment.this).navigate(ViewIds.actionLoginWithCar);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Throwable {
                        // When the bind fails, the screen stays on login, although the "login"
                        // flag and credentials above were already saved.
                        messageHelper.showErrorRes(StringIds.carInfoFailed);
                    }
                });
        }
    }

}
