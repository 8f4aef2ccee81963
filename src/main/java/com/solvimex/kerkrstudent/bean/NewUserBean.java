/*
 * Response telling whether the user is new and the bonus oil amount.
 */
package com.solvimex.kerkrstudent.bean;

public class NewUserBean extends BaseResp {
    private boolean newUser;
    private double bonusOil;

    public boolean isNewUser() {
        return newUser;
    }

    public double getBonusOil() {
        return bonusOil;
    }
}
