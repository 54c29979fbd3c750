/*
 * Serializable holder for one delivery address: recipient name and telephone, area, street, record
 * id and a default flag. Each field is a String with a plain getter and setter and no validation.
 */
package com.bz.mother_tang.bean;

import java.io.Serializable;

/**
 * Description : 地址信息
 */

public class AddressInfo implements Serializable {

    private String id;
    private String recipientName;
    private String street;
    private String recipientTelephone;
    /**
     * isDefault is a String, not a boolean; nothing here parses it, so the getter returns whatever
     * text was set, or null.
     */
    private String isDefault;
    private String area;

    public String getArea() {
        return area;
    }

    public String getId() {
        return id;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public String getRecipientTelephone() {
        return recipientTelephone;
    }

    public String getStreet() {
        return street;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public void setRecipientTelephone(String recipientTelephone) {
        this.recipientTelephone = recipientTelephone;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
