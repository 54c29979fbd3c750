/*
 * Serializable record of one hospital visit report: small and big image URLs, a time, a creation
 * time, a remark, an id, a history type id and an editability flag. Each field has a plain getter
 * and setter.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 就诊报告
 */

public class HospitalInfo implements Serializable {

    /**
     * time and createTime are separate Strings; no format is checked and neither is derived from
     * the other.
     */
    private String time;
    private Boolean canUpdate;
    /**
     * The small and big URLs are independent, so setting one leaves the other unchanged, possibly
     * null.
     */
    private String hospitalImageSmallUrl;
    private String hospitalImageBigUrl;
    private String historyTypeId;
    private String createTime;
    private String id;
    private String remark;

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHistoryTypeId() {
        return historyTypeId;
    }

    public String getHospitalImageBigUrl() {
        return hospitalImageBigUrl;
    }

    public String getHospitalImageSmallUrl() {
        return hospitalImageSmallUrl;
    }

    public String getId() {
        return id;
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

    public void setHospitalImageBigUrl(String hospitalImageBigUrl) {
        this.hospitalImageBigUrl = hospitalImageBigUrl;
    }

    public void setHospitalImageSmallUrl(String hospitalImageSmallUrl) {
        this.hospitalImageSmallUrl = hospitalImageSmallUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
