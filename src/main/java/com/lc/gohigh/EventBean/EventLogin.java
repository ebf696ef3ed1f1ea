package com.lc.gohigh.EventBean;

/**
 * A login finished.
 */
public class EventLogin {
}
