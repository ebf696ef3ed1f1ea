/*
 * Binds one moment's DongBean.CommentBean comments to item_dong_eva rows with avatar, name, text,
 * time and an optional reply-target name. Taps on the avatar and on the row are reported through
 * OnEvaReplayListener. Deletion is offered only to the comment author or the moment owner and is
 * done here: DongCommentDelApi is called, the row is removed on success, and then onDelEva is
 * called. memberID is the moment owner's id, which DongAdapter passes in from the post.
 */
package com.lc.gohigh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.bean.DongBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.DongCommentDelApi;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;

public class EvaAdapter extends BaseQuickAdapter<DongBean.CommentBean, BaseViewHolder> {

    Context context;

    /**
     * Moment owner's id, compared with the stored uid to decide whether the delete label shows.
     */
    String memberID;

    public EvaAdapter(Context context, String memberID) {
        super(R.layout.item_dong_eva);

        this.context = context;

        this.memberID = memberID;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DongBean.CommentBean item) {

        GlideLoder.setImg(context, item.face_url, (ImageView) helper.getView(R.id.header_iv), 0);

        helper.setText(R.id.content_tv, item.content)
                .setText(R.id.name_tv_1, item.nickname)
                .setText(R.id.time_tv, item.create_time);

        helper.getView(R.id.header_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onEvaReplayListener != null) {

                    onEvaReplayListener.onPerson(item.im_id);
                }
            }
        });

        // TextUtils.isEmpty treats null as empty too, so in both cases the "reply to" label and
        // the target name are hidden.
        if (TextUtils.isEmpty(item.to_member_nickname)) {

            helper.getView(R.id.tell_tv).setVisibility(View.GONE);

            helper.getView(R.id.name_tv_2).setVisibility(View.GONE);

        }else {

            helper.getView(R.id.tell_tv).setVisibility(View.VISIBLE);

            helper.getView(R.id.name_tv_2).setVisibility(View.VISIBLE);

            helper.setText(R.id.name_tv_2, item.to_member_nickname);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (onEvaReplayListener != null) {

                    // The numeric moment and comment ids are turned into strings by adding them to
                    // "".
                    onEvaReplayListener.onReplay("" + item.moments_id, "" + item.id, item.nickname);
                }

            }
        });

        // The comment author or the owner of the moment may delete the comment
        if (item.member_id.equals(Hawk.get("uid").toString()) || memberID.equals(Hawk.get("uid"))) {

            helper.getView(R.id.del_tv).setVisibility(View.VISIBLE);

            helper.getView(R.id.del_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DongCommentDelApi api = new DongCommentDelApi(new BaseDialogCallback<DongCommentDelApi.Data>(context) {
                        @Override
                        public void onSuccess(String message, int code, DongCommentDelApi.Data response) throws Exception {
                            // Super runs first, then the message is shown as a toast.
                            super.onSuccess(message, code, response);

                            ToastManage.s(context, message);

                            // Removes the row from this adapter before the parent is told. The
                            // position of this comment is looked up when the reply arrives.
                            int position = getData().indexOf(item);
                            if (position >= 0) remove(position);

                            if (onEvaReplayListener != null) {

                                onEvaReplayListener.onDelEva();
                            }

                        }

                        @Override
                        public void onFail(String message, int code, Object response) throws Exception {
                            super.onFail(message, code, response);

                            ToastManage.s(context, message);

                        }
                    });

                    // The request carries the stored uid and the comment id as text.
                    api.uid = Hawk.get("uid");

                    api.discuss_id = "" + item.id;

                    api.execute(context, false);
                }

            });

        }else {

            helper.getView(R.id.del_tv).setVisibility(View.GONE);
        }

    }

    /**
     * While this is null, avatar and row taps are ignored, but delete still calls the server and
     * removes the row; only the onDelEva callback is skipped.
     */
    private OnEvaReplayListener onEvaReplayListener;

    public void setOnEvaReplayListener(OnEvaReplayListener onEvaReplayListener) {

        this.onEvaReplayListener = onEvaReplayListener;
    }

    public interface OnEvaReplayListener {

        /**
         * comment_id is the comment's own id, which DongAdapter passes on to onEvaReplay as id.
         */
        void onReplay(String moments_id, String comment_id, String nickname);

        void onDelEva();

        void onPerson(String im_id);
    }
}
