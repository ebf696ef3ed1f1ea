package com.lc.gohigh.bean;

/**
 * One picture of a banner or picture grid.
 */
public class BannerBean {

    /**
     * Passed as is to GlideLoder.setImg, and in PicAdapter to the preview as a path.
     */
    public String url;
}
