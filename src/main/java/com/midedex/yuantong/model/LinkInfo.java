package com.midedex.yuantong.model;

/**
 * 回执链接数据实体
 */
public class LinkInfo {
    /**
     * The formatted link and the raw url are stored separately. Changing one does not update the
     * other.
     */
    public String link; // 格式化之后的链接
    public String url; // 原始链接
}
