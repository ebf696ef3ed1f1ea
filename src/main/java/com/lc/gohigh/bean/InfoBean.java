/*
 * Serializable data holder for a user record. It has only public mutable fields and no behaviour.
 * Field names mix snake_case and capitalised forms, so any name-based mapping must match them
 * exactly.
 */
package com.lc.gohigh.bean;

import java.io.Serializable;

public class InfoBean implements Serializable{

    public String id;
    public String username;
    public String nickname;
    public String avatar;
    public int sex;
    public String create_time;
    public String im_id;
    public String like;
    public String introduction;

    public String is_set_password;
    public int is_black;
    public int is_perfect;
    public String area;
    public int in_shop;
    public int is_holder;
    public String shop_name;
    public String distance;

    public String Member_Account;

    public String initials;
    public String province;
    public String city;
    public int shop_status;

    public boolean isCheck;

    public long ShuttedUntil;

    /**
     * These are boxed Double values, so they stay null when absent. The primitive int fields
     * default to zero instead.
     */
    public Double lat;
    public Double lng;

}
