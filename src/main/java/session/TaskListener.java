/*
 * Callback interface of the socket session. The connection callbacks report validation,
 * heartbeats, disconnects and errors. Each task callback carries the DriverMessage or ApiLog read
 * from one server packet type; onNewTask and onAccountLogout carry no data.
 */
package session;

import com.midedex.yuantong.model.ApiLog;
import com.midedex.yuantong.model.DriverMessage;

/**
 * What the socket session reports: ClientHandler calls the connection callbacks, MessageDispatcher
 * one callback per server packet type.
 */
public interface TaskListener {
    void onValidated(boolean valid);

    void onHeartbeat();

    void onNewTask();

    void onTaskCancelled(DriverMessage message);

    void onActiveCancel(DriverMessage message);

    void onTimeoutReminder(DriverMessage message);

    void onTaskInfoChanged(DriverMessage message);

    void onTaskStatusChanged(DriverMessage message);

    void onAnnouncement(ApiLog apiLog);

    void onAccountLogout();

    void onDisconnected();

    void onConnectionError(Throwable cause);
}
