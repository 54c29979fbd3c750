/*
 * Mutable holder of an int type with a title, value, unit, remark, status and source. title and
 * source are private and have setters but no getters, so once set they cannot be read back through
 * this class.
 */
package com.bz.mother_tang.bean;

public class OrderItem {

    /**
     * type defaults to 0 when setType is never called.
     */
    private int type;
    private String title;
    private String value;
    private String unit;
    private String remark;
    private String status;
    private String source;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
