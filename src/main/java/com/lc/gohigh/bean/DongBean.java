package com.lc.gohigh.bean;

import java.util.List;

/**
 * A moment: its author, text, pictures, an optional product, likes and the first comments.
 */
public class DongBean {

    public String id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String im_id;
    public String create_time;
    public String content;
    /**
     * Picture URLs of the moment; null when the reply leaves them out.
     */
    public List<String> multigraph;
    public int shop_status;

    /** The attached product, if any: its id, title, price, picture and shop. */
    public String goods_id;
    public String title;
    public String price;
    public String picUrl;
    public String shop_title;
    /**
     * Double rather than double, so a missing coordinate stays null instead of reading as 0.
     */
    public Double lng;
    public Double lat;

    public int praise_num;
    public int is_praise;// 1 = the viewer liked it
    public int discuss_number;
    /**
     * Holds only the first comments, while discuss_number is the full count, so it can exceed this
     * list's size.
     */
    public List<CommentBean> discuss_list;

    /** A comment; to_member_nickname names the author of the comment it answers, if any. */
    public static class CommentBean {
        public String id;
        public String moments_id;
        public String member_id;
        public String nickname;
        public String face_url;
        public String im_id;
        public String content;
        public String to_member_nickname;
        public String create_time;
    }
}
