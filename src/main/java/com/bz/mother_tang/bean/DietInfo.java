/*
 * Serializable record of one diet entry: the food's name with its heat, protein, fat and starch
 * values, the weight eaten, the entry's real heat, time and type, plus an id, a history type id
 * and two flags. Every field has a plain getter and setter. All quantities are Strings and the
 * class does no parsing or arithmetic, so dietRealHeat is stored as given and is not derived from
 * foodHeat and dietWeight.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 饮食记录信息
 */

public class DietInfo implements Serializable {

    private String dietWeight;
    private String id;
    private String historyTypeId;
    private String foodProtein;
    /**
     * Boxed Boolean, null until set; unboxing getCanUpdate() into a boolean before it is set
     * throws a NullPointerException.
     */
    private Boolean canUpdate;
    private String foodName;
    private String dietTime;
    private String foodHeat;
    /**
     * Kept independent of foodHeat and dietWeight; changing either of those leaves this value as
     * it was.
     */
    private String dietRealHeat;
    private String foodFat;
    private String foodStarch;
    private String dietType;
    /**
     * Also a boxed Boolean, so it has three states: true, false and null when never set.
     */
    private Boolean autoCreate;

    public Boolean getAutoCreate() {
        return autoCreate;
    }

    public Boolean getCanUpdate() {
        return canUpdate;
    }

    public String getDietRealHeat() {
        return dietRealHeat;
    }

    public String getDietTime() {
        return dietTime;
    }

    public String getDietType() {
        return dietType;
    }

    public String getDietWeight() {
        return dietWeight;
    }

    public String getFoodFat() {
        return foodFat;
    }

    public String getFoodHeat() {
        return foodHeat;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodProtein() {
        return foodProtein;
    }

    public String getFoodStarch() {
        return foodStarch;
    }

    public String getHistoryTypeId() {
        return historyTypeId;
    }

    public String getId() {
        return id;
    }

    public void setAutoCreate(Boolean autoCreate) {
        this.autoCreate = autoCreate;
    }

    public void setCanUpdate(Boolean canUpdate) {
        this.canUpdate = canUpdate;
    }

    public void setDietRealHeat(String dietRealHeat) {
        this.dietRealHeat = dietRealHeat;
    }

    public void setDietTime(String dietTime) {
        this.dietTime = dietTime;
    }

    public void setDietType(String dietType) {
        this.dietType = dietType;
    }

    public void setDietWeight(String dietWeight) {
        this.dietWeight = dietWeight;
    }

    public void setFoodFat(String foodFat) {
        this.foodFat = foodFat;
    }

    public void setFoodHeat(String foodHeat) {
        this.foodHeat = foodHeat;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodProtein(String foodProtein) {
        this.foodProtein = foodProtein;
    }

    public void setFoodStarch(String foodStarch) {
        this.foodStarch = foodStarch;
    }

    public void setHistoryTypeId(String historyTypeId) {
        this.historyTypeId = historyTypeId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
