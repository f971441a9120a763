package com.midedex.yuantong;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.rescue.PictureEngineImpl;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.tencent.bugly.crashreport.CrashReport;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.UserInfo;

import java.lang.ref.WeakReference;

/**
 * Holds session state in plain fields. Nothing here persists them, so they are empty again after a
 * process restart.
 */
public class RescueApplication extends MultiDexApplication implements IApp {
    public static RescueApplication instance;

    public CarInfo config;
    // user is read as a field: the platform's ContextWrapper already has getUser() with another
    // return type.
    public UserInfo user;
    public String gpsType;
    public LocationRecord location;
    public String taskCode;
    public String taskStatus;
    /** The activity of the page shown now (each page sets it as it resumes), for view models' dialogs. */
    public WeakReference<Activity> pageActivity = new WeakReference<>(null);

    /**
     * Returns null until onCreate has run, including during attachBaseContext.
     */
    public static RescueApplication getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

        // Started in attachBaseContext, before onCreate, so the SDK is set up before any activity
        // calls checkVersionUpdate.
        new PgyerSDKManager.Init().setContext(this).start();
    }

    public CarInfo getConfig() {
        return config;
    }

    public String getGpsType() {
        return gpsType;
    }

    public LocationRecord getLocation() {
        return location;
    }

    public String getTaskCode() {
        return taskCode;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine is created on each call.
        return new PictureEngineImpl();
    }

    /**
     * Null until setDutyStatus is called. Callers that unbox it must check for null first.
     */
    public Integer dutyStatus;

    public Integer getDutyStatus() {
        return dutyStatus;
    }

    public void setConfig(CarInfo config) {
        this.config = config;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setGpsType(String gpsType) {
        this.gpsType = gpsType;
    }

    public void setLocation(LocationRecord location) {
        boolean firstFix = this.location == null && location != null;
        this.location = location;
        // The waiting orders' rows could not plan their way before the truck's first fix.
        if (firstFix) {
            app.common.EventBus.getDefault().post(new event.RouteEvent());
        }
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setDutyStatus(Integer dutyStatus) {
        this.dutyStatus = dutyStatus;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the two calls below can already reach getInstance.
        instance = this;
        PictureAppMaster.getInstance().setApp(this);
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public Context getAppContext() {
        return this;
    }
}
