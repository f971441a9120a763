/*
 * Runs the blocking connect, register and report loop behind the service's connection Flowable.
 * subscribe drives a LocationReporter through its states. PollerListener, created here with the
 * emitter, changes those states on callbacks and emits new-task signals. Cancellation sets closed,
 * which ends both loops, closes the reporter and completes the stream.
 */
package com.midedex.yuantong.service;

import android.text.TextUtils;

import logging.ErrorReporter;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;

import com.midedex.yuantong.RescueApplication;
import com.midedex.yuantong.database.RescueDB;
import com.midedex.yuantong.model.CarInfo;
import com.midedex.yuantong.model.LocationRecord;
import com.midedex.yuantong.model.UserInfo;

import session.ClientHandler;
import session.LocationReporter;

public class Poller implements FlowableOnSubscribe<Boolean> {
    private final BackgroundService service;
    public LocationReporter clientProcessor;
    /**
     * Written by the cancelling thread and read by the loop thread, hence volatile.
     */
    public volatile boolean closed;
    /**
     * Time of the last empty query; 0 makes the next tryDispatch query at once.
     */
    public long lastUploadTime;

    public Poller(BackgroundService service) {
        this.service = service;
    }

    public static LocationReporter getClientProcessor(Poller poller) {
        return poller.clientProcessor;
    }

    @Override
    public void subscribe(FlowableEmitter<Boolean> emitter) throws Throwable {
        // Cancelling only sets the flag; the loop notices it at its next check instead of being
        // interrupted.
        emitter.setCancellable(this::close);
        clientProcessor = new LocationReporter(new ClientHandler(new PollerListener(this, emitter)));

        // 状态：0 未连接，1 已连接待登录，2 已登录
        while (true) {

            UserInfo user = RescueApplication.getInstance().user;
            if (clientProcessor.getState() == 0 && user != null && user.getIpPortBean() != null) {
                clientProcessor.connect(user.getIpPortBean().getServiceIP(),
                        user.getIpPortBean().getServicePort());
            }

            // Registration is retried on each outer pass while the state stays 1, and only once a
            // car id is configured.
            if (clientProcessor.getState() == 1 && user != null) {
                CarInfo config = RescueApplication.getInstance().getConfig();
                if (config != null && !TextUtils.isEmpty(config.getCarId())) {
                    clientProcessor.register(config.getCarId(), user.getUser_id());
                }
            }

            // While logged in, records are sent back to back, and the 500 ms pause follows only an
            // empty or skipped query. A disconnect or a failed login changes the state and drops
            // back to the outer loop.
            while (!closed && clientProcessor.getState() == 2) {
                if (tryDispatch()) {
                    BackgroundService.sleepFor(service, 500);
                }
            }

            BackgroundService.sleepFor(service, 1000);

            if (closed){
                break;
            }
        }

        clientProcessor.close();
        ErrorReporter.log("mClientProcessor Closed");
        emitter.onComplete();
    }

    public final void close() throws Throwable {
        closed = true;
    }

    // 没有待发记录时 10 秒内不再查库；返回 true 表示调用方应等待
    public final boolean tryDispatch() {
        long current = System.currentTimeMillis();
        // Example: an empty query at t=100000 sets lastUploadTime to 100000, so calls until
        // t=110000 skip the database. A found record is reported, marked status 2 and resets
        // lastUploadTime to 0, so the next call queries at once.
        if (current - lastUploadTime > 10 * 1000) {
            LocationRecord record = RescueDB.getInstance().getDao().getNextPending();
            if (record != null) {
                clientProcessor.reportLocation(record);
                RescueDB.getInstance().getDao().updateStatus(record.getId(), 2);
                lastUploadTime = 0;
                return false;
            } else {
                lastUploadTime = current;
            }
        }

        return true;
    }
}
