/*
 * Sends broadcasts carrying a message extra to MyJPushMsgReceiver and checks which messages start
 * BackgroundService. An unknown type and a non-JSON string start nothing; a PlainRecord message
 * starts the service.
 */
package com.midedex.yuantong.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.jpush.android.service.JPushMessageReceiver;

import com.midedex.yuantong.service.BackgroundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyJPushMsgReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String message) {
        // The explicit component delivers the broadcast to this receiver only. Idling the main
        // looper runs onReceive before the test checks for started services.
        app.sendBroadcast(new Intent(app, MyJPushMsgReceiver.class).putExtra(JPushMessageReceiver.EXTRA_MESSAGE, message));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void onlyTheKeepAliveMessageStartsTheService() {
        push("{\"type\":\"Unknown\"}");
        push("not json");
        // peek leaves the queue untouched, so the started service checked below would still be
        // first in line.
        assertNull(shadowOf(app).peekNextStartedService());

        push("{\"type\":\"PlainRecord\"}");
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
