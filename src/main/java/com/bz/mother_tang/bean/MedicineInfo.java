/*
 * Serializable holder for one medicine history record, passed whole between screens in a Bundle.
 * Every field is a nullable object with a plain getter and setter.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 吃药记录bean
 */

public class MedicineInfo implements Serializable {

    private String id;
    /**
     * HistoryItemClickListener reads this field by reflection under the exact name historyTypeId,
     * and "5" opens MedicineActivity. Renaming the field breaks that dispatch.
     */
    private String historyTypeId;
    private String name;
    private String remark;
    private String time;
    /**
     * The field is boxed, so it may be null, and unboxing a null result of getCanUpdate throws.
     */
    private Boolean canUpdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHistoryTypeId() {
        return historyTypeId;
    }

    public void setHistoryTypeId(String historyTypeId) {
        this.historyTypeId = historyTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }
}
