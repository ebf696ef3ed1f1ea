/*
 * Second step of publishing or editing a shop product. It reads the product fields from its
 * arguments, collects a main image plus two groups of up to six pictures (carousel and detail),
 * and submits them as either a new product or an edit. All three pickers share one request code,
 * so the type field records which one opened the gallery, and onActivityResult routes the result
 * by it. When an existing product is passed in, its remote image URLs are shown first, and the
 * modify flags track which images were picked again so an edit uploads only those. Success is
 * posted over EventBus.
 */
package com.lc.gohigh.fragment.frt_my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventShopProduct;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.adapter.GridImageAdapter;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopProductModifyApi;
import com.lc.gohigh.conn.ShopProductPublishApi;
import com.lc.gohigh.dialog.PublishDialog;
import com.lc.gohigh.fragment.frt_my.Tab.FRT_TAB_product;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FRT_product_publish_2 extends BaseFrt {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView picRv;
    @BindView(R.id.rv1)
    RecyclerView picRv1;
    @BindView(R.id.pic_iv)
    ImageView picIv;


    private GridImageAdapter adapter;
    private GridImageAdapter adapter1;
    /**
     * Pictures chosen in the gallery for the carousel (selectList) and detail (selectList1)
     * groups; only these are turned into files for upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> selectList1 = new ArrayList<>();
    /**
     * Wrap the existing product's remote image URLs for display when editing; they are never
     * uploaded, and a fresh gallery pick replaces them in the adapter.
     */
    private List<LocalMedia> huixianList = new ArrayList<>();
    private List<LocalMedia> huixianList1 = new ArrayList<>();
    /**
     * Replaced in initView by the serialized product from the arguments; an id of 0 marks a new
     * product.
     */
    private ProducBean bean = new ProducBean();
    /**
     * Main image path: a local compressed path after picking, or the product's remote URL when
     * prefilled. It must be non-empty to submit.
     */
    private String picZHU = "";
    /**
     * Set when the carousel (isModify), detail (isModify1) or main image (isModify3) is picked
     * again, so an edit sends only the images that changed.
     */
    private boolean isModify = false;
    private boolean isModify1 = false;
    private boolean isModify3 = false;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_product_publish_2, null);
        ButterKnife.bind(this, view);
        // initView must run first so bean holds the argument product, and iniRv must run before
        // iniData because iniData fills the adapters iniRv creates.
        initView();
        iniRv();
        iniData();
        return view;
    }

    private void iniData() {
        // Only a product that already has carousel URLs is prefilled; otherwise the lists stay
        // empty and nothing is shown.
        if (bean.picArr!=null&&bean.picArr.size()>0){
            if (bean.picUrl!=null&&!TextUtils.isEmpty(bean.picUrl)){
                GlideLoder.setImg(getContext(), bean.picUrl, picIv,1);
                picZHU = bean.picUrl;
            }
            for (int i = 0 ; i < bean.picArr.size() ; i++){
                // Each URL fills both the path and the compress path of a LocalMedia, the same two
                // fields a picked image carries.
                LocalMedia media = new LocalMedia();
                media.setPath(bean.picArr.get(i));
                media.setCompressPath(bean.picArr.get(i));
                huixianList.add(media);
            }
            adapter.setList(huixianList);
            adapter.setXGone(true);
            adapter.notifyDataSetChanged();

            // The detail URLs are loaded inside the same check, so they appear only when carousel
            // URLs exist.
            for (int i = 0 ; i < bean.content_pic.size() ; i++){
                LocalMedia media = new LocalMedia();
                media.setPath(bean.content_pic.get(i));
                media.setCompressPath(bean.content_pic.get(i));
                huixianList1.add(media);
            }
            adapter1.setList(huixianList1);
            adapter1.setXGone(true);
            adapter1.notifyDataSetChanged();
        }
    }

    private void iniRv() {
        picIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 tells onActivityResult to store the single picked image as picZHU instead
                // of filling a grid.
                type = 3;
                requestXXPermission();
            }
        });
        // Three-column grids capped at six images, matching maxSelectNum in addClick.
        picRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GridImageAdapter(getContext(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                addClick(1);
            }
        });
        picRv.setAdapter(adapter);
        adapter.setSelectMax(6);
        adapter.setXGone(true);
        // Tapping an existing thumbnail reopens the picker, the same as the add button, rather
        // than previewing the image.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                addClick(1);
            }
        });

        picRv1.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter1 = new GridImageAdapter(getContext(), new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                addClick(2);
            }
        });
        picRv1.setAdapter(adapter1);
        adapter1.setSelectMax(6);
        adapter1.setXGone(true);
        adapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                addClick(2);
            }
        });
    }

    public void addClick(int picType) {
        // Records which grid opened the picker (1 carousel, 2 detail) and points list at that
        // grid's current picks. The gallery then opens with them preselected, and the result is
        // routed to the right group.
        if (picType == 1){
            type = 1;
        }else {
            type = 2;
        }
        if (picType == 1) {
            list = selectList;
        }else {
            list = selectList1;
        }
        XXPermissions.with(getActivity())
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.STORAGE)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // The picker replies through onActivityResult with CHOOSE_REQUEST.
                            // Because the current picks are preselected, the returned list holds
                            // the whole group and replaces it.
                            PictureSelector.create(FRT_product_publish_2.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_default_style)
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .compress(true)
                                    .cropCompressQuality(1)
                                    .maxSelectNum(6)
                                    .isPreviewImage(false)
                                    .selectionData(list)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            // Only part of the storage group was granted, so the gallery is not
                            // opened.
                            ToastManage.s(getContext(), "获取权限成功，部分权限未正常授予");
                        }
                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                    }
                });

    }

    /**
     * Opens a full-screen preview of the picked image at position, from the carousel list when
     * picType is 1 and from the detail list otherwise.
     */
    public void onItem(int picType, int position) {
        PictureSelector.create(this).openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngineLuck.createGlideEngine())
                .theme(R.style.picture_default_style);
        if (picType == 1)
            PictureSelector.create(this).externalPicturePreview(position, selectList, 0);
        else
            PictureSelector.create(this).externalPicturePreview(position, selectList1, 0);
    }

    @OnClick({R.id.sure_tv})
    void Onclick() {
        // Any exception raised in this block is caught at the end and its message is toasted, so a
        // check that throws ends the submission with that message.
        try {
            RuleCheckUtils.checkEmpty(picZHU, "请上传主图");
            // An id of 0 publishes a new product and needs fresh picks in both groups; any other
            // id edits that product.
            if (bean.id == 0) {
                if (selectList.size() == 0) {
                    ToastManage.s(getContext(), "请上传商品轮播图");
                } else if (selectList1.size() == 0) {
                    ToastManage.s(getContext(), "请上传商品详情图");
                } else {
                    ShopProductPublishApi api = new ShopProductPublishApi(new BaseDialogCallback<ShopProductPublishApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int type, ShopProductPublishApi.Data data) throws Exception {
                            super.onSuccess(msg, type, data);
                            ToastManage.s(FRT_product_publish_2.this.getContext(), msg);
                            // After publishing, the dialog offers two choices: publish another
                            // product (back to step one) or open the product list. Both first pop
                            // this fragment.
                            PublishDialog dialog = new PublishDialog(FRT_product_publish_2.this.getContext());
                            dialog.setOnExitLisner(new PublishDialog.OnExitLisner() {
                                @Override
                                public void onGoOn() {
                                    getFragmentManager().popBackStack();
                                    startFragment(new FRT_product_publish_1());
                                }

                                @Override
                                public void onManage() {
                                    getFragmentManager().popBackStack();
                                    EventBus.getDefault().post(new EventShopProduct());
                                    startFragment(new FRT_TAB_product());
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onFail(String msg, int type) throws Exception {
                            super.onFail(msg, type);
                            ToastManage.s(FRT_product_publish_2.this.getContext(), msg);
                        }
                    });
                    // uid comes from Hawk storage as a String; a missing entry gives null.
                    api.uid = Hawk.get("uid");
                    api.title = bean.title;
                    api.describe = bean.describe;
                    api.price = bean.price;
                    api.inventory = bean.inventory;
                    api.picUrl = new File(picZHU);
                    List<File> list = new ArrayList<>();
                    // Each picked image is uploaded from its compressed path, which the picker
                    // produces because compress(true) is set.
                    for (int i = 0; i < selectList.size(); i++) {
                        list.add(new File(selectList.get(i).getCompressPath()));
                    }
                    api.picArr = list;
                    List<File> list1 = new ArrayList<>();
                    for (int i = 0; i < selectList1.size(); i++) {
                        list1.add(new File(selectList1.get(i).getCompressPath()));
                    }
                    api.content_pic = list1;
                    api.execute(getContext(), false);
                }
            } else {
                // For an edit, either fresh picks or the URLs loaded in iniData satisfy each
                // group's check.
                if (selectList.size() == 0&&huixianList.size() == 0) {
                    ToastManage.s(getContext(), "请上传商品轮播图");
                } else if (selectList1.size() == 0&&huixianList1.size() == 0) {
                    ToastManage.s(getContext(), "请上传商品详情图");
                } else {
                    ShopProductModifyApi api = new ShopProductModifyApi(new BaseDialogCallback<ShopProductModifyApi.Data>(getContext()) {
                        @Override
                        public void onSuccess(String msg, int type, ShopProductModifyApi.Data data) throws Exception {
                            super.onSuccess(msg, type, data);
                            ToastManage.s(FRT_product_publish_2.this.getContext(), msg);
                            EventBus.getDefault().post(new EventShopProduct());
                            // Posts the change so product lists can refresh, then returns to the
                            // previous screen.
                            popBackStack();
                        }

                        @Override
                        public void onFail(String msg, int type) throws Exception {
                            super.onFail(msg, type);
                            Log.e("---SSSSS",msg+"//hhhh");
                            ToastManage.s(FRT_product_publish_2.this.getContext(), msg);
                        }
                    });
                    api.uid = Hawk.get("uid");
                    // goods_id takes a string, so the numeric id is converted by concatenation.
                    api.goods_id = bean.id + "";
                    api.title = bean.title;
                    api.describe = bean.describe;
                    api.price = bean.price;
                    api.inventory = bean.inventory;
                    // Only images the user picked again are attached; unchanged ones are left
                    // unset in the request.
                    if (isModify3)
                        api.picUrl = new File(picZHU);
                    if (isModify) {
                        List<File> list = new ArrayList<>();
                        for (int i = 0; i < selectList.size(); i++) {
                            list.add(new File(selectList.get(i).getCompressPath()));
                        }
                        api.picArr = list;
                    }
                    if (isModify1) {
                        List<File> list1 = new ArrayList<>();
                        for (int i = 0; i < selectList1.size(); i++) {
                            list1.add(new File(selectList1.get(i).getCompressPath()));
                        }
                        api.content_pic = list1;

                    }
                    api.execute(getContext(), false);
                }
            }
        } catch (Exception e) {
            ToastManage.s(getContext(), e.getMessage());
        }
    }

    /**
     * list is handed to the picker by addClick as preselected data. type holds which picker opened
     * the gallery (1 carousel, 2 detail, 3 main image), since all of them use CHOOSE_REQUEST.
     */
    List<LocalMedia> list = new ArrayList<>();
    private int type = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, leaves the lists and flags
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    if (type == 1) {
                        isModify = true;
                        // The returned list replaces the group and becomes the adapter's list,
                        // which drops any URLs shown from iniData.
                        selectList = PictureSelector.obtainMultipleResult(data);
                        adapter.setList(selectList);
                        adapter.notifyDataSetChanged();
                    } else if (type ==2){
                        isModify1 = true;
                        selectList1 = PictureSelector.obtainMultipleResult(data);
                        adapter1.setList(selectList1);
                        adapter1.notifyDataSetChanged();

                    }else{
                        isModify3 = true;
                        // The main-image picker runs in single selection mode, so the first
                        // entry's compressed path becomes the main image.
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        picZHU =list.get(0).getCompressPath();
                        GlideLoder.setImg(getContext(), picZHU, picIv,1);
                    }
                    break;
            }
        }
    }


    private void initView() {
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
        topbar.setTitle("商品发布");
        // Overwrites the default empty bean; the arguments must carry a serializable ProducBean
        // under the key bean.
        bean = (ProducBean) getArguments().getSerializable("bean");
    }

    /**
     * Asks for storage and camera access, then opens a single-choice picker with a camera entry
     * for the main image. The result reaches onActivityResult with type 3, which the caller set
     * beforehand.
     */
    private void requestXXPermission() {

        XXPermissions.with(getActivity())
                .constantRequest() //可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.Group.STORAGE)
                .permission(Permission.CAMERA)
                .request(new OnPermission() {

                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            PictureSelector.create(FRT_product_publish_2.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .isCamera(true)
                                    .compress(true)
                                    .cropCompressQuality(1)
                                    .selectionMode(PictureConfig.SINGLE)//是否单选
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

}
