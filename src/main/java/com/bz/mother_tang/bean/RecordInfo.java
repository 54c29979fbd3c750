/*
 * Serializable record with the same fields as HospitalInfo except that its two image URLs are
 * named otherImageSmallUrl and otherImageBigUrl. It holds a time, a creation time, a remark, an
 * id, a history type id and an editability flag, each with a plain getter and setter.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 重要指标记录bean
 */

public class RecordInfo implements Serializable {

    private String time;
    /**
     * Independent of otherImageBigUrl; either can be set without the other.
     */
    private String otherImageSmallUrl;
    /**
     * Boxed Boolean, null until set; unboxing getCanUpdate() into a boolean before then throws a
     * NullPointerException.
     */
    private Boolean canUpdate;
    private String remark;
    private String id;
    private String createTime;
    private String otherImageBigUrl;
    private String historyTypeId;

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHistoryTypeId() {
        return historyTypeId;
    }

    public String getId() {
        return id;
    }

    public String getOtherImageBigUrl() {
        return otherImageBigUrl;
    }

    public String getOtherImageSmallUrl() {
        return otherImageSmallUrl;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHistoryTypeId(String historyTypeId) {
        this.historyTypeId = historyTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOtherImageBigUrl(String otherImageBigUrl) {
        this.otherImageBigUrl = otherImageBigUrl;
    }

    public void setOtherImageSmallUrl(String otherImageSmallUrl) {
        this.otherImageSmallUrl = otherImageSmallUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
