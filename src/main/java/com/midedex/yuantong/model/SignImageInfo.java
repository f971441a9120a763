/*
 * Holds the server's image record. Only updateTime has a setter, and as a Long it reads null until
 * stamped.
 */
package com.midedex.yuantong.model;

/**
 * 电子签名
 * The driver's signature image on the server. updateTime is stamped locally when it is fetched.
 */
public class SignImageInfo {
    private long id;
    private String imageName;
    /** Download address of the image. */
    private String imagePath;
    private Long updateTime;

    public long getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * Each stamp replaces the earlier value; passing null clears it.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }
}
