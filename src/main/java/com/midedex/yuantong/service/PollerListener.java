/*
 * Receives callbacks from the task session and maps them onto the Poller's connection state, the
 * app's event buses and the new-task stream. Only logout, new task, disconnect and validation have
 * effects beyond logging.
 */
package com.midedex.yuantong.service;

import org.greenrobot.eventbus.EventBus;
import event.ConnectedEvent;
import event.LogoutEvent;
import event.StatusEvent;
import logging.ErrorReporter;
import io.reactivex.rxjava3.core.FlowableEmitter;

import com.midedex.yuantong.model.ApiLog;
import com.midedex.yuantong.model.DriverMessage;

import session.TaskListener;

public class PollerListener implements TaskListener {
    private final FlowableEmitter<Boolean> emitter;
    private final Poller poller;

    public PollerListener(Poller poller, FlowableEmitter<Boolean> emitter) {
        this.poller = poller;
        this.emitter = emitter;
    }

    @Override
    public void onAccountLogout() {
        // The activity logs the driver out the way the Mine tab does.
        app.common.EventBus.getDefault().post(new LogoutEvent());
    }

    @Override
    public void onAnnouncement(ApiLog apiLog) {
    }

    @Override
    public void onNewTask() {
        // The true emission drives BackgroundService.onNewTask, which shows the alert.
        EventBus.getDefault().post(new ConnectedEvent());
        // The status event reloads the open task list.
        app.common.EventBus.getDefault().post(new StatusEvent());
        emitter.onNext(true);
    }

    @Override
    public void onDisconnected() {
        // State 0 makes the Poller's inner loop exit and its outer loop reconnect on a later pass.
        ErrorReporter.log("连接已丢失");
        Poller.getClientProcessor(poller).setState(0);
    }

    @Override
    public void onActiveCancel(DriverMessage message) {

    }

    @Override
    public void onTaskInfoChanged(DriverMessage message) {

    }

    @Override
    public void onValidated(boolean result) {
        // A rejected login drops back to state 1, so the Poller registers again on its next pass;
        // acceptance sets 2 and starts record dispatch.
        ErrorReporter.log("登录返回=" + result);
        Poller.getClientProcessor(poller).setState(result ? 2 : 1);
    }

    @Override
    public void onHeartbeat() {
        ErrorReporter.log("心跳响应");
    }

    @Override
    public void onTaskStatusChanged(DriverMessage message) {

    }

    @Override
    public void onTimeoutReminder(DriverMessage message) {

    }

    @Override
    public void onTaskCancelled(DriverMessage message) {

    }

    @Override
    public void onConnectionError(Throwable error) {
        // Errors are only logged; the state is left unchanged here.
        ErrorReporter.logError(error);
    }
}
