/*
 * Serializable record of one body measurement: blood pressure, blood sugar, glycosylated
 * hemoglobin, measure time and remark, plus an id, a history type id and an editability flag.
 * Readings are stored as raw Strings, so no units, formats or numeric ranges are enforced.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 身体状态bean
 */

public class BodyStatus implements Serializable {

    private String id;
    private String bloodPressure;
    private String measureTime;
    /**
     * canUpdate is a boxed Boolean and stays null until set, so unboxing getCanUpdate() straight
     * into a boolean would throw a NullPointerException.
     */
    private Boolean canUpdate;
    private String remark;
    private String bloodSugar;
    /**
     * The diet, exercise, hospital and record beans carry the same historyTypeId field; nothing in
     * these classes interprets its value.
     */
    private String historyTypeId;
    private String glycosylatedHemoglobin;

    public String getBloodPressure() {
        return bloodPressure;
    }

    public String getBloodSugar() {
        return bloodSugar;
    }

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public String getGlycosylatedHemoglobin() {
        return glycosylatedHemoglobin;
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

    public void setBloodPressure(String bloodPressure) {
        this.bloodPressure = bloodPressure;
    }

    public void setBloodSugar(String bloodSugar) {
        this.bloodSugar = bloodSugar;
    }

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setGlycosylatedHemoglobin(String glycosylatedHemoglobin) {
        this.glycosylatedHemoglobin = glycosylatedHemoglobin;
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
}
