package com.lc.gohigh.bean;

import java.io.Serializable;

/**
 * A member's shop: its name, place, bank card and today's sales.
 */
public class ShopBean implements Serializable {

    /**
     * Every field is a String, coordinates and amounts included, so numbers arrive as text.
     * Serializable lets a shop travel in a Bundle.
     */
    public String shop_title;
    public String avatar;
    public String phone;
    public String province;
    public String city;
    public String area;
    public String address;
    public String lat;
    public String lng;
    public String bank_name;
    public String bank_number;
    public String bank_account;
    public String today_order_number;
    public String today_price;
}
