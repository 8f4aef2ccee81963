/*
 * User profile response with id, name, kekeId, password, grade, head image URL, and city and
 * province names, all strings. Unlike most responses here every field has a setter, so a loaded
 * profile can be edited in place.
 */
package com.solvimex.kerkrstudent.bean;

public class UserInfoBean extends BaseResp {
    private String userId;
    private String userName;
    private String kekeId;
    private String password;
    /**
     * grade is held as a string, so no numeric ordering applies to it.
     */
    private String grade;
    private String headUrl;
    private String cityName;
    private String provinceName;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getKekeId() {
        return kekeId;
    }

    public void setKekeId(String kekeId) {
        this.kekeId = kekeId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }
}
