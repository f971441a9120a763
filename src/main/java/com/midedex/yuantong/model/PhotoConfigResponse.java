/*
 * Wraps the photo configuration list and a remark in public fields.
 */
package com.midedex.yuantong.model;

import java.util.List;

/**
 * 拍照配置数据
 */
public class PhotoConfigResponse {
    public List<PhotoConfig> data;
    public String remark;
}
