/*
 * Turns each decoded server packet into listener callbacks and UI events. dispatch switches on the
 * packet type and calls one handler method. Most handlers decode the body as UTF-8 and parse it
 * with the shared Gson into an ApiResponse of the expected data type. They stop if the data is
 * null; otherwise they call the listener if one is set and post events. All of this runs on the
 * Netty thread that read the packet, so the listener and EventBus subscribers are called on that
 * thread.
 */
package session;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.midedex.yuantong.model.ApiLog;
import com.midedex.yuantong.model.ApiResponse;
import com.midedex.yuantong.model.DriverMessage;

import protocol.Packet;
import event.RefreshEvent;
import event.StatusEvent;
import event.TaskEvent;
import app.common.EventBus;
import logging.ErrorReporter;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Routes server packets by type; handlers decode the body as UTF-8 JSON, call the listener, and
 * most also post events through EventBus.getDefault().
 */
public class MessageDispatcher  {

	/**
	 * Date fields in incoming JSON are parsed with this pattern; a value in another format makes
	 * fromJson throw.
	 */
	public Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

	/**
	 * May be null; every handler checks it before calling, but events are posted either way.
	 */
	public final TaskListener listener;

	public MessageDispatcher(TaskListener listener) {
		this.listener = listener;
	}

    public final void onReadAck(ChannelHandlerContext ctx, Packet packet) {

	}

	public final void onTaskInfoChanged(ChannelHandlerContext ctx, Packet packet) throws UnsupportedEncodingException {
		String json = new String(packet.body, StandardCharsets.UTF_8);

		// The anonymous TypeToken subclass keeps the full generic type at runtime, so the data is
		// built as a DriverMessage rather than a generic map.
		ApiResponse<DriverMessage> apiResponse = gson.fromJson(json,
				new TypeToken<ApiResponse<DriverMessage>>() {
				}.getType());
        // A response without data stops here, so neither the listener nor any event hears about
        // it.
        if (apiResponse.getData() == null){
            return;
        }
        if (listener != null){
            listener.onTaskInfoChanged(apiResponse.getData());
        }

		// Posted even when there is no listener; this is the only handler that also posts a
		// RefreshEvent.
		EventBus.getDefault().post(new TaskEvent("任务信息变更",apiResponse.getMsg()));
		EventBus.getDefault().post(new RefreshEvent());
		EventBus.getDefault().post(new StatusEvent());
	}

	public final void onHeartbeatReply(ChannelHandlerContext ctx, Packet packet) {
		// The reply body is not read; only the listener is told.
		if (listener != null) {
			listener.onHeartbeat();
		}
	}

	public final void onCancelNotice(ChannelHandlerContext ctx, Packet packet) throws UnsupportedEncodingException {
		String json = new String(packet.body, StandardCharsets.UTF_8);
		// Logs the raw body at error level through Android's Log before parsing.
		Log.e("==主动取消通知==>",json);
		ApiResponse<DriverMessage> apiResponse = gson.fromJson(json,
				new TypeToken<ApiResponse<DriverMessage>>() {
				}.getType());
        if (apiResponse.getData() == null){
            return;
        }
		if (listener != null) {
			listener.onActiveCancel(apiResponse.getData());
		}
		// Uses the same title text as onTaskCancelled, so type 7 and type 8 notices look the same
		// to event subscribers.
		EventBus.getDefault().post(new TaskEvent("任务已经取消",apiResponse.getMsg()));
		EventBus.getDefault().post(new StatusEvent());
	}

	public final void onNewTask(ChannelHandlerContext ctx, Packet packet) {
        String json = new String(packet.body, StandardCharsets.UTF_8);
        // The body is only logged, not parsed; the listener gets no task data and no events are
        // posted.
        ErrorReporter.log(json);
        if (listener != null) {
			listener.onNewTask();
		}
	}

	public final void onAccountLogout(ChannelHandlerContext ctx, Packet packet) throws UnsupportedEncodingException {
		String json = new String(packet.body, StandardCharsets.UTF_8);

		ApiResponse<Object> apiResponse = gson.fromJson(json,
				new TypeToken<ApiResponse<Object>>() {
				}.getType());

		// The listener is told with no data, and no events follow.
		if (listener != null) {
			listener.onAccountLogout();
		}
	}

	public final void onTimeoutReminder(ChannelHandlerContext ctx, Packet packet) throws UnsupportedEncodingException {
		String json = new String(packet.body, StandardCharsets.UTF_8);

		ApiResponse<DriverMessage> apiResponse = gson.fromJson(json,
				new TypeToken<ApiResponse<DriverMessage>>() {
				}.getType());
        if (apiResponse.getData() == null){
            return;
        }
		if (listener != null) {
			listener.onTimeoutReminder(apiResponse.getData());

		}
		// Only a TaskEvent is posted here, without a StatusEvent.
		EventBus.getDefault().post(new TaskEvent("超时提醒",apiResponse.getMsg()));
	}

