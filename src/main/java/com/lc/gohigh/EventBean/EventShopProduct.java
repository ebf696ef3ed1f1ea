package com.lc.gohigh.EventBean;

/**
 * A product changed: the shop's product lists reload.
 */
public class EventShopProduct {
}
