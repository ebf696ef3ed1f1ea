package com.lc.gohigh.bean;

/**
 * A message; as a message type's summary, number is its unread count and the rest its latest
 * message. type 1 is a trade message, 2 a system notice.
 */
public class MagBean {

    public int type;
    /**
     * Ignore it outside a summary; when absent it reads 0.
     */
    public int number;
    public String title;
    public String content;
    public String create_time;
}
