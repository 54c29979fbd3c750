/*
 * Mutable holder for one named value with a unit, remark, status, source and an int code. Its
 * fields are public, so the setters are optional, and only code and value have getters.
 */
package com.bz.mother_tang.bean;

public class CookInfo {

    public String name;
    public String remark;
    public String value;
    public String unit;
    /**
     * code defaults to 0 when never set, while the String fields default to null.
     */
    public int code;
    public String status;
    public String source;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
