/*
 * Empty subclass that gives the push SDK's common service a class inside this app.
 */
package com.midedex.yuantong.service;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
