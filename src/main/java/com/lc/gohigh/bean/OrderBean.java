package com.lc.gohigh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An order. status: 0 unpaid, 2 paid and unused, 4 used, 5 cancelled, 6 refund asked, 7 refunded,
 * 8 refund refused. price is what was paid; refund_fee the percentage kept on a refund.
 */
public class OrderBean implements Serializable {

    public String id;
    public String shop_id;
    public String shop_order_number;
    /**
     * An int, so a missing status reads as 0, the same as unpaid.
     */
    public int status;
    public String total;
    public String coupon_price;
    public String price;
    /**
     * For example, a refund_fee of 10 on a price of 50.00 keeps 5.00.
     */
    public double refund_fee;
    public String refund_price;
    public String create_time;
    public String pay_time;
    public String verification_time;
    public List<ProducBean> order_goods_list;
}
