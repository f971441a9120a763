/*
 * Holds one interface call record as four String fields with plain getters and setters and no
 * constructor logic, so every field stays null until set; Serializable works as is because every
 * field is a String.
 */
package com.midedex.yuantong.model;

import java.io.Serializable;

/**
 * Describe: 接口调用记录
 */
public class ApiLog implements Serializable {

    private String id;
    private String apiContent;
    private String apiName;
    /**
     * Kept as text; no time format is checked or parsed here.
     */
    private String apiTime;

    public String getApiContent() {
        return apiContent;
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiTime() {
        return apiTime;
    }

    public String getId() {
        return id;
    }

    public void setApiContent(String apiContent) {
        this.apiContent = apiContent;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public void setApiTime(String apiTime) {
        this.apiTime = apiTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
