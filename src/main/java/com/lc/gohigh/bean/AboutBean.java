package com.lc.gohigh.bean;

/**
 * The "about us" page: contact details, the current Android version and an introduction.
 */
public class AboutBean {

    public String phone;
    public String qq;
    public String wechat_code;
    public String website;
    /**
     * Kept as a string, so a version comparison has to parse it first.
     */
    public String android_number;
    public String introduction;
}
