package com.lc.gohigh.bean;

/**
 * What an invite share shows: its picture.
 */
public class ShareBean {

    /**
     * Filled by Gson from the reply; stays null when the key is missing.
     */
    public String share_img;
}
