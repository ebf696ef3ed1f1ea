package com.lc.gohigh.conn;

import com.lc.gohigh.R;

import java.util.Arrays;
import java.util.List;

/**
 * Fixed data the screens build their grids from.
 */
public class LocalData {

    /** The shop centre's shortcuts; FRT_my_shop switches on these titles. */
    public static List<OrderUpBean> ShopIcons = Arrays.asList(
            new OrderUpBean(R.mipmap.shop_icon_1, "店铺信息", R.mipmap.shop_pic),
            new OrderUpBean(R.mipmap.shop_icon_2, "商品管理", R.mipmap.shop_pic),
            new OrderUpBean(R.mipmap.shop_icon_3, "订单管理", R.mipmap.shop_pic),
            new OrderUpBean(R.mipmap.shop_icon_4, "商品发布", R.mipmap.shop_pic));

    /** One grid cell: an icon, a title and a number (a count, or a picture id in ShopIcons). */
    public static class OrderUpBean {
        /**
         * Set once in the constructor, so a cell never changes after it is built. In ShopIcons
         * every cell's num is the same picture id.
         */
        private final int img;
        private final String title;
        private final int num;

        public OrderUpBean(int img, String title, int num) {
            this.img = img;
            this.title = title;
            this.num = num;
        }

        public int getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getNum() {
            return num;
        }
    }
}
