/*
 * Getters only; data may be null and is returned as the field itself, not a copy.
 */
package com.midedex.yuantong.model;

import java.util.List;

/**
 * 分页数据
 * One page of a list and the number of items in all pages.
 */
public class PageData<T> {
    private List<T> data;
    private int totalElements;

    public List<T> getData() {
        return data;
    }

    public int getTotalElements() {
        return totalElements;
    }
}
