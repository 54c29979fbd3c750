/*
 * Serializable record of one exercise session: sport type id and name, duration, consumed heat,
 * measure time and remark, plus an id, a history type id and an editability flag. Every value is a
 * String or a boxed Boolean with plain accessors. sportTypeId and sportTypeName are set
 * separately, so nothing keeps the two consistent.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 运动记录bean
 */

public class ExerciseInfo implements Serializable {

    /**
     * Null until set; unboxing it into a boolean before then throws a NullPointerException.
     */
    private Boolean canUpdate;
    private String consumeHeat;
    private String historyTypeId;
    private String id;
    private String measureTime;
    private String remark;
    /**
     * Duration and consumed heat are free text; no unit or numeric range is fixed here.
     */
    private String sportDuration;
    private String sportTypeId;
    private String sportTypeName;

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public String getConsumeHeat() {
        return consumeHeat;
    }

    public String getHistoryTypeId() {
        return historyTypeId;
    }

    public String getId() {
        return id;
    }

    public String getMeasureTime() {
        return measureTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSportDuration() {
        return sportDuration;
    }

    public String getSportTypeId() {
        return sportTypeId;
    }

    public String getSportTypeName() {
        return sportTypeName;
    }

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setConsumeHeat(String consumeHeat) {
        this.consumeHeat = consumeHeat;
    }

    public void setHistoryTypeId(String historyTypeId) {
        this.historyTypeId = historyTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSportDuration(String sportDuration) {
        this.sportDuration = sportDuration;
    }

    public void setSportTypeId(String sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setSportTypeName(String sportTypeName) {
        this.sportTypeName = sportTypeName;
    }
}
