package com.lc.gohigh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A coupon; itemType 0 is a title row, 1 a coupon of the user's own, 2 one that can be exchanged.
 */
public class CouponBean implements Serializable, MultiItemEntity {

    public int id;
    public int itemType;
    public boolean check;
    public String title;
    /**
     * Prices and points are strings, so any arithmetic needs parsing first.
     */
    public String actual_price;
    public String virtual_price;
    public String integral;
    public String start_time;
    public String end_time;
    public String create_time;

    /**
     * BaseQuickAdapter picks the row layout from this, using the 0, 1 and 2 above.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
