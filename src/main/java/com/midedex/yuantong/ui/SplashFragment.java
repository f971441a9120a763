/*
 * Splash screen that records a start time, starts auto login through the view model, and navigates
 * to main, car selection or login once a login step is reported. Navigation never happens sooner
 * than 500 ms after initData recorded the start.
 */
package com.midedex.yuantong.ui;

import app.res.LayoutIds;
import app.res.ViewIds;

import app.binding.TwoImageBaseBinding;

import app.rescue2.LoginViewModel;

import androidx.navigation.fragment.NavHostFragment;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import app.base.BaseFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 启动页面
 */
public class SplashFragment extends BaseFragment<LoginViewModel, TwoImageBaseBinding> {
    /**
     * Held so that onDestroyView can cancel a pending delayed navigation.
     */
    public Disposable timerDisposable;
    public long startTime;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragmentSplash;
    }

    @Override
    public Class<? extends LoginViewModel> getViewModelClass() {
        return LoginViewModel.class;
    }

    @Override
    public void initData() {
        super.initData();
        startTime = System.currentTimeMillis();
        viewModel.autoLogin(requireContext());
    }

    @Override
    public void observeData() {
        super.observeData();
        // 保证SplashScreen能够最小显示500ms，之后再根据登录结果跳转
        viewModel.getStateEvent().observe(getViewLifecycleOwner(), this::routeWithDelay);
    }

    /**
     * The wait is the remainder of 500 ms. For example, a step arriving 180 ms after start waits
     * 320 ms more, while one arriving at 700 ms navigates at once.
     */
    public final void routeWithDelay(LoginViewModel.LoginStep step) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - startTime < 500) {
            long delayMillis = 500 - (currentTime - startTime);
            // Single.timer emits on RxJava's computation scheduler, so the result is moved to the
            // main thread before navigating.
            timerDisposable = Single.timer(delayMillis, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            navigateToTarget(step);
                        }
                    });
        } else {
            navigateToTarget(step);
        }
    }

    public final void navigateToTarget(LoginViewModel.LoginStep step) {
        int action;
        switch (step) {
            case MAIN:
                action = ViewIds.actionToMain;
                break;
            case SELECT_CAR:
                action = ViewIds.actionToSelectCar;
                break;
            // Every step other than MAIN and SELECT_CAR leads to the login screen.
            default:
                action = ViewIds.actionToLogin;
                break;
        }
        NavHostFragment.findNavController(this).navigate(action);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing the timer stops a delayed navigation from firing after the view is gone.
        if (timerDisposable != null) timerDisposable.dispose();
    }

}
