/*
 * Serializable, so it can travel in a Bundle or Intent extra; there are no setters, and the port
 * is 0 until a value is filled in.
 */
package com.midedex.yuantong.model;

import java.io.Serializable;

/**
 * 长连接服务地址
 * Host and port of the socket server, handed out with the login.
 */
public class ServerEndpoint implements Serializable {
    private String serviceIP;
    private int servicePort;

    public String getServiceIP() {
        return serviceIP;
    }

    public int getServicePort() {
        return servicePort;
    }
}
