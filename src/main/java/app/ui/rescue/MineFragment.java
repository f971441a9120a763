/*
 * Shows the home page over the activity-scoped TaskViewModel and turns its one-shot events into
 * navigation, system settings pages, a QR scan and the permission flow. Scanned codes are
 * submitted through TaskRepository and reported by toast. The sign shortcut first fetches a sign
 * path behind a loading dialog, then opens the sign page. Logout clears the stored login flag and
 * the application's user state.
 */
package app.ui.rescue;

import app.binding.ProfileBaseBinding;
import app.photo.RescueFragment;
import app.rescue.DeviceVendor;
import app.rescue.PermissionChecker;
import app.rescue.service.TaskRepository;
import app.rescue2.TaskViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import org.reactivestreams.Subscription;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.fragment.NavHostFragment;

import com.hjq.permissions.XXPermissions;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.service.BackgroundService;
import com.midedex.yuantong.utils.PopupGuide;
import com.midedex.yuantong.utils.PopupTip;

/**
 * Home screen driven by TaskViewModel events. It also hosts the shortcuts for signing, the order
 * status page and the permission check.
 */
public class MineFragment extends RescueFragment<TaskViewModel, ProfileBaseBinding> {
    /**
     * Set only by requestSignPath. While it is held and isDisposed() is false, further sign taps are
     * ignored, and onDestroyView calls dispose() on it.
     */
    public Disposable requestDisposable;
    @Override
    public int getLayoutId() {
        return app.res.LayoutIds.homeFragment;
    }

    @Override
    public Class<? extends TaskViewModel> getViewModelClass() {
        return TaskViewModel.class;
    }

    /**
     * The activity's view model, shared with the task list, which fills in the user, car and duty
     * status that this page shows.
     */
    @Override
    public TaskViewModel createViewModel() {
        return lookupViewModel(getViewModelClass());
    }

