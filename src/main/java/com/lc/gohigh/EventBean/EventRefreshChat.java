package com.lc.gohigh.EventBean;

/**
 * The conversation list should reload.
 */
public class EventRefreshChat {
}
