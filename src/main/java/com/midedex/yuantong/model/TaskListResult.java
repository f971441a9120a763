/*
 * Holds a list of rescue orders and a new-task count, each accepting two JSON key names.
 */
package com.midedex.yuantong.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Describe: 任务列表
 */
public class TaskListResult {

    /**
     * Reads list or taskInfo and writes list; a missing key leaves null.
     */
    @SerializedName(alternate = "taskInfo", value = "list")
    private List<RescueOrder> list;

    /**
     * Reads newTask_count or currTaskCount; a missing key leaves 0.
     */
    @SerializedName(alternate = "currTaskCount", value = "newTask_count")
    private int newTask_count;

    public List<RescueOrder> getList() {
        return list;
    }

    public int getNewTask_count() {
        return newTask_count;
    }

    public void setList(List<RescueOrder> list) {
        this.list = list;
    }

    public void setNewTask_count(int newTask_count) {
        this.newTask_count = newTask_count;
    }

}
