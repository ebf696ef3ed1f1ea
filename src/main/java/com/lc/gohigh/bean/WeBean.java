package com.lc.gohigh.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The parameters of a WeChat payment request.
 */
public class WeBean {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * "package" is a Java keyword, so the JSON key is mapped onto packageValue.
     */
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
}
