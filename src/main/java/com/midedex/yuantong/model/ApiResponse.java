/*
 * JSON replies are read into these fields. data holds a payload whose type the caller picks. The
 * url and the paging numbers are filled only by the answers that send them, and otherwise stay
 * null or 0.
 */
package com.midedex.yuantong.model;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回数据
 * The envelope of every server answer. resultCode 1 means success; -98 carries a message from the
 * server that the app shows. The server may name the code "code" and the message "message":
 * each is one field under two names.
 */
public class ApiResponse<T> {
    /**
     * If the reply carries neither key, this stays 0, which isSuccess treats as a failure.
     */
    @SerializedName(value = "resultCode", alternate = "code")
    private int resultCode;
    @SerializedName(value = "msg", alternate = "message")
    private String msg;
    private T data;
    private String errorDetail;
    /** Preview and QR page address (PreviewRepository). */
    private String url;
    /** Paged lists: number of new or total items, number of pages and the page returned. */
    private int count;
    private int pageCount;
    private int pageIndex;

    public boolean isSuccess() {
        // Only exactly 1 counts as success; 0, -98 and every other code are failures.
        return resultCode == 1;
    }

    /** The socket session's login answer is valid when it succeeded. */
    public boolean isValid() {
        return isSuccess();
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * getCode and getMessage read the same fields as getResultCode and getMsg.
     */
    public int getCode() {
        return resultCode;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return msg;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getUrl() {
        return url;
    }

    public int getCount() {
        return count;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getPageIndex() {
        return pageIndex;
    }
}
