/*
 * Receives custom push messages and turns a keep-alive message into a start of the background
 * service. Each message body is parsed as JSON into a BaseBean subtype chosen by its "type" field,
 * and only a PlainRecord triggers BackgroundService.start.
 */
package com.midedex.yuantong.receiver;

import logging.ErrorReporter;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.midedex.yuantong.model.BaseBean;
import com.midedex.yuantong.model.PlainRecord;
import com.midedex.yuantong.service.BackgroundService;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;

public class MyJPushMsgReceiver extends JPushMessageReceiver {
    /**
     * With registerSubtype(Class) the label is the simple class name, so only "type":"PlainRecord"
     * resolves and any other label fails to parse.
     */
    private final Gson mGson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .registerTypeAdapterFactory(RuntimeTypeAdapterFactory.of(BaseBean.class, "type")
                    .registerSubtype(PlainRecord.class)
            )
            .create();

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        if (customMessage != null) {
            try {
                ErrorReporter.log("收到:" + customMessage.message);
                BaseBean bean = mGson.fromJson(customMessage.message, BaseBean.class);
                onCustomMessage(bean);
            } catch (Exception e) {
                ErrorReporter.logError(e);
            }
        }
    }

    private void onCustomMessage(BaseBean bean) {
        if (bean instanceof PlainRecord) {
            ErrorReporter.log("收到保活指令");
            BackgroundService.start();
        }
    }
}
