package com.lc.gohigh.EventBean;

/**
 * The two ID card pictures picked, as file paths.
 */
public class EventIDPIC {

    /**
     * Both pictures travel in one event, so receivers get them as a pair.
     */
    public String pic_a;
    public String pic_b;

    public EventIDPIC(String pic_a, String pic_b) {
        this.pic_a = pic_a;
        this.pic_b = pic_b;
    }
}
