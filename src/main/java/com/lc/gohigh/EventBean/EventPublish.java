package com.lc.gohigh.EventBean;

/**
 * A moment was published: the feed reloads.
 */
public class EventPublish {
}
