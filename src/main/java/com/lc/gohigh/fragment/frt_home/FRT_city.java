/*
 * Builds a pick list of every city in the bundled province.json, sorted with Chinese collation,
 * with floating group headers and a side letter index. A header shows the stored location. Tapping
 * a city returns its name under "city" with RESULT_OK and pops the page. iniRv fills and sorts
 * list before the decoration and the index bar receive it, because all of them read that same list
 * object.
 */
package com.lc.gohigh.fragment.frt_home;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.bean.JsonBean;
import com.lc.gohigh.util.GetJsonDataUtil;
import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.mcxtzhang.indexlib.suspension.ISuspensionInterface;
import com.mcxtzhang.indexlib.suspension.SuspensionDecoration;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市：城市取自 province.json，按拼音排序，带字母头和右侧字母索引；选中后把城市名带回上一页（"city"）。
 */
public class FRT_city extends BaseFrt {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.indexBar)
    IndexBar mIndexBar;
    @BindView(R.id.tvSideBarHint)
    TextView mTvSideBarHint;
    @BindView(R.id.loc_tv)
    TextView headerTv;

    /**
     * This single list object is shared by the adapter, SuspensionDecoration and IndexBar, so all
     * three see the same order.
     */
    private List<CityBean> list = new ArrayList<>();

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.frt_city, null);
        ButterKnife.bind(this, view);
        topbar.setTitle("选择城市");
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.tv).setOnClickListener(v -> popBackStack());
        iniRv();
        return view;
    }

    private void iniRv() {
        String address = Hawk.get("address");
        // TextUtils.isEmpty treats both null and "" as no location, so either case shows 未定位.
        headerTv.setText("当前定位：" + (TextUtils.isEmpty(address) ? "未定位" : address));

        List<JsonBean> provinces = new Gson().fromJson(new GetJsonDataUtil().getJson(getContext(), "province.json"),
                new TypeToken<List<JsonBean>>() {
                }.getType());
        // Flattens every city of every province into one list. For example, provinces with 3 and 5
        // cities give 8 rows; duplicate names are not removed.
        for (int i = 0; i < provinces.size(); i++) {
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {
                list.add(new CityBean(provinces.get(i).getCityList().get(c).getName()));
            }
        }
        // 按拼音排序，索引条和字母头按这个顺序
        Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(list, (a, b) -> collator.compare(a.city, b.city));

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRv.setLayoutManager(manager);
        Adapter adapter = new Adapter();
        mRv.setAdapter(adapter);
        // The decoration draws its headers from the already sorted list, so the rows and the
        // headers follow the same order.
        mRv.addItemDecoration(new SuspensionDecoration(getContext(), list));
        // The index bar gets the same layout manager as the RecyclerView, so picking a letter can
        // scroll the list. It also gets the same sorted list.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)
                .setNeedRealIndex(true)
                .setmLayoutManager(manager)
                .setmSourceDatas(list)
                .invalidate();
        adapter.setNewData(list);
    }

    private void back(String city) {
        // The caller reads the chosen name from the "city" extra.
        setFragmentResult(Activity.RESULT_OK, new Intent().putExtra("city", city));
        popBackStack();
    }

    private class Adapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
        public Adapter() {
            super(R.layout.item_city);
        }

        @Override
        protected void convert(BaseViewHolder helper, CityBean item) {
            helper.setText(R.id.name_tv, item.city);
            helper.itemView.setOnClickListener(v -> back(item.city));
        }
    }

    /**
     * Wraps a city name and exposes it through getTarget for the index library.
     */
    private static class CityBean implements ISuspensionInterface {
        String city;

        CityBean(String city) {
            this.city = city;
        }

        @Override
        public String getTarget() {
            return city;
        }
    }
}
