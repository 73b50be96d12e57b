/*
 * Six flags: disableIM, plus five that hide a contact field (mobile, ShortNo, phone, email, job).
 * Each has a plain setter and an is-getter. All start false, so a new object disables and hides
 * nothing.
 */
package com.lorretec.eweixin.portal.user;


public class PersonLevelCheckPointRst {
    public boolean disableIM;
    public boolean hideMobile;
    public boolean hideShortNo;
    public boolean hidePhone;
    public boolean hideEmail;
    public boolean hideJob;

    public void setDisableIM(boolean disableIM) {
        this.disableIM = disableIM;
    }

    public void setHideMobile(boolean hideMobile) {
        this.hideMobile = hideMobile;
    }

    public void setHideShortNo(boolean hideShortNo) {
        this.hideShortNo = hideShortNo;
    }

    public void setHidePhone(boolean hidePhone) {
        this.hidePhone = hidePhone;
    }

    public void setHideEmail(boolean hideEmail) {
        this.hideEmail = hideEmail;
    }

    public void setHideJob(boolean hideJob) {
        this.hideJob = hideJob;
    }

    public boolean isDisableIM() {
        return disableIM;
    }

    public boolean isHideMobile() {
        return hideMobile;
    }

    public boolean isHidePhone() {
        return hidePhone;
    }

    public boolean isHideShortNo() {
        return hideShortNo;
    }

    public boolean isHideEmail() {
        return hideEmail;
    }

    public boolean isHideJob() {
        return hideJob;
    }
}
