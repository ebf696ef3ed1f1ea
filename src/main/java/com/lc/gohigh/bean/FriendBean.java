package com.lc.gohigh.bean;

/**
 * A friend row of FRT_friend_list's unused second adapter; no field of it is read.
 */
public class FriendBean {
}
