package com.lc.gohigh.EventBean;

/**
 * An order changed: the order lists reload.
 */
public class EventShopOrder {
}
