/*
 * Binds each DongBean post to an item_dong row showing the poster, the product with its price, the
 * shop label, the like count, the text, a three-column picture grid and a nested comment list.
 * Clicks are forwarded to the one DongListener given to setDongListener, and clicks routed through
 * it do nothing while none is set. A like tap also changes the bean in memory and redraws the
 * list, so the icon and count change before any server reply. A new PicAdapter and EvaAdapter are
 * built on every bind, and the EvaAdapter callbacks are relayed back through the same
 * DongListener.
 */
package com.lc.gohigh.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.bean.BannerBean;
import com.lc.gohigh.bean.DongBean;
import com.lc.gohigh.util.GlideLoder;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class DongAdapter extends BaseQuickAdapter<DongBean, BaseViewHolder> {

    private Activity activity;
    private Context context;
    /**
     * When true, the cart icon is hidden on every row.
     */
    private boolean isMy;
    private DongListener dongListener;

    /**
     * The activity is handed only to each PicAdapter, while the context is used for image loading
     * and the nested adapters.
     */
    public DongAdapter(Context context, Activity activity, boolean isMy) {
        super(R.layout.item_dong);

        this.activity = activity;
        this.context = context;
        this.isMy = isMy;

    }

    @Override
    protected void convert(final BaseViewHolder helper, final DongBean item) {

        GlideLoder.setImg(context, item.avatar, (ImageView) helper.getView(R.id.header_iv), 0);

        GlideLoder.setImg(context, item.picUrl, (ImageView) helper.getView(R.id.product_iv), 1);

        helper.getView(R.id.tag_tv).setVisibility(item.shop_status == 1 ? View.VISIBLE : View.GONE);

        // This alpha is overwritten further down from shop_title, and the listener check near the
        // end reads that later value.
        helper.getView(R.id.shop_name_tv).setAlpha(item.shop_status == 1 ? 1f : 0f);

        helper.getView(R.id.product_rl).setVisibility(item.shop_status == 1 ? View.VISIBLE : View.GONE);

        // The later call wins, so whether product_rl is visible depends only on whether price is
        // null.
        helper.getView(R.id.product_rl).setVisibility(item.price == null ? View.GONE : View.VISIBLE);

        // The delete label appears only when the post's member_id equals the uid kept in Hawk,
        // that is, on the current user's own posts.
        helper.getView(R.id.del_tv).setVisibility(item.member_id.equals(Hawk.get("uid")) ? View.VISIBLE : View.GONE);

        // Adding the value to "" turns the count into text, so it is shown as a number.
        helper.setText(R.id.zan_tv, "" + item.praise_num);

        ImageView zanIv = helper.getView(R.id.zan_iv);

        // Any nonzero is_praise counts as liked and selects the icon.
        if (item.is_praise == 0) {

            zanIv.setSelected(false);

        }else {

            zanIv.setSelected(true);
        }

        if (isMy) {

            helper.getView(R.id.cart_iv).setVisibility(View.GONE);

        }else {

            helper.getView(R.id.cart_iv).setVisibility(View.VISIBLE);
        }

        // If price is null the text becomes "¥null", but product_rl has already been hidden above
        // in that case.
        helper.setText(R.id.name_tv, item.nickname)
                .setText(R.id.time_tv, item.create_time)
                .setText(R.id.content_tv, item.content)
                .setText(R.id.product_tv, item.title)
                .setText(R.id.price_tv, "¥" + item.price)
                .setText(R.id.shop_name_tv, item.shop_title);

        // Alpha 0 leaves the label laid out and able to take clicks, which is why its listener is
        // cleared further down when it is hidden.
        if (item.shop_title != null && !TextUtils.isEmpty(item.shop_title)) {

            helper.getView(R.id.shop_name_tv).setAlpha(1f);

        }else {

            helper.getView(R.id.shop_name_tv).setAlpha(0f);
        }

        if (item.content != null && !TextUtils.isEmpty(item.content)) {

            helper.getView(R.id.content_tv).setVisibility(View.VISIBLE);

        }else {

            helper.getView(R.id.content_tv).setVisibility(View.GONE);
        }

        // Each multigraph URL is wrapped in a BannerBean for PicAdapter. A null or empty list
        // gives an empty grid, and it is still set below, so a recycled row drops its old
        // pictures.
        List<BannerBean> bannerBeanList = new ArrayList<>();

        if (item.multigraph != null && item.multigraph.size() > 0) {

            for (int i = 0; i < item.multigraph.size(); i++) {

                BannerBean bannerBean = new BannerBean();

                bannerBean.url =  item.multigraph.get(i);

                bannerBeanList.add(bannerBean);
            }
        }

        helper.getView(R.id.zan_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dongListener != null) {

                    // Type "1" asks for a like and "2" for an unlike, and it is sent with the post
                    // id as onZan's order_id.
                    String type = "1";

                    if (item.is_praise == 0) {

                        type = "1";

                    }else {

                        type = "2";
                    }

                    dongListener.onZan(type, item.id);

                    // Local toggle, traced: is_praise 0 with praise_num 5 becomes 1 and 6.
                    // Unliking at 0 leaves the count at 0, so it never goes negative.
                    if (item.is_praise == 0) {

                        item.is_praise = 1;

                        item.praise_num += 1;

                    }else {

                        item.is_praise = 0;

                        if (item.praise_num > 0) {

                            item.praise_num -= 1;
                        }
                    }

                    // Rebinds every row, not only this one, so this row redraws with the new icon
                    // and count.
                    notifyDataSetChanged();
                }

            }
        });

        helper.getView(R.id.product_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dongListener != null) {

                    dongListener.onProduct(item.goods_id);
                }

            }
        });

        helper.getView(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dongListener != null) {

                    // The position is read at click time rather than bind time, so it stays
                    // correct after earlier rows are removed. RecyclerView returns NO_POSITION
                    // (-1) while the row is being removed.
                    dongListener.onDel(helper.getAdapterPosition(), item.id);
                }

            }
        });

        helper.getView(R.id.msg_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dongListener != null) {

                    dongListener.onEva(item.id);
                }

            }
        });

        // Reads the alpha set just above, so the listener is attached only when shop_title is
        // non-empty; otherwise a recycled view's older listener is cleared.
        if (helper.getView(R.id.shop_name_tv).getAlpha() == 1f) {

            helper.getView(R.id.shop_name_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dongListener != null) {

                        dongListener.onMapShop(item.lng, item.lat, item.shop_title);
                    }

                }
            });
        }else {

            helper.getView(R.id.shop_name_tv).setOnClickListener(null);
        }

        helper.getView(R.id.header_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (dongListener != null) {

                    // Sends the poster's im_id, the same call EvaAdapter's onPerson is relayed to
                    // below.
                    dongListener.onDongItem(item.im_id);
                }
            }
        });


        RecyclerView picRv = helper.getView(R.id.pic_rv);

        // A new layout manager and adapter replace whatever the recycled row's grid held.
        picRv.setLayoutManager(new GridLayoutManager(context, 3));

        PicAdapter picAdapter = new PicAdapter(activity, context, bannerBeanList);

        picRv.setAdapter(picAdapter);

        picAdapter.setNewData(bannerBeanList);

        RecyclerView evaRv = helper.getView(R.id.eva_rv);

        evaRv.setLayoutManager(new LinearLayoutManager(context));

        // The post owner's member_id lets EvaAdapter show delete on every comment under the
        // current user's own posts.
        EvaAdapter evaAdapter = new EvaAdapter(context, item.member_id);

        evaRv.setAdapter(evaAdapter);

        evaAdapter.setNewData(item.discuss_list);

        // Each EvaAdapter callback is passed straight on, and onPerson goes to onDongItem.
        evaAdapter.setOnEvaReplayListener(new EvaAdapter.OnEvaReplayListener() {
            @Override
            public void onReplay(String moments_id, String id, String nickname) {

                if (dongListener != null) {

                    dongListener.onEvaReplay(moments_id, id, nickname);
                }

            }

            @Override
            public void onDelEva() {

                if (dongListener != null) {

                    dongListener.onEvaDel();
                }

            }

            @Override
            public void onPerson(String im_id) {

                if (dongListener != null) {

                    dongListener.onDongItem(im_id);
                }

            }
        });

        evaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (dongListener != null) {

                    // The position indexes item.discuss_list, the same list given to evaAdapter
                    // above.
                    dongListener.onEvaReplay(item.id, "" + item.discuss_list.get(position).id, item.discuss_list.get(position).nickname);
                }

            }
        });

        // Example: discuss_number 3 shows the "more" link and 2 hides it.
        if (item.discuss_number > 2) {

            helper.getView(R.id.more_tv).setVisibility(View.VISIBLE);

            helper.getView(R.id.more_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (dongListener != null) {

                        dongListener.onMoreEva(item.id, item.member_id);
                    }

                }
            });

        }else {

            helper.getView(R.id.more_tv).setVisibility(View.GONE);

        }

    }

    /**
     * Holds a single listener, so a later call replaces the earlier one.
     */
    public void setDongListener(DongListener dongListener) {

        this.dongListener = dongListener;
    }

    public interface DongListener {

        /**
         * type is "1" for like and "2" for unlike, and order_id receives the post id.
         */
        void onZan(String type, String order_id);

        void onProduct(String id);

        void onDel(int position, String id);

        void onEva(String id);

        void onEvaDel();

        void onEvaReplay(String moments_id, String id, String nickname);

        void onDongItem(String im_id);

        /**
         * Called with the post's lng first and lat second, then the shop title.
         */
        void onMapShop(Double lng, Double lan, String title);

        void onMoreEva(String id, String member_id);
    }
}
