package com.lc.gohigh.EventBean;

/**
 * The coupon centre exchanged a coupon: the coupon list reloads.
 */
public class EventCoupon {
}