    /**
     * super runs first so the base observers exist. Every observer here uses the view lifecycle
     * owner, so it is removed when the view is destroyed and a recreated view does not stack
     * duplicates.
     */
    @Override
    public void observeViewModel() {
        super.observeViewModel();
        // The Boolean payloads of these events are ignored, and any emission triggers the action.
        viewModel.getLogoutEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                logout();
            }
        });

        viewModel.getChangeCarEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                openChangeCar();
            }
        });

        viewModel.getNotificationSettingsEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                openNotificationSettings();
            }
        });

        viewModel.getHistoryEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                openHistory();
            }
        });

        viewModel.getOrderStatusEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                openOrderStatus();
            }
        });

        viewModel.getPermissionSettingsEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                XXPermissions.startPermissionActivity(requireActivity());
            }
        });

        viewModel.getScanEvent().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                openScanner();
            }
        });

        // Read while this page is the current destination, so this is its own back stack entry,
        // and change_success must be set on this entry to reach the observer. The saved-state
        // LiveData replays a value already stored, so reloadConfig runs again right after the view
        // is recreated.
        NavBackStackEntry homeEntry = NavHostFragment.findNavController(this)
            .getCurrentBackStackEntry();
        if (homeEntry != null) {
            // When "change_success" is set on this entry, config is reloaded from the application.
            homeEntry.getSavedStateHandle().<Boolean>getLiveData("change_success").observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    reloadConfig();
                }
            });
        }

        // The pairing does not follow view names. nameView requests the sign path, statusView
        // opens the status page and trueNameView runs the permission check.
        setDebouncedClickListener(binding.nameView, this::onSignClick);
        setDebouncedClickListener(binding.statusView, this::onOrderClick);
        setDebouncedClickListener(binding.trueNameView, this::onPermissionClick);
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    private void onOrderClick(View view) {
        // Goes through the base class's navigateTo to statusPage, unlike openOrderStatus, which
        // uses the NavController and a different destination.
        navigateTo(app.res.ViewIds.statusPage);
    }

    public final void onSignClick(View view) {
        requestSignPath();
    }

    private void onPermissionClick(View view) {
        checkPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the one openScanner uses, and -1 is Activity.RESULT_OK. A cancelled
        // scan or a missing intent is passed to super.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // The scanned text is submitted as is, with no trimming or checks. The subscription is
            // bound through bindLifecycle and not stored, so another scan can start while one is
            // pending.
            final String resultString = CameraScan.parseScanResult(data);
            TaskRepository.getInstance().submitScannedCode(resultString)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifecycle())
                    .subscribe(new Consumer<ApiResponse<String>>() {
                        @Override
                        public void accept(ApiResponse<String> stringApiResponse) throws Throwable {
                            // An empty message counts as success. Failures show a fixed
                            // scan-failed error instead of the throwable text.
                            if (TextUtils.isEmpty(stringApiResponse.getMessage())) {
                                messageDisplayer.showToastRes(app.res.StringIds.scanSucceeded);
                            } else {
                                messageDisplayer.showToast(stringApiResponse.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            messageDisplayer.showErrorRes(app.res.StringIds.scanFailed);
                        }
                    });
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing also triggers requestSignPath's doFinally, so a loading dialog that is still
        // showing gets dismissed.
        if (null != requestDisposable && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    /**
     * Clears the stored login flag, moves to the login page, stops the background service and
     * drops dutyStatus, user and config. Because dutyStatus becomes null, the next initFromAppState resets
     * the status to 1.
     */
    public final void logout() {
        SharedPreferences preferences = prefs.SharedPrefs.getPreferences(requireContext());
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("login", false);
        editor.apply();
        NavHostFragment.findNavController(this)
                .navigate(app.res.ViewIds.loginPage);
        // The service is stopped and the application fields are cleared after navigating, all
        // within this one call.
        BackgroundService.stop();
        RescueApplication.getInstance().setDutyStatus(null);
        RescueApplication.getInstance().setUser(null);
        RescueApplication.getInstance().setConfig(null);
    }

    public final void openChangeCar() {
        Bundle data = new Bundle();
        // changeCar is the only argument passed to the car selection destination.
        data.putBoolean("changeCar", true);
        NavHostFragment.findNavController(this)
                .navigate(app.res.ViewIds.carSelect, data);
    }

    public final void openHistory() {
        NavHostFragment.findNavController(this)
                .navigate(app.res.ViewIds.history);
    }

    public final void openOrderStatus() {
        NavHostFragment.findNavController(this)
                .navigate(app.res.ViewIds.orderStatus);
    }

    /**
     * Xiaomi devices skip the autostart check and go straight to the battery whitelist. On other
     * devices nothing is shown once either PermissionChecker check passes. Otherwise Huawei,
     * OnePlus, Oppo and Vivo get a tip with a guide, and all other vendors get an unsupported
     * toast.
     */
    public final void checkPermissions() {
        if (DeviceVendor.isXiaomi()) {
            ensureBatteryWhitelist(null);
            return;
        }
        // The second check runs only when the battery exemption is missing, because of the &&
        // short-circuit.
        boolean isGranted = PermissionChecker.isGranted(this);
        // isAllowed is false only on the five vendors PermissionChecker lists, and the isXiaomi
        // case has already returned. So this block runs only on the other four vendors when they
        // lack the exemption.
        if (!isGranted && !PermissionChecker.isAllowed(this)) {
            if (DeviceVendor.isHuawei() || DeviceVendor.isOnePlus() || DeviceVendor.isOppo() || DeviceVendor.isVivo()) {
                // Confirming the tip opens the guide popup through showGuide.
                new PopupTip(requireContext(),
                        app.res.StringIds.autoStartTip,
                        app.res.StringIds.autoStartGuide,
                        () -> showGuide())
                        .showPopupWindow();
            } else {
                messageDisplayer.showToastRes(app.res.StringIds.autoStartUnsupported);
            }
        }
    }

    public final void showGuide() {
        new PopupGuide(requireContext()).showPopupWindow();
    }

    /**
     * A null action is allowed, as passed by checkPermissions; then only the toast or the tip
     * appears. If the permission is already granted, the action runs right after the toast;
     * otherwise it runs only after a successful request.
     */
    private void ensureBatteryWhitelist(Runnable action) {
        // Checked through XXPermissions by the permission's name, the same one that
        // requestBatteryPermission asks for.
        boolean isGranted = XXPermissions.isGrantedPermissions(requireContext(),
                "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        if (isGranted) {
            messageDisplayer.showToastRes(app.res.StringIds.batteryAlreadyIgnored);
            if (null != action) {
                action.run();
            }
        } else {
            // isXiaomi gets its own tip text, and every other device gets the generic batteryTip.
            final int message = DeviceVendor.isXiaomi() ? app.res.StringIds.batteryTipXiaomi : app.res.StringIds.batteryTip;
            // The request starts only from the tip's callback, and the action is passed along
            // unchanged, including null.
            new PopupTip(requireContext(), message, () -> requestBatteryPermission(action)).showPopupWindow();
        }
    }

    /**
     * The action is handed to BatteryPermissionCallback, which runs it only when every requested
     * permission is granted.
     */
    public final void requestBatteryPermission(Runnable action) {
        // with(this) ties the request to this fragment rather than to the activity.
        XXPermissions.with(this)
                .permission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")
                .request(new BatteryPermissionCallback(this, action));
    }

    public final void openNotificationSettings() {
        // Notification channels exist only from Android 8.0 (API 26), so older versions open the
        // in-app notification settings page. On newer versions the system page for the
        // "YuanTong-msg" channel is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The package extra names this app, and the channel extra selects which of its
            // channels the system page shows.
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, "YuanTong-msg");
            startActivity(intent);
        } else {
            NavHostFragment.findNavController(this)
                    .navigate(app.res.ViewIds.notificationSettings);
        }
    }

    public final void openScanner() {
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(new Intent(requireContext(), CaptureActivity.class), 1);
    }

    /**
     * Only config is reloaded from the application; user info is left unchanged.
     */
    public final void reloadConfig() {
        // setValue needs the main thread, which holds when the change_success observer calls this.
        // Only config is replaced, and whatever the application currently holds is posted,
        // including null.
        viewModel.config.setValue(RescueApplication.getInstance().getConfig());
    }

    public final void requestSignPath() {
        if (null != requestDisposable && !requestDisposable.isDisposed()) {
            return;
        }
        // On failure an error is shown and the sign page still opens, with a null signPath.
        requestDisposable = TaskRepository.getInstance().getSignImagePath()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription requestResult) throws Throwable {
                            // subscribeOn delivers onSubscribe on the subscribing thread before
                            // switching threads, so the dialog is shown on the main thread that
                            // handled the tap.
                            messageDisplayer.showDialogRes(app.res.StringIds.loadingMessage);
                        }
                    })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Runs after success, after failure, or on disposal from onDestroyView. On
                        // failure it runs only after the error handler has already opened the sign
                        // page.
                        messageDisplayer.dismissDialog();
                    }
                })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String signPath) throws Throwable {
                            // Every emitted path opens the sign page once.
                            openSignPage(signPath);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Throwable {
                            messageDisplayer.showErrorRes(app.res.StringIds.signPathFailed);
                            openSignPage(null);
                        }
                    });
    }

    /**
     * signPath is null when the path request failed, and the page is opened anyway.
     */
    public final void openSignPage(String signPath) {
        Bundle data = new Bundle();
        // A null signPath is still stored under the key, so the page finds the key present with a
        // null value.
        data.putString("signPath", signPath);
        navigateToWithArgs(app.res.ViewIds.signPage, data);
    }
}
