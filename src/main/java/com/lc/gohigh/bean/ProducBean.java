/*
 * Serializable data holder for goods, orders and group records, with public fields. It also acts
 * as a multi-type list item: getItemType returns the itemType field, which the adapter library
 * reads to pick a layout. The members list and the coupon lists hold InfoBean and CouponBean
 * objects, and those must also be serializable for Java serialization of this bean to succeed.
 */
package com.lc.gohigh.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ProducBean implements Serializable, MultiItemEntity {

    public String goods_name; //商品名称
    public String goods_price; //商品价格
    public int sale_number;  // 销量
    public String goods_pic; //商品主图
    public String describe;  //商品描述
    public int goods_id;   //商品ID
    public int integral; //商品积分
    public String goodsId;
    public List<String> content_pic; //描述图

    public List<String> picArr;
    public String picUrl;
    public String thumb_img;

    public boolean check;

    public String nick;
    public String order_id;

    public String market_price;
    public String price;
    public int status;
    public int state;
    public String number; //订单号
    public String inventory;   // 库存
    public String title;
    public int id;

    public String group_id;
    public List<InfoBean> members;


    public String create_time;
    public String update_time;

    public int type;
    public int shop_id;
    public String shop_im_id;
    public String shop_tel;  //    商家电话
    public String shop_order_number; // 商家订单号
    public String shop_im_nickname; //商家nick

    public String groupId;
    public String groupName;
    public String groupHeader;
    public String inviteId;
    public String inviteNick;


    public String userId;
    public String im_id;
    public String im_group_id;


    public int custom_type;

    /**
     * Defaults to 0 unless it is set. getItemType reports it unchanged, so items that need
     * different layouts must have it assigned before they are shown.
     */
    public int itemType;

    public List<CouponBean> use_coupon;
    public List<CouponBean> my_coupon;

    @Override
    public int getItemType() {
        return itemType;
    }

}
