/*
 * Edits a shop's bank details. On creation it adds a back button, loads the shop record with
 * ShopInfoApi for the shop id kept in Hawk, and fills bank name, bank number and account into the
 * three boxes. Tapping sure_tv checks the three boxes in order and sends them with ShopAddBankApi.
 * On success it hands the bank name and account back to the caller as a RESULT_OK fragment result
 * before closing. Request failures and validation errors are shown as toasts.
 */
package com.lc.gohigh.fragment.frt_my;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.ShopBean;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.ShopAddBankApi;
import com.lc.gohigh.conn.ShopInfoApi;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_bank_info extends BaseFrt {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bank_ed_1)
    EditText bankEd1;
    @BindView(R.id.bank_ed_2)
    EditText bankEd2;
    @BindView(R.id.bank_ed_3)
    EditText bankEd3;
    /**
     * Replaced by the server result on load; no other code reads it.
     */
    private ShopBean bean=new ShopBean();

    @Override

    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_bank_info, null);
        ButterKnife.bind(this,inflate);
        // ButterKnife.bind must come before initView and iniData, because both use bound views.
        initView();
        iniData();

        return inflate;
    }

    private void iniData() {
        ShopInfoApi api = new ShopInfoApi(new BaseDialogCallback<ShopInfoApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, ShopInfoApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                bean = data.result;
                // A box is filled only when the server value is non-empty, so a blank value leaves
                // that box as it was.
                if (data.result.bank_name!=null&&!TextUtils.isEmpty(data.result.bank_name)) {
                    bankEd1.setText(data.result.bank_name);
                }
                if (data.result.bank_number!=null&&!TextUtils.isEmpty(data.result.bank_number)) {
                    bankEd2.setText(data.result.bank_number);
                }
                if (data.result.bank_account!=null&&!TextUtils.isEmpty(data.result.bank_account)) {
                    bankEd3.setText(data.result.bank_account);
                }

            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
                ToastManage.s(getContext(),toast);
            }
        });
        // Concatenating with an empty string turns whatever Hawk holds into text, so a stored 12
        // is sent as "12".
        api.shop_id=""+Hawk.get("shopId");
        api.execute(getContext(),false);

    }

    @OnClick(R.id.sure_tv)
    void OnClick(){
        // Any exception raised in this block lands in the catch below and its message is shown as
        // a toast. The first failing check therefore stops the submit, and no request is sent.
        try {
        RuleCheckUtils.checkEmpty(bankEd1.getText().toString(),"请输入开户银行");
        RuleCheckUtils.checkEmpty(bankEd2.getText().toString(),"请输入银行行号");
        RuleCheckUtils.checkEmpty(bankEd3.getText().toString(),"请输入银行账号");
        ShopAddBankApi api = new ShopAddBankApi(new BaseDialogCallback<ShopAddBankApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, ShopAddBankApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                ToastManage.s(getContext(),toast);
                // The result carries the bank name as name and the account number as account;
                // FRT_cash_out reads account to update its bank line. The bank number is not
                // returned.
                Intent intent = new Intent();
                intent.putExtra("name",bankEd1.getText().toString());
                intent.putExtra("account",bankEd3.getText().toString());
                setFragmentResult(Activity.RESULT_OK, intent);

                popBackStack();
            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);
                ToastManage.s(getContext(),toast);
            }
        });
        // Unlike iniData, this keeps a missing shopId as null.
        api.shop_id= Hawk.get("shopId");
        api.bank_name=bankEd1.getText().toString();
        api.bank_number=bankEd2.getText().toString();
        api.bank_account=bankEd3.getText().toString();
        api.execute(getContext(),false);
        }catch (Exception e){
           ToastManage.s(getContext(),e.getMessage());
        }
    }

    private void initView() {
        topbar.setTitle("银行卡信息");
        topbar.addLeftImageButton(R.mipmap.ic_back  , R.id.grid).setOnClickListener((v) -> popBackStack());


    }
}
