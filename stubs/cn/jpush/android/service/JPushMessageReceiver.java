/*
 * Stand-in for JPush's message receiver (the SDK isn't served and needs the vendor's push
 * servers): a broadcast to the receiver carrying EXTRA_MESSAGE reaches onMessage as a custom
 * message.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts are ignored; JPush's receiver also reports registration, connection and
        // notification events through further callbacks.
        if (intent.hasExtra(EXTRA_MESSAGE)) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra(EXTRA_MESSAGE);
            onMessage(context, message);
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
