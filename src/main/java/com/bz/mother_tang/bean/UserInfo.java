/*
 * Non-Serializable holder for a user's profile: personal details, contact data, medical notes, an
 * account id, activity and diabetes types, portrait URLs, a user name and a balance, all as
 * Strings. Beyond the fields noted below, portraitBigUrl, portraitSmallUrl and userName can also
 * be set but not read. The id is read through getUserId but written through setId, so under
 * JavaBeans naming these look like two different properties, userId and id.
 */
package com.bz.mother_tang.bean;

/**
 * 个人资料信息
 */

public class UserInfo {
    private String name;//姓名
    private String address;// 地址
    private String birthday;//生日
    private String gender;//性别
    /**
     * Height and weight are Strings with no unit or numeric check.
     */
    private String height;  //身高
    private String weight;  //体重
    private String bloodType;//血型
    /**
     * history, notes and contact have setters but no getters.
     */
    private String allergy;//过敏史
    private String history;//既往史
    private String notes;//附注
    private String contact;//联系人
    private String phone;//电话
    private String email;//邮箱
    private String remark;
    private String id;
    private String activeType;
    private String diabetesType;
    /**
     * The portrait URLs have setters only, so they cannot be read back from this class.
     */
    private String portraitBigUrl;
    private String portraitSmallUrl;
    /**
     * userName is separate from name; the two are set independently and only name can be read
     * back.
     */
    private String userName;
    /**
     * Balance is kept as a String; no numeric form is stored or computed.
     */
    private String balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name=name;
    }

    /**
     * Returns the id field, so this getter and setId access the same value under different names.
     */
    public String getUserId() {
        return id;
    }

    public void setId(String id) {
        this.id=id;
    }

    public String getActiveType() {
        return activeType;
    }

    public void setActiveType(String activeType) {
        this.activeType=activeType;
    }

    public String getDiabetesType() {
        return diabetesType;
    }

    public void setDiabetesType(String diabetesType) {
        this.diabetesType=diabetesType;
    }

    public void setPortraitBigUrl(String portraitBigUrl) {
        this.portraitBigUrl=portraitBigUrl;
    }

    public void setPortraitSmallUrl(String portraitSmallUrl) {
        this.portraitSmallUrl=portraitSmallUrl;
    }

    public void setUserName(String userName) {
        this.userName=userName;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance=balance;
    }

    public void setAddress(String address) {
        this.address=address;
    }

    public String getAddress() {
        return address;
    }

    public void setBirthday(String birthday) {
         this.birthday=birthday;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setGender(String gender) {
        this.gender=gender;
    }

    public String getGender() {
        return gender;
    }

    public void setHeight(String height) {
        this.height=height;
    }

    public String getHeight() {
        return height;
    }

    public void setWeight(String weight) {
        this.weight=weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setBloodType(String bloodType) {
        this.bloodType=bloodType;
    }

    public String getBloodType() {
        return  bloodType;
    }

    public void setAllergy(String allergy) {
        this.allergy=allergy;
    }

    public String getAllergy() {
        return allergy;
    }

    public void setHistory(String history) {
        this.history=history;
    }

    public String getPhone() {
        return phone;
    }

    public void setNotes(String notes) {
        this.notes=notes;
    }

    public String getEmail() {
        return email;
    }

    public void setContact(String contact) {
        this.contact=contact;
    }

    public String getRemark() {
        return remark;
    }


    public void setPhone(String phone) {
        this.phone=phone;
    }

    public void setEmail(String email) {
        this.email=email;
    }

    public void setRemark(String remark) {
        this.remark=remark;
    }
}
