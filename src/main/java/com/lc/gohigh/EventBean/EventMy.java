package com.lc.gohigh.EventBean;

/**
 * Something on the user's page changed: it reloads.
 */
public class EventMy {
}
