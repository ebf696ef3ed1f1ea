/*
 * Lets the user compose a post made of text, up to nine gallery images and an optional linked
 * product, then uploads it. The images come from PictureSelector once storage permission is
 * granted. onActivityResult replaces selectList with the picker's result; the grid adapter shows
 * that list and publish turns it into compressed files. The product is picked on
 * FRT_select_product_list under request code 2, and its result sets goodsId and the product label.
 * On success the page posts EventPublish over EventBus and pops itself; on failure it shows the
 * server's message.
 */
package com.lc.gohigh.fragment.fr_dong;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventPublish;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.adapter.GridImageAdapter;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.DongPublishApi;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布动态：文字、最多9张图、可选带一个商品；发布成功后通知动态列表刷新。
 */
public class FRT_publish extends BaseFrt {
    private EditText contentEd;
    private TextView productTv;
    private GridImageAdapter adapter;
    /**
     * This list is shared by the grid adapter, the picker's preselection and publish.
     * onActivityResult swaps in a new list object, so the adapter must be handed the new object
     * each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * An empty string means no product is linked; it is sent as goods_id unchanged.
     */
    private String goodsId = "";

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_publish, null);
        QMUITopBarLayout topbar = view.findViewById(R.id.topbar);
        topbar.setTitle("发布动态");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(v -> popBackStack());
        topbar.addRightTextButton("发布", R.id.title_tv).setOnClickListener(v -> publish());
        contentEd = view.findViewById(R.id.content_ed);
        productTv = view.findViewById(R.id.product_tv);
        // Request code 2 must match the check in onFragmentResult, or the chosen product is
        // ignored.
        productTv.setOnClickListener(v -> startFragmentForResult(new FRT_select_product_list(), 2));

        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GridImageAdapter(getContext(), this::addPic);
        // This cap matches maxSelectNum(9) in addPic, so the grid and the picker agree on at most
        // nine images.
        adapter.setSelectMax(9);
        adapter.setList(selectList);
        adapter.setOnItemClickListener((v, position) -> addPic());
        rv.setAdapter(adapter);
        return view;
    }

    private void addPic() {
        // The gallery opens only when every permission in the storage group is granted (isAll). A
        // partial grant shows a toast, and a denial does nothing.
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // selectionData(selectList) preselects the current images, so the
                            // picker returns the whole new selection rather than extra images.
                            // compress(true) produces the compressed paths that publish uploads.
                            // The result arrives in onActivityResult under CHOOSE_REQUEST.
                            PictureSelector.create(FRT_publish.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .compress(true)
                                    .maxSelectNum(9)
                                    .selectionData(selectList)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK picker result replaces the images; cancelling the picker keeps the
        // previous selection.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // selectList now points at a new list, so the adapter is given it again before the
            // redraw.
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 选商品返回
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // The result code is not checked here, so any returned intent under request code 2 sets
        // the product from its "bean" extra.
        if (requestCode == 2 && data != null) {
            ProducBean bean = (ProducBean) data.getSerializableExtra("bean");
            goodsId = bean.goodsId;
            productTv.setText(bean.title);
        }
    }

    private void publish() {
        // A post is refused only when both the text and the images are empty. For example, empty
        // text with two images is still uploaded.
        if (TextUtils.isEmpty(contentEd.getText().toString()) && selectList.size() == 0) {
            ToastManage.s(getContext(), "请输入动态内容");
            return;
        }
        DongPublishApi api = new DongPublishApi(new BaseDialogCallback<DongPublishApi.Data>(getContext()) {
            @Override
            public void onSuccess(String message, int code, DongPublishApi.Data data) throws Exception {
                super.onSuccess(message, code, data);
                ToastManage.s(getContext(), message);
                // EventPublish is posted before the page closes, so subscribers see the new post
                // right away.
                EventBus.getDefault().post(new EventPublish());
                popBackStack();
            }

            @Override
            public void onFail(String message, int code, Object data) throws Exception {
                super.onFail(message, code, data);
                ToastManage.s(getContext(), message);
            }
        });
        // Each selected image adds its compressed file path; the picker produced these paths
        // because compression was on.
        List<File> files = new ArrayList<>();
        for (LocalMedia media : selectList) {
            files.add(new File(media.getCompressPath()));
        }
        api.uid = Hawk.get("uid");
        api.content = contentEd.getText().toString();
        api.multigraph = files;
        api.goods_id = goodsId;
        api.execute(getContext(), false);
    }
}
