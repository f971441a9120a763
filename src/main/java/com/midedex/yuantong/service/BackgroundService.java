/*
 * Foreground service that keeps location tracking, track-point upload and the task-server
 * connection running. Each start command posts the ongoing notification. startWork then recreates
 * a location subscription, a one-minute upload timer and, through startConnection, a Poller loop
 * on an io thread whose true emissions raise a new-task alert. onDestroy disposes these
 * subscriptions. Disposing the connection cancels the Poller, which leaves its loop and closes its
 * client.
 */
package com.midedex.yuantong.service;

import event.LocationEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import logging.ErrorReporter;
import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;
import app.rescue.service.TaskRepository;
import app.res.AppDrawables;
import app.res.SoundIds;
import app.res.StringIds;
import app.rescue.LocationHelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import com.midedex.yuantong.MainActivity;
import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BackgroundService extends Service {
    /**
     * Vibration timing in milliseconds: no delay, vibrate for 500, then pause for 1000.
     */
    public final static long[] VIBRATE_PATTERN = new long[]{0, 500, 1000};

    /**
     * Id 10 of the new-task alert, kept apart from the foreground notification's id 1 so an alert
     * never replaces it. Repeated alerts reuse this id and replace each other.
     */
    public final int notificationId = 0xa;
    public Disposable locationTask;
    public Disposable uploadTask;
    public Disposable keepAliveTask;
    public Disposable connectionTask;
    public final CompositeDisposable poller = new CompositeDisposable();

    /**
     * Callable from anywhere, including the push receiver. On Android 8.0 and later the service
     * must call startForeground soon after startForegroundService.
     */
    public static void start() {
        ErrorReporter.log("BackgroundService startService");
        Context context = RescueApplication.getInstance().getApplicationContext();
        Intent intent = new Intent(context, BackgroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static void stop() {
        Context context = RescueApplication.getInstance().getApplicationContext();
        ErrorReporter.log("BackgroundService stopService");
        Intent intent = new Intent(context, BackgroundService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ErrorReporter.log("BackgroundService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ErrorReporter.log("onStartCommand");
        Intent notificationIntent = new Intent(this, MainActivity.class);
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, flag);

        Notification notification =
                new NotificationCompat.Builder(this, "YuanTong_Service")
                        .setSmallIcon(AppDrawables.notificationIcon)
                        .setContentTitle(getString(StringIds.SERVICE_TITLE))
                        .setContentText(getString(StringIds.SERVICE_TEXT))
                        .setContentIntent(pendingIntent)
                        .setOngoing(false)
                        .setOnlyAlertOnce(true)
                        .build();

        // Runs on every start command, which meets the startForegroundService requirement.
        // START_STICKY lets the system recreate the service after it is killed, calling this again
        // with a null intent, which this method never reads.
        startForeground(1, notification);
        startWork();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Each call disposes any earlier subscriptions before creating new ones, so repeated start
     * commands do not stack duplicate location streams, timers or Poller loops.
     */
    public void startWork() {
        ErrorReporter.log("startWork");
        startConnection();

        if (locationTask != null) {
            locationTask.dispose();
            locationTask = null;
        }

        // Each location emission is logged and rebroadcast as a LocationEvent on the main thread.
        // An error is logged and ends the subscription.
        locationTask = LocationHelper.observeLocation()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BackgroundService::onLocation, ErrorReporter::logError);

        if (uploadTask != null) {
            uploadTask.dispose();
            uploadTask = null;
        }

        // The first tick fires one minute after subscribing, then one each minute. Each tick
        // queries pending track points on an io thread, hands the list to uploadTrackPoints and
        // logs each result. Any error ends the timer until the next startWork.
        uploadTask = Flowable.interval(1, TimeUnit.MINUTES)
                .observeOn(Schedulers.io())
                .map(BackgroundService::loadPendingUploads)
                .flatMap(BackgroundService::uploadAll)
                .subscribe(ErrorReporter::log, ErrorReporter::logError);
    }

    @Override
    public void onDestroy() {
        // Clears the stored last upload time so that a later service instance starts without it.
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        p.edit()
                .remove("last_upload_time")
                .apply();

        super.onDestroy();

        if (locationTask != null) {
            locationTask.dispose();
            locationTask = null;
        }

        if (uploadTask != null) {
            uploadTask.dispose();
            uploadTask = null;
        }

        if (keepAliveTask != null) {
            keepAliveTask.dispose();
            keepAliveTask = null;
        }

        poller.dispose();

        // Disposing the connection runs the Poller's cancellable, which sets closed so its loop
        // exits and closes the client.
        if (connectionTask != null) {
            connectionTask.dispose();
        }

        // Passing true also removes the ongoing notification.
        stopForeground(true);
        ErrorReporter.log("Service destroy");
    }

    public final void startConnection() {
        if (connectionTask != null) {
            connectionTask.dispose();
        }

        // Poller blocks its subscribing thread, so subscribeOn(io) keeps that loop off the main
        // thread. BUFFER keeps every new-task emission until the main thread takes it.
        connectionTask = Flowable.create(new Poller(this), BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewTask, ErrorReporter::logError);
    }

    public final void onNewTask(Boolean newTask) throws Throwable {
        ErrorReporter.log(newTask);
        // Each new-task emission raises the new-task alert; false is ignored.
        if (newTask) {
            showNotification();
        }
    }

    public static Publisher uploadAll(List pt) throws Throwable {
        return TaskRepository.getInstance().uploadTrackPoints(pt);
    }

    /**
     * The tick value is ignored; the parameter exists only to fit the map signature.
     */
    public static List loadPendingUploads(Long i) throws Throwable {
        return RescueDB.getInstance().getDao().getPendingList();
    }

    public static void onLocation(Boolean v) throws Throwable {
        ErrorReporter.log("定位" + v);
        EventBus.getDefault().post(new LocationEvent());
    }

    /**
     * Tapping opens MainActivity as a new task with any existing task cleared. Sound and vibration
     * follow the notify_audio and notify_vibration preferences, both on by default. On Android 8.0
     * and later the channel's own settings decide these instead.
     */
    public final void showNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        int flag = PendingIntent.FLAG_MUTABLE;

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, flag);

        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);
        boolean enableAudio = p.getBoolean("notify_audio", true);
        boolean enableVib = p.getBoolean("notify_vibration", true);

        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "YuanTong-msg");
        b.setSmallIcon(AppDrawables.notificationIcon)
                .setContentTitle("有新任务")
                .setContentText("有新的任务指派给你，请处理")
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        if (enableAudio) {
            b.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + SoundIds.notifySound));
        }

        if (enableVib) {
            b.setVibrate(VIBRATE_PATTERN);
        }

        NotificationManagerCompat.from(this).notify(notificationId, b.build());
    }

    /**
     * Logs and swallows an interruption, so the caller's loop keeps running and the thread's
     * interrupted flag stays cleared.
     */
    public final void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            ErrorReporter.logError(e);
        }
    }

    /**
     * Static bridge that Poller uses to pause its loop through the service.
     */
    public static void sleepFor(BackgroundService service, long millis) {
        service.sleep(millis);
    }
}
