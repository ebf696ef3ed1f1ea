package com.lc.gohigh.EventBean;

/**
 * A refund was asked: the order detail reloads.
 */
public class EventOrderDet {
}
