package com.lc.gohigh.EventBean;

/**
 * The shop's details changed: the shop centre reloads.
 */
public class EventMyShopInfo {
}
