package com.lc.gohigh.bean;

/**
 * A group of the home list.
 */
public class GroupBean {

    /**
     * The group's id in the IM service; the bean has no other id.
     */
    public String im_group_id;
    public String name;
    public String avatar;
    public int member_num;
}
