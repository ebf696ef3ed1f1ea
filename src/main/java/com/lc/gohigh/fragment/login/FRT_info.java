/*
 * Runs a profile form in one of two modes, chosen by the boolean "show" argument: with it set, the
 * form loads the stored user's profile and saves edits through UserInfoModifyApi; without it, the
 * form collects first-time details and submits them through PutInfoApi. Both modes share the same
 * fields, the sexStr/province/city/area/picBase state and the same validation order. A region
 * picker reads three parallel lists built once from the province.json asset. An avatar is picked
 * through a permission request, then the gallery, then onActivityResult.
 */
package com.lc.gohigh.fragment.login;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lc.gohigh.EventBean.EventMy;
import com.lc.gohigh.R;
import com.lc.gohigh.adapter.GlideEngineLuck;
import com.lc.gohigh.base.ACT_Main;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.JsonBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.PutInfoApi;
import com.lc.gohigh.conn.UserInfoModifyApi;
import com.lc.gohigh.conn.UserInfoShowApi;
import com.lc.gohigh.util.GetJsonDataUtil;
import com.lc.gohigh.util.GlideLoder;
import com.lc.gohigh.util.RuleCheckUtils;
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
import org.json.JSONArray;

/**
 * 功能：完善资料
 */

public class FRT_info extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.header_iv)
    ImageView headerIv;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.hobby_ed)
    EditText hobbyEd;
    @BindView(R.id.addr_tv)
    TextView addrTv;
    @BindView(R.id.des_ed)
    EditText desEd;
    @BindView(R.id.id_tv)
    TextView idTv;
    @BindView(R.id.tel_ll)
    LinearLayout telLl;
    @BindView(R.id.tel_tv)
    TextView telTv;

    /**
     * Rebuilt on every tap of the address field, so each picker starts from the current lists.
     */
    private OptionsPickerView pvOptions;
    /**
     * The three lists are parallel and indexed by province, then city, then area;
     * options2Items.get(p) and options3Items.get(p) describe the cities and areas of
     * options1Items.get(p).
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * File path of the compressed avatar chosen in the gallery; it stays empty until a pick
     * succeeds, and the empty value is what the avatar check tests.
     */
    private String picBase = "";
    /**
     * Numeric sex code sent to the server: "1", "2" or "3" from the radio buttons, or the server's
     * value in show mode.
     */
    private String sexStr = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Region joined with single spaces after each part's own spaces are removed, unlike the
     * unspaced text shown in addrTv.
     */
    private String addr_param = "";
    /**
     * Set only by a successful gallery pick; in show mode it decides whether an avatar is required
     * and uploaded.
     */
    private boolean isModify = false;

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_info, null);
        // Binding must run first, because initView writes to the bound views.
        ButterKnife.bind(this, view);
        initView();
        // Fills the picker lists here so they are ready before the first tap on the address field.
        initJsonData();
        return view;

    }

    @OnClick({R.id.addr_tv, R.id.header_iv, R.id.sure_tv})
    void onClickView(View view) {
        switch (view.getId()) {
            case R.id.addr_tv:
                pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // The displayed text joins the three names with no separator, e.g. indices
                        // (0,1,2) give province 0 + its city 1 + that city's area 2.
                        String tx = options1Items.get(options1).getPickerViewText()
                                + options2Items.get(options1).get(options2)
                                + options3Items.get(options1).get(options2).get(options3);

                        province = options1Items.get(options1).getPickerViewText();
                        city = options2Items.get(options1).get(options2);
                        area = options3Items.get(options1).get(options2).get(options3);
                        addr_param = options1Items.get(options1).getPickerViewText().replace(" ", "")
                                + " " + options2Items.get(options1).get(options2).replace(" ", "")
                                + " " + options3Items.get(options1).get(options2).get(options3).replace(" ", "");
                        addrTv.setText(tx);
                    }
                })

                        .setSubmitColor(getResources().getColor(R.color.appColor))
                        .setCancelColor(getResources().getColor(R.color.appColor))
                        .build();

                // All three levels are passed together, so the picker can index areas by the
                // chosen province and city.
                pvOptions.setPicker(options1Items, options2Items, options3Items);
                pvOptions.show();
                break;
            case R.id.header_iv:
                requestXXPermission();
                break;
            case R.id.sure_tv:
                // Show mode edits an existing profile; otherwise the branch below submits
                // first-time details.
                if(getArguments() != null && getArguments().getBoolean("show")){
                    try {
                        // An avatar is required only if the user picked a new one, and such a pick
                        // always fills picBase, so this check can only apply in the case it
                        // guards.
                        if(isModify){
                            RuleCheckUtils.checkEmpty(picBase, "请选择头像");
                        }
                        RuleCheckUtils.checkEmpty(nameEd.getText().toString(), "请输入你的昵称");
                        // An emoji in the nickname stops the save with a toast, before any request
                        // is built.
                        if (RuleCheckUtils.containsEmoji(nameEd.getText().toString())) {
                            ToastManage.s(getContext(), "不支持输入表情");
                            return;
                        }
                        RuleCheckUtils.checkEmpty(sexStr, "请选择性别");
                        RuleCheckUtils.checkEmpty(hobbyEd.getText().toString(), "请输入你的爱好");
                        RuleCheckUtils.checkEmpty(addrTv.getText().toString(), "请选择所在地区");

                        // Any exception raised in this try block, whether from a check or from
                        // setting up the request, ends in the catch below, which toasts its
                        // message.
                        UserInfoModifyApi modifyApi = new UserInfoModifyApi(new BaseDialogCallback<UserInfoModifyApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String s, int i, UserInfoModifyApi.Data data) throws Exception {
                                super.onSuccess(s, i, data);
                                ToastManage.s(getContext(), s);
                                // The cached nickname is updated and an EventMy is posted so that
                                // other screens can refresh, and then the form closes.
                                Hawk.put("nick", nameEd.getText().toString());
                                EventBus.getDefault().post(new EventMy());
                                popBackStack();
                            }

                            @Override
                            public void onFail(String s, int i, Object o) throws Exception {
                                super.onFail(s, i, o);
                                ToastManage.s(getContext(), s);
                            }
                        });

                        modifyApi.uid = Hawk.get("uid");
                        // Without a new pick the avatar field is left unset, so the stored avatar
                        // is not replaced.
                        if(isModify){
                            modifyApi.avatar = new File(picBase);
                        }
                        modifyApi.nickname = nameEd.getText().toString();
                        modifyApi.sex = sexStr;
                        modifyApi.like = hobbyEd.getText().toString();
                        modifyApi.province = province;
                        modifyApi.city = city;
                        modifyApi.area = area;
                        modifyApi.introduction = desEd.getText().toString();
                        modifyApi.execute(getContext(), false);



                    } catch (Exception e) {
                        ToastManage.s(getContext(), e.getMessage());

                    }
                }else{
                    try {
                        // In first-time mode the avatar is always required, because it is always
                        // uploaded below.
                        RuleCheckUtils.checkEmpty(picBase, "请选择头像");
                        RuleCheckUtils.checkEmpty(nameEd.getText().toString(), "请输入你的昵称");
                        if (RuleCheckUtils.containsEmoji(nameEd.getText().toString())) {
                            ToastManage.s(getContext(), "不支持输入表情");
                            return;
                        }
                        RuleCheckUtils.checkEmpty(sexStr, "请选择性别");
                        RuleCheckUtils.checkEmpty(hobbyEd.getText().toString(), "请输入你的爱好");
                        RuleCheckUtils.checkEmpty(addrTv.getText().toString(), "请选择所在地区");

                        PutInfoApi putInfoApi = new PutInfoApi(new BaseDialogCallback<PutInfoApi.Data>(getContext()) {
                            @Override
                            public void onSuccess(String s, int i, PutInfoApi.Data data) throws Exception {
                                super.onSuccess(s, i, data);
                                // Marks the profile as complete and resets is_come, then replaces
                                // this activity with the main screen.
                                Hawk.put("is_info", 1);
                                Hawk.put("nick", nameEd.getText().toString());
                                Hawk.put("is_come", "0");
                                getActivity().finish();
                                startActivity(new Intent(getContext(), ACT_Main.class));
                            }

                            @Override
                            public void onFail(String s, int i, Object o) throws Exception {
                                super.onFail(s, i, o);
                                ToastManage.s(getContext(), s);
                            }
                        });

                        putInfoApi.uid = Hawk.get("uid");
                        putInfoApi.avatar = new File(picBase);
                        putInfoApi.nickname = nameEd.getText().toString();
                        putInfoApi.sex = sexStr;
                        putInfoApi.like = hobbyEd.getText().toString();
                        putInfoApi.province = province;
                        putInfoApi.city = city;
                        putInfoApi.area = area;
                        putInfoApi.introduction = desEd.getText().toString();
                        putInfoApi.execute(getContext(), false);



                    } catch (Exception e) {
                        ToastManage.s(getContext(), e.getMessage());

                    }
                }


                break;
            default:
                break;
        }
    }

    /**
     * Sets up the mode-dependent title, fields and data, then wires the back button and the sex
     * radio group, which are common to both modes.
     */
    private void initView() {

        if(getArguments() != null && getArguments().getBoolean("show")){
            topbar.setTitle("个人资料");
            telLl.setVisibility(View.VISIBLE);

            // Fills the form from the server and copies the region parts and sex into state, so
            // that saving without changes resends the same values.
            UserInfoShowApi api = new UserInfoShowApi(new BaseDialogCallback<UserInfoShowApi.Data>(getContext()) {
                @Override
                public void onSuccess(String s, int i, UserInfoShowApi.Data data) throws Exception {
                    super.onSuccess(s, i, data);
                    GlideLoder.setImg(getContext(), data.result.avatar, headerIv, 0);
                    idTv.setText("ID " + data.result.id);
                    nameEd.setText(data.result.nickname);
                    // Sex 1 and 2 check the first two buttons; any other value, 0 included, checks
                    // the third.
                    if(data.result.sex == 1){
                        rb1.setChecked(true);
                    }else if(data.result.sex == 2){
                        rb2.setChecked(true);
                    }else{
                        rb3.setChecked(true);
                    }
                    hobbyEd.setText(data.result.like);
                    addrTv.setText(data.result.province + data.result.city + data.result.area);
                    desEd.setText(data.result.introduction);
                    telTv.setText(data.result.username);
                    // This assignment comes after the setChecked calls above, so sexStr takes the
                    // server's raw value, e.g. 0 gives "0", not the "3" set by the listener.
                    sexStr = data.result.sex + "";
                    province = data.result.province;
                    city = data.result.city;
                    area = data.result.area;

                }

                @Override
                public void onFail(String s, int i, Object o) throws Exception {
                    super.onFail(s, i, o);
                    ToastManage.s(getContext(), s);
                }
            });

            api.uid = Hawk.get("uid");
            api.execute(getContext(), false);


        }else{
            // Entering first-time mode records is_come as "1"; a successful submit sets it back to
            // "0".
            Hawk.put("is_come", "1");
            topbar.setTitle("完善资料");
            idTv.setText("");
            telLl.setVisibility(View.GONE);
        }
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());

        // Maps each radio id to its code; an id outside the three leaves sexStr unchanged.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        sexStr = "1";
                        break;
                    case R.id.rb_2:
                        sexStr = "2";
                        break;
                    case R.id.rb_3:
                        sexStr = "3";
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Asks for storage and camera together and opens the gallery only when all of them are
     * granted.
     */
    private void requestXXPermission() {
        XXPermissions.with(getActivity())
                .constantRequest()
                .permission(Permission.Group.STORAGE)
                .permission("android.permission.CAMERA")
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            // Single selection with crop and compression, so onActivityResult can
                            // read the one compressed path.
                            PictureSelector.create(FRT_info.this).openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .isCamera(true)
                                    .compress(true)
                                    .circleDimmedLayer(true)
                                    .cropCompressQuality(90)
                                    .enableCrop(true)
                                    .showCropFrame(false)
                                    .showCropGrid(false)
                                    .loadImageEngine(GlideEngineLuck.createGlideEngine())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .forResult(PictureConfig.CHOOSE_REQUEST);
                        } else {
                            // A partial grant shows a toast and does not open the gallery; a full
                            // denial falls into noPermission below, which does nothing.
                            ToastManage.s(getContext(),"获取权限成功，部分权限未正常授予");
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

        // Other request codes, and a cancelled pick, leave the avatar state untouched.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            isModify = true;
            selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first entry is read, which matches the single-selection mode set when the
            // gallery opens.
            Glide.with(getContext()).load(selectList.get(0).getCompressPath()).into(headerIv);
            picBase = selectList.get(0).getCompressPath();
        }

    }

    /**
     * Builds the picker lists from the asset; for example, a province whose second city has no
     * areas adds [[a, b], [""]] to options3Items.
     */
    private void initJsonData() {//解析数据
        String JsonData = new GetJsonDataUtil().getJson(getContext(), "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A single "" keeps one area per city, so the third picker column never lacks
                    // an entry at a valid city index.
                    City_AreaList.add("");
                } else {

                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

    }

    /**
     * Converts each element of the JSON array into a JsonBean; on a parse error it returns
     * whatever was converted before the failure, which may be an empty list and so an empty
     * picker.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * An input filter that rejects a whole inserted chunk if any char is a surrogate half or an
     * "other symbol" character, the categories that most emoji fall into.
     */
    public class EmojiExcludeFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    ToastManage.s(getContext(), "不支持输入表情");
                    // Returning "" replaces the whole inserted range, so ordinary characters in
                    // the same chunk are dropped as well.
                    return "";
                }
            }
            // Returning null tells the framework to keep the input as typed.
            return null;
        }
    }
}
