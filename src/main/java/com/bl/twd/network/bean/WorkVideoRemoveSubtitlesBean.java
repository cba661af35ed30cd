/*
 * A read-only snapshot of one task: id, name, status code, cover and result urls, and creation
 * time. Only taskName can be changed.
 */
package com.bl.twd.network.bean;

/**
 * A server subtitle-removal task (1066). Status 2 failed, 3 done.
 */
public class WorkVideoRemoveSubtitlesBean {
    private long id;
    private String taskName;
    private int status;
    private String coverUrl;
    private String resultUrl;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public boolean isError() {
        return status == 2;
    }

    /** True while the task is not finished yet. */
    public boolean isGenerating() {
        // Any status other than 2 or 3 counts as generating, including 0 and unknown codes. With
        // status 3, both this and isError return false.
        return status != 2 && status != 3;
    }
}