	public final void onValidated(ChannelHandlerContext ctx, Packet packet) {
		try {
			// Decoding by charset name is what can throw UnsupportedEncodingException; this
			// handler catches its own errors, so dispatch never sees them.
			String json = new String(packet.body, "utf-8");
			ErrorReporter.logTagged("====>",json);
			ApiResponse<Object> apiResponse = gson.fromJson(json,
					new TypeToken<ApiResponse<Object>>() {
					}.getType());
			if (listener != null) {
				// Only the isValid flag from the response reaches the listener.
				listener.onValidated(apiResponse.isValid());
			}
		} catch (Exception e) {
			ErrorReporter.logException(e);
		}
	}

	public final void onTaskCancelled(ChannelHandlerContext ctx, Packet packet) throws UnsupportedEncodingException {
		String json = new String(packet.body, StandardCharsets.UTF_8);

		ApiResponse<DriverMessage> apiResponse = gson.fromJson(json,
				new TypeToken<ApiResponse<DriverMessage>>() {
				}.getType());
        if (apiResponse.getData() == null){
            return;

        }
		if (listener != null) {
			listener.onTaskCancelled(apiResponse.getData());
		}
		EventBus.getDefault().post(new TaskEvent("任务已经取消",apiResponse.getMsg()));
		EventBus.getDefault().post(new StatusEvent());
	}
    public final void onAnnouncement(ChannelHandlerContext ctx, Packet packet) throws UnsupportedEncodingException {
        String json = new String(packet.body, StandardCharsets.UTF_8);
        ApiResponse<ApiLog> apiResponse = gson.fromJson(json,
                new TypeToken<ApiResponse<ApiLog>>() {
                }.getType());
        if (apiResponse.getData() == null){
            return;
        }
        if (listener != null) {
            // Announcements reach only the listener; no events are posted.
            listener.onAnnouncement(apiResponse.getData());
        }
    }

    public final void onTaskStatusChanged(ChannelHandlerContext ctx, Packet packet) {
        // Catches its own exceptions, unlike most handlers here.
        try {
            String json = new String(packet.body, StandardCharsets.UTF_8);

            ApiResponse<DriverMessage> apiResponse = gson.fromJson(json,
                    new TypeToken<ApiResponse<DriverMessage>>() {
                    }.getType());
            if (apiResponse.getData() == null) {
                return;
            }
            if (listener != null) {
                listener.onTaskStatusChanged(apiResponse.getData());
            }
            EventBus.getDefault().post(new TaskEvent("任务状态变更", apiResponse.getMsg()));
            EventBus.getDefault().post(new StatusEvent());
        }catch (Exception e){
            ErrorReporter.logException(e);
        }
    }

	// routes a server packet by its command type
	public void dispatch(ChannelHandlerContext ctx, Packet packet) {
        try {
            // Types not listed match no case and are dropped without logging.
            switch (packet.type) {
                case 1:
                    onValidated(ctx, packet);
                    break;
                case 254:
                    ErrorReporter.log("心跳返回");
                    onHeartbeatReply(ctx, packet);
                    break;
                case 3:
                    ErrorReporter.log("后台已读状态");
                    onReadAck(ctx, packet);
                    break;
                case 6:
                    ErrorReporter.log("新任务通知");
                    onNewTask(ctx, packet);
                    break;
                case 16:
                    ErrorReporter.log("任务超时提醒消息");
                    onTimeoutReminder(ctx, packet);
                    break;
                case 18:
                    ErrorReporter.log("任务被修改通知");
                    onTaskInfoChanged(ctx, packet);
                    break;
                case 7:
                    ErrorReporter.log("被动取消通知");
                    onTaskCancelled(ctx, packet);
                    break;
                case 8:
                    ErrorReporter.log("主动取消通知");
                    onCancelNotice(ctx, packet);
                    break;
                case 153:
                    ErrorReporter.log("后台注销账号");
                    onAccountLogout(ctx, packet);
                    break;
                case 119:
                    ErrorReporter.log("后台编辑了任务");
                    onTaskStatusChanged(ctx, packet);
                    break;
                case 136:
                    ErrorReporter.log("后台发公告提醒");
                    // Last case, so no break is needed.
                    onAnnouncement(ctx,packet);
            }
        }catch (Exception e){
            // Only printed to standard error; the channel stays open and exceptionCaught is not
            // triggered.
            e.printStackTrace();
        }

    }
}
