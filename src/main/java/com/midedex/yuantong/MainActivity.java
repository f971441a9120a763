/*
 * Hosts the app's navigation screens and runs its startup work: keeps the screen on, starts two
 * update checks, rebuilds notification channels, switches the toolbar per destination, records
 * map-library consent and deletes photo files older than thirty days. Push setup waits for a
 * stored agreement flag, which a dialog asks for. After that, a chain of callbacks asks in turn
 * for notification, storage/location and battery-optimization permissions. It then shows a
 * one-time background-service tip that can lead to a vendor settings guide. Event-bus
 * subscriptions bound to the activity lifecycle forward reloads, task messages and server logouts
 * to the task view model or a toast.
 */
package com.midedex.yuantong;

import app.base.BaseActivity;

import app.binding.ToolbarGroupBindingImpl;

import app.common.DeviceIds;
import app.common.EventBus;

import entity.PhotoItem;

import app.event.ReloadEvent;
import event.LogoutEvent;
import event.TaskEvent;

import logging.ErrorReporter;

import app.rescue.DeviceVendor;
import app.rescue.FileDownloader;
import app.rescue.LoadingDialog;
import app.rescue.PermissionChecker;

import app.viewmodel.MainViewModel;
import app.rescue2.TaskViewModel;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.preference.PreferenceManager;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.navi.NaviSetting;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.gyf.immersionbar.ImmersionBar;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xupdate.utils.UpdateUtils;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.service.BackgroundService;
import com.midedex.yuantong.utils.PopupGuide;
import com.midedex.yuantong.utils.PopupTip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableEmitter;
import io.reactivex.rxjava3.core.CompletableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class MainActivity extends BaseActivity<MainViewModel, ToolbarGroupBindingImpl> {

    /**
     * Set in initView through ViewModelProvider, so every lookup with this activity as owner gets
     * the same instance; it is null until initView runs, which the reload handler checks for.
     */
    public TaskViewModel taskViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public Class<? extends MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    /**
     * The agreement check comes last, so push setup and the permission prompts start only after
     * the toolbar, navigation, channels and taskViewModel are in place.
     */
    @Override
    public void initView() {
        // Keep screen on
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );

        super.initView();

        // Initialize In-App Update
        initUpdate();
        // Runs alongside the XUpdate setup. The result arrives in checkoutCallback, a field
        // assigned when the activity is constructed, so it is ready by the time this runs.
        PgyerSDKManager.checkVersionUpdate(this, checkoutCallback);

        // Create notification channels
        createNotificationChannels();

        // Setup Navigation
        setSupportActionBar(binding.toolbar);

        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // Both ids are top-level destinations: the toolbar shows no Up arrow on them, and every
        // other destination gets one.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
            R.id.nav_events_scan,
            R.id.nav_customer_register
        ).build();

        NavigationUI.setupWithNavController(binding.toolbar, navController, appBarConfiguration);

        // Listen for navigation changes to control toolbar visibility
        navController.addOnDestinationChangedListener(new NavController.OnDestinationChangedListener() {
            @Override
            public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
                // Scan and register hide the toolbar group, and login hides it through its own
                // method with the same body; every other destination shows it.
                int destId = destination.getId();
                if (destId == R.id.nav_events_scan || destId == R.id.nav_customer_register) {
                    hideToolbar();
                } else if (destId == R.id.nav_login) {
                     hideToolbarOnLogin();
                } else {
                    showToolbar();
                }
            }
        });

        // Initialize AMap Privacy
        MapsInitializer.updatePrivacyShow(this, true, true);
        // Together with the call before it, these mark consent as shown and agreed for the map,
        // location and navigation components on every start, whatever the agreement flag checked
        // below holds.
        MapsInitializer.updatePrivacyAgree(this, true);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        NaviSetting.updatePrivacyShow(this, true, true);
        NaviSetting.updatePrivacyAgree(this, true);

        // Initialize ViewModel
        taskViewModel = new ViewModelProvider(this).get(TaskViewModel.class);

        // Cancel the notification with id 2
        android.app.NotificationManager nm = (android.app.NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        nm.cancel(2);

        // Clear expired cache
        clearExpiredCache();

        // Check agreement
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("agree", false)) {
            // With the flag already saved, push and the permission chain start at once; otherwise
            // they wait for the dialog's agree button.
            initPush();
        } else {
            // Reached on a first start, and again after any start where the dialog was dismissed
            // without a choice, since only the agree button saves the flag.
            showAgreementDialog();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void subscribeEvents() {
        // Each stream below moves to the main thread, is composed with lifecycleProvider() and
        // sends errors to ErrorReporter, so its handler can touch views and call LiveData's
        // setValue.
        super.subscribeEvents();

        // Listen for reload event
        EventBus.getDefault().toObservable(ReloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider())
                .subscribe(
                        new Consumer<ReloadEvent>() {
                            @Override
                            public void accept(ReloadEvent event) throws Throwable {
                                // taskViewModel is assigned in initView. This check drops a reload
                                // that arrives before then.
                                if (taskViewModel != null) {
                                    taskViewModel.reload();
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                ErrorReporter.error(throwable);
                            }
                        }
                );

        // Listen for task events and show their message
        EventBus.getDefault().toObservable(TaskEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider())
                .subscribe(
                        new Consumer<TaskEvent>() {
                            @Override
                            public void accept(TaskEvent event) throws Throwable {
                                messageDisplayer.showToast(event.getMessage());
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                ErrorReporter.error(throwable);
                            }
                        }
                );

        // A logout by the server (socket type 153) takes the Mine tab's logout, as its button's
        // server check does.
        EventBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider())
                .subscribe(event -> TaskViewModel.logoutEventOf(taskViewModel).setValue(true), ErrorReporter::error);
    }

    /**
     * Configures XUpdate for the whole application on each initView. Requests are POSTs over any
     * network, with auto mode and silent install off, and carry versionCode, the package name as
     * appKey and the device serial. Failures are not shown here: each UpdateError is posted to the
     * event bus. FileDownloader does the HTTP work.
     */
    public final void initUpdate() {
        XUpdate.get()
                .debug(false)
                .isWifiOnly(false)
                .isGet(false)
                .isAutoMode(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))
                .param("appKey", getPackageName())
                .param("serialNo", DeviceIds.getSerialNo(this))
                .setOnUpdateFailureListener(
                        new OnUpdateFailureListener() {
                            @Override
                            public void onFailure(UpdateError error) {
                                EventBus.getDefault().post(error);
                            }
                        }
                )
                .supportSilentInstall(false)
                .setIUpdateHttpService(new FileDownloader())
                .init(getApplication());
    }

    /**
     * Receives the Pgyer check started in initView. A forced update downloads at once without
     * asking; any other new version opens a dialog. A failure or a no-new-version result is only
     * logged.
     */
    public final CheckoutCallBack checkoutCallback = new CheckoutCallBack() {
        @Override
        public void onFail(String error) {
            ErrorReporter.debug("onFail:" + error);
        }

        @Override
        public void onNewVersionExist(CheckSoftModel model) {
            ErrorReporter.debug(model);
            if (model.isNeedForceUpdate()) {
                downloadApk(model);
            } else {
                showUpdateDialog(model);
            }
        }

        @Override
        public void onNonentityVersionExist(String error) {
            ErrorReporter.debug("onNonentityVersionExist:" + error);
        }
    };

    /**
     * Deletes photo files whose records the query returns as older than thirty days. The work runs
     * on the io scheduler, and completion is logged on the main thread. Only the files are
     * removed; the records themselves are left as they are.
     */
    public final void clearExpiredCache() {
        Completable.create(
                new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(CompletableEmitter emitter) throws Throwable {
                        // 2,592,000,000 ms is 30 × 24 × 60 × 60 × 1000; at a clock of
                        // 5,000,000,000,000 the cutoff is 4,997,408,000,000.
                        long oneMonthAgo = System.currentTimeMillis() - (2592000000L);
                        List<PhotoItem> list = RescueDB.getInstance().photoItemDao().queryBefore(oneMonthAgo);
                        for (PhotoItem item : list) {
                            // The try sits inside the loop, so one item that throws (a null path,
                            // for instance) is reported and the remaining items are still
                            // processed.
                            try {
                                File file = new File(item.getPath());
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception e) {
                                ErrorReporter.error(e);
                            }
                        }
                        // Completes once every item has been tried; an exception from the query
                        // itself reaches the error consumer instead.
                        emitter.onComplete();
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycleProvider())
                .subscribe(
                        new Action() {
                            @Override
                            public void run() throws Throwable {
                                ErrorReporter.debug("clear finish");
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                ErrorReporter.error(throwable);
                            }
                        }
                );
    }

    /**
     * Downloads the APK from the model's URL into the external cache directory. The progress
     * dialog opens on start and closes on completion or error, so it does not stay up once the
     * download ends. Used for forced updates and for the update dialog's confirm button.
     */
    public final void downloadApk(CheckSoftModel model) {
        XUpdate.newBuild(this)
                .apkCacheDir(getExternalCacheDir().getAbsolutePath())
                .build()
                .download(model.getDownloadURL(),
                        new OnFileDownloadListener() {
                            @Override
                            public void onStart() {
                                LoadingDialog.showProgress(MainActivity.this, "下载进度", false);
                            }

                            @Override
                            public void onProgress(float progress, long total) {
                                // progress is a fraction turned into a whole percent: 0.426 × 100
                                // = 42.6, rounded to 43.
                                LoadingDialog.updateProgress(Math.round(progress * 100));
                            }

                            @Override
                            public boolean onCompleted(File file) {
                                LoadingDialog.dismissProgress();
                                return true;
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                LoadingDialog.dismissProgress();
                            }
                        });
    }

    @SuppressLint("CheckResult")
    public final void initPush() {
        JPushInterface.setDebugMode(false);

        JPushInterface.init(MainActivity.this);

        requestNotificationPermission(() -> requestPermissionsThenCheck());
    }

    /**
     * Runs on every initView. From API 26 it removes four older channel ids, then creates a silent
     * service channel and a message channel with a custom sound, a red light, BackgroundService's
     * vibration pattern and a badge. Below API 26 it creates nothing.
     */
    public final void createNotificationChannels() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.deleteNotificationChannel("YuanTong-msg00");
            notificationManager.deleteNotificationChannel("YuanTong-msg01");
            notificationManager.deleteNotificationChannel("YuanTong-msg10");
            notificationManager.deleteNotificationChannel("YuanTong-msg11");

            // Service Channel (no sound, vibration or lights)
            // Once a channel exists, the app cannot change its sound or vibration. Changing those
            // settings needs a new channel id.
            NotificationChannel channel = new NotificationChannel("YuanTong_Service", this.getString(R.string.channel_service_name), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(this.getString(R.string.channel_service_desc));
            channel.enableVibration(false);
            channel.setSound(null, null);
            channel.enableLights(false);
            notificationManager.createNotificationChannel(channel);

            // Message Channel (High importance, sound)
            NotificationChannel msgChannel = new NotificationChannel("YuanTong-msg", this.getString(R.string.channel_msg_name), NotificationManager.IMPORTANCE_HIGH);
            msgChannel.setDescription(this.getString(R.string.channel_msg_desc));
            msgChannel.enableLights(true);
            msgChannel.setLightColor(Color.RED);

            // Builds an android.resource URI from the package name and the raw resource id, a form
            // setSound accepts.
            Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.push);

            msgChannel.setSound(soundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);

            msgChannel.enableVibration(true);
            msgChannel.setVibrationPattern(BackgroundService.VIBRATE_PATTERN);
            msgChannel.setShowBadge(true);
            notificationManager.createNotificationChannel(msgChannel);
        }
    }



    /**
     * Second link. A partial storage grant still runs the battery step; only a denial ends the
     * chain here.
     */
    public final void requestPermissionsThenCheck() {
        requestStoragePermissions(() -> {
            checkBatteryThenTip();
        });
    }

    public final void checkBatteryThenTip() {
        checkBatteryOptimization(() -> showBackgroundServiceTip());
    }

    /**
     * Goes straight to next when the exemption is already held. Otherwise next goes to the tip's
     * action and, from there, to the request, where only BatteryPermissionCallback's full-grant
     * path runs it.
     */
    public final void checkBatteryOptimization(Runnable next) {
        if (XXPermissions.isGrantedPermissions(this, "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS")) {
            if (next != null) next.run();
            return;
        }

        int msgRes = DeviceVendor.isXiaomi() ?
            R.string.msg_need_close_battery_opt_xiaomi :
            R.string.msg_need_close_battery_opt;

        new PopupTip(this, msgRes, () -> requestIgnoreBattery(next)).showPopupWindow();
    }

    public final void requestIgnoreBattery(Runnable next) {
        XXPermissions.with(this).permission("android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS").request(new BatteryPermissionCallback(this, next));
    }

    @SuppressLint("CheckResult")
    public final void requestStoragePermissions(Runnable next) {
        List<String> permissions = new ArrayList<>();

        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.READ_MEDIA_IMAGES");
        permissions.add("android.permission.READ_MEDIA_VIDEO");
        permissions.add("android.permission.READ_MEDIA_AUDIO");

        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add("android.permission.ACCESS_BACKGROUND_LOCATION");
        }

        XXPermissions.with(this).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (!all) {
                    messageDisplayer.showErrorRes(R.string.please_give_all_permission);
                }
                if (next != null) next.run();
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                OnPermissionCallback.super.onDenied(permissions, never);
            }
        });
    }

    /**
     * First link of the chain. A partial grant shows the denied message and still continues; a
     * denial leaves next unrun.
     */
    public final void requestNotificationPermission(Runnable next) {
        XXPermissions.with(this).permission("android.permission.NOTIFICATION_SERVICE").request(
            new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (!all) {
                        showPermissionDenied();
                    }
                    if (next != null) next.run();
                }

                @Override
                public void onDenied(List deniedList, boolean never) {
                    OnPermissionCallback.super.onDenied(deniedList, never);
                }
            }
        );
    }

    /**
     * Also called by BatteryPermissionCallback on a partial grant.
     */
    public final void showPermissionDenied() {
        messageDisplayer.showErrorRes(R.string.please_give_all_permission);
    }

    /**
     * Last step, reached from the background-service tip's action. Nothing is shown if either
     * background running or auto-start is already allowed. Otherwise Huawei, OnePlus, Oppo and
     * Vivo devices get a tip whose button opens the guide popup; other vendors get only a toast.
     */
    public final void showSettingsTip() {
        boolean isPermissionGranted = PermissionChecker.isBackgroundAllowed(this)
            || PermissionChecker.isAutoStartAllowed(this);

        if (!isPermissionGranted) {
            if (DeviceVendor.isHuawei() || DeviceVendor.isOnePlus() || DeviceVendor.isOppo() || DeviceVendor.isVivo()) {
                new PopupTip(this, R.string.msg_background_need, R.string.go_setting, () -> showGuidePopup()).showPopupWindow();
            } else {
                messageDisplayer.showToastRes(R.string.msg_background_need_system);
            }
        }
    }

    /**
     * Shown at most once until app data is cleared. The flag defaults to true and is cleared as
     * soon as the tip appears, before the user acts, so dismissing the tip also suppresses it from
     * then on.
     */
    public final void showBackgroundServiceTip() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        boolean needTip = sp.getBoolean("needShowSetBackgroundService", true);
        if (needTip) {
            new PopupTip(this, R.string.msg_background_service, () -> showSettingsTip()).showPopupWindow();
            sp.edit().putBoolean("needShowSetBackgroundService", false).apply();
        }
    }

    public final void showGuidePopup() {
        new PopupGuide(this).showPopupWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The toolbar's Up arrow is sent through the back dispatcher, so it is handled like a back
     * press, including any registered back callbacks.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Agree saves the flag and starts push; disagree stops BackgroundService and closes the
     * activity. The dialog is cancelable, so closing it with back or an outside tap runs neither
     * branch: nothing is saved, and the dialog appears again on the next initView.
     */
    public final void showAgreementDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(Html.fromHtml(getString(R.string.agreement_content)));

        new AlertDialog.Builder(this)
                .setTitle(R.string.agreement_title)
                .setView(view)
                .setCancelable(true)
                .setNegativeButton(R.string.agreement_not_agree,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                BackgroundService.stop();
                                MainActivity.this.finish();
                            }
                        }
                )
                .setPositiveButton(R.string.agreement_agree,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                saveAgreement();
                                initPush();
                            }
                        }
                ).create().show();
    }

    /**
     * apply() writes to disk in the background but updates the in-memory value at once, so a read
     * right after returns true.
     */
    public final void saveAgreement() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("agree", true);
        editor.apply();
    }

    /**
     * Optional update: the version name fills the string resource's format placeholder, and the
     * description is shown as given. Confirming starts downloadApk; cancel's empty listener relies
     * on AlertDialog closing itself when a button is clicked.
     */
    public final void showUpdateDialog(final CheckSoftModel model) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_version_update, null);
        TextView tvVersion = view.findViewById(R.id.tv_version_name);
        TextView tvContent = view.findViewById(R.id.tv_update_content);
        tvVersion.setText(String.format(getString(R.string.version_name_info), model.getBuildVersion()));
        tvContent.setText(model.getBuildUpdateDescription());

        new AlertDialog.Builder(this)
                .setView(view)
                .setPositiveButton(R.string.application_details_settings,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downloadApk(model);
                                dialogInterface.dismiss();
                            }
                        }
                )
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }
                ).create().show();
    }

    /**
     * Used for the scan and register screens: the toolbar group leaves the layout and the status
     * bar becomes transparent.
     */
    public final void hideToolbar() {
        binding.group.setVisibility(View.GONE);
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * A separate entry point, used only for the login destination.
     */
    public final void hideToolbarOnLogin() {
        binding.group.setVisibility(View.GONE);
        ImmersionBar.with(this).transparentStatusBar().init();
    }

    /**
     * Restores the group, asks ImmersionBar for dark status-bar icons and passes binding.toolbar
     * as the title bar.
     */
    public final void showToolbar() {
        binding.group.setVisibility(View.VISIBLE);
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true).titleBar(binding.toolbar).init();
    }
}
