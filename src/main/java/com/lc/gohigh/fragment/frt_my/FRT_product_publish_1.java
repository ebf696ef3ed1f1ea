/*
 * First step of a product form: it collects name, price, stock and description, and hands them to
 * FRT_product_publish_2 in a serialized ProducBean. When the arguments carry show=true, it first
 * loads the product with the given id and fills the fields, so the same screen serves new and
 * existing products. Pressing next checks each field in order and stops at the first failure with
 * a toast. Only when every check passes does it pop itself and start step two.
 */
package com.lc.gohigh.fragment.frt_my;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ProducBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopProductShowApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_product_publish_1 extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.name_ed)
    EditText nameEd;
    @BindView(R.id.price_ed)
    EditText priceEd;
    @BindView(R.id.num_ed)
    EditText numEd;
    @BindView(R.id.des_ed)
    EditText desEd;

    /**
     * Empty for a new product. When editing, it is replaced by the loaded product, so anything
     * else the server returned goes on to step two with the edited fields.
     */
    private ProducBean bean = new ProducBean();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_product_publish_1, null);
        ButterKnife.bind(this, view);
        initView();
        iniData();
        return view;
    }

    private void iniData() {
        Log.e("---???", "00000");
        // Without arguments, or with show false, nothing is loaded and the fields stay empty.
        if (getArguments() != null && getArguments().getBoolean("show")) {
            Log.e("---???", "111111" + getArguments().getString("id"));
            ShopProductShowApi api = new ShopProductShowApi(new BaseDialogCallback<ShopProductShowApi.Data>(getContext()) {
                @Override
                public void onSuccess(String msg, int code, ShopProductShowApi.Data data) throws Exception {
                    super.onSuccess(msg, code, data);
                    bean = data.result;
                    nameEd.setText(bean.title);
                    // Price and stock are held as strings in the bean and set straight into the
                    // fields.
                    priceEd.setText(bean.price);
                    numEd.setText(bean.inventory);
                    desEd.setText(bean.describe);
                }

                @Override
                public void onFail(String msg, int code, Object obj) throws Exception {
                    super.onFail(msg, code, obj);
                }
            });
            api.goods_id = getArguments().getString("id");
            api.execute(getContext(), false);
        }
    }

    @OnClick(R.id.next_tv)
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.next_tv:
                // Any exception from these checks is caught below and its message shown as a
                // toast. This includes the NumberFormatException from a non-numeric price or from
                // a stock such as "1.5".
                try {
                    RuleCheckUtils.checkEmpty(nameEd.getText().toString(), "请输入商品名称");
                    if (RuleCheckUtils.containsEmoji(nameEd.getText().toString())) {
                        ToastManage.s(getContext(), "不支持输入表情");
                        return;
                    }
                    // Length counts UTF-16 units: a 2-char name is rejected, 3 through 20 pass,
                    // and 21 is rejected.
                    if (nameEd.getText().toString().length() < 3 || nameEd.getText().toString().length() > 20) {
                        ToastManage.s(getContext(), "商品名称最少3个字符，最多20个字符");
                        return;
                    }
                    RuleCheckUtils.checkEmpty(priceEd.getText().toString(), "请输入商品价格");
                    // Zero and negative prices stop here: "0" fails and "0.01" passes.
                    if (Double.parseDouble(priceEd.getText().toString()) <= 0) {
                        ToastManage.s(getContext(), "商品价格不能为0");
                        return;
                    }
                    RuleCheckUtils.checkEmpty(numEd.getText().toString(), "请输入商品库存");
                    if (Integer.parseInt(numEd.getText().toString()) <= 0) {
                        ToastManage.s(getContext(), "库存不能为0");
                        return;
                    }
                    RuleCheckUtils.checkEmpty(desEd.getText().toString(), "请输入商品详情说明");
                    // This step leaves the back stack before step two is started, and the bean is
                    // filled only after every check has passed.
                    getFragmentManager().popBackStack();
                    bean.title = nameEd.getText().toString();
                    bean.price = priceEd.getText().toString();
                    bean.inventory = numEd.getText().toString();
                    bean.describe = desEd.getText().toString();
                    FRT_product_publish_2 fragment = new FRT_product_publish_2();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", bean);
                    fragment.setArguments(bundle);
                    startFragment(fragment);
                } catch (Exception e) {
                    ToastManage.s(getContext(), e.getMessage());
                }
                break;
        }
    }

    private void initView() {
        topbar.setTitle("商品发布");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.grid).setOnClickListener(v -> popBackStack());
    }

}
