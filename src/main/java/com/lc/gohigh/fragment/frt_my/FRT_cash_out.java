/*
 * Withdrawal screen for a shop's balance. On creation it loads the withdrawal settings with
 * ShopTixianShowApi, shows the limits, fee percentage and saved bank account, and recomputes the
 * fee whenever the keyboard closes. The bank line opens FRT_bank_info with request code 34, either
 * directly or after a CashDialog when no account is known, and onFragmentResult takes the returned
 * account. Submitting validates amount, bank and phone in that order, then sends ShopTixianApi and
 * closes on success.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.conn.BaseDialogCallback;
import com.lc.gohigh.conn.LocalData;
import com.lc.gohigh.conn.ShopTixianApi;
import com.lc.gohigh.conn.ShopTixianShowApi;
import com.lc.gohigh.dialog.CashDialog;
import com.lc.gohigh.util.RuleCheckUtils;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FRT_cash_out extends BaseFrt {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.bank_tv)
    TextView bankTv;
    @BindView(R.id.yongjin_tv)
    TextView yongjinTv;
    @BindView(R.id.price_ed)
    EditText priceEd;
    @BindView(R.id.tel_ed)
    EditText telEd;
    /**
     * These hold the settings from the last successful load. Until it arrives min and ratio are
     * 0.0, so any non-negative amount passes the minimum check and the fee comes out as zero.
     */
    private Double total = 0.0;
    private Double min = 0.0;
    private Double ratio = 0.0;
    private Double yongjin = 0.0;
    /**
     * Empty means no bank account is known; it decides whether tapping the bank line or submitting
     * shows CashDialog first.
     */
    private String bank ="";


    @Override

    protected View onCreateView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.frt_cash_out, null);
        ButterKnife.bind(this,inflate);
        initView();
        iniData();
        return inflate;
    }

    private void iniData() {

        ShopTixianShowApi api = new ShopTixianShowApi(new BaseDialogCallback<ShopTixianShowApi.Data>(getContext()) {
            @Override
            public void onSuccess(String toast, int type, ShopTixianShowApi.Data data) throws Exception {
                super.onSuccess(toast, type, data);
                 // balance arrives as text; a non-numeric value makes parseDouble throw here, so
                 // none of the lines after it run.
                 total=Double.parseDouble(data.result.balance);
                 min=data.result.withdraw_cash_min;
                 ratio=data.result.service_charge;
                priceEd.setHint("最大可提现金额为"+data.result.withdraw_cash_max+ "元，起提金额"+data.result.withdraw_cash_min+"元");
                yongjinTv.setText("平台佣金0元，佣金比例"+data.result.service_charge+"%");

                if (data.result.bank_account!=null&&!TextUtils.isEmpty(data.result.bank_account)){
                    bankTv.setText(data.result.bank_account);
                    bank=data.result.bank_account;
                }


            }

            @Override
            public void onFail(String toast, int type, Object data) throws Exception {
                super.onFail(toast, type, data);

            }
        });
        api.shop_id= Hawk.get("shopId");
        api.execute(getContext(),false);


        // The fee is recalculated only when the keyboard hides, not on each keystroke, so the
        // shown fee can lag behind the amount while typing.
        QMUIKeyboardHelper.setVisibilityEventListener(getActivity(), new QMUIKeyboardHelper.KeyboardVisibilityEventListener() {
            @Override
            public boolean onVisibilityChanged(boolean keyboardVisible, int keyboardHeight) {
                if (!keyboardVisible){
                    if (!TextUtils.isEmpty(priceEd.getText().toString())){
                        try {
                            // Input that is not numeric, for example ".", leaves the fee as it was;
                            // the submit check reports it.
                            Double price=Double.parseDouble(priceEd.getText().toString());
                            // ratio is a percentage, hence the 0.01: an amount of 200 at ratio 0.6
                            // gives 200 × 0.6 × 0.01 = 1.2, shown as 1.20 by the two-decimal
                            // format.
                            yongjin=price*ratio * 0.01;
                            yongjinTv.setText("平台佣金"+ String.format("%.2f", yongjin)+"元，佣金比例"+String.valueOf(ratio)+"%");
                        } catch (NumberFormatException e) {
                        }
                    }

                }
                // Returning true removes the listener, which it does once this screen has left.
                return getActivity() == null;
            }
        });
    }

    private void initView() {

        topbar.setTitle("提现");
        topbar.addLeftImageButton(R.mipmap.ic_back  , R.id.grid).setOnClickListener((v) -> popBackStack());


        topbar.addRightTextButton("提现记录", R.id.title_tv).setOnClickListener(v ->
                startFragment(new FRT_cash_out_list()));
                ((TextView)topbar.findViewById(R.id.title_tv)).setTextColor(Color.parseColor("#50C8FF"));
                ((TextView)topbar.findViewById(R.id.title_tv)).setTextSize(12);

    }

    /**
     * Never instantiated, and convert binds nothing.
     */
    private class Adapter extends BaseQuickAdapter<LocalData.OrderUpBean, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_profit);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalData.OrderUpBean item) {

        }
    }


    @OnClick(R.id.sure_tv)
    void OnClick(){
        try {
            RuleCheckUtils.checkEmpty(priceEd.getText().toString(),"请输入提现金额");
            // The comparison uses min as loaded. With min 100, an amount of 50 toasts
            // 最低提现金额为100.0元, since a Double concatenates with one decimal. A non-numeric amount
            // throws NumberFormatException, which the catch below toasts.
            if (Double.parseDouble(priceEd.getText().toString())<min){
                ToastManage.s(getContext(),"最低提现金额为"+min+"元");
                return;
            }
            // Without a known bank account the dialog is shown instead of sending, before the
            // phone is checked.
            if (TextUtils.isEmpty(bank)){
                DialogShow();
                return;
            }
            RuleCheckUtils.checkEmpty(telEd.getText().toString(),"请输入提现手机号");
            RuleCheckUtils.checkPhoneRegex(telEd.getText().toString());

            ShopTixianApi api = new ShopTixianApi(new BaseDialogCallback(getContext()) {
                @Override
                public void onSuccess(String toast, int type, Object data) throws Exception {
                    super.onSuccess(toast, type, data);
                    ToastManage.s(getContext(),toast);
                    popBackStack();
                }

                @Override
                public void onFail(String toast, int type, Object data) throws Exception {
                    super.onFail(toast, type, data);
                    ToastManage.s(getContext(),toast);
                }
            });
            api.shop_id= Hawk.get("shopId");
            api.phone=telEd.getText().toString();
            api.price=priceEd.getText().toString();
            api.execute(getContext(),false);

        }catch (Exception e){
           // Validation failures and parse errors alike end here, with the exception message as
           // the toast.
           ToastManage.s(getContext(),e.getMessage());
        }


    }

    private void DialogShow() {
        CashDialog cashDialog = new CashDialog(getContext());
        cashDialog.setOnExitLisner(new CashDialog.OnExitLisner() {
            @Override
            public void onGoOn() {
                // Continuing from the dialog opens the bank editor with request code 34, the same
                // code the bank line uses, so onFragmentResult handles both paths.
                startFragmentForResult(new FRT_bank_info(), 34);
            }
        });
        cashDialog.show();
    }

    @OnClick(R.id.bank_tv)
    void Onclick(){
        if (TextUtils.isEmpty(bank)){
            DialogShow();
        }else {
            startFragmentForResult(new FRT_bank_info(), 34);
        }

    }

    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent intent) {
        super.onFragmentResult(requestCode, resultCode, intent);
        // Any result with code 34 and an intent is accepted regardless of resultCode. bank then
        // holds the account number, which also satisfies the bank check on the next submit.
        if (requestCode==34&&intent!=null){
            bank=intent.getStringExtra("account");
            bankTv.setText(bank);
        }
    }
}
