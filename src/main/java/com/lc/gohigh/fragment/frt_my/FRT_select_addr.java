/*
 * Lets the user pick a place from a map or from a keyword search, and returns that place to the
 * caller. The map opens at the location saved in Hawk and searches for places within 1000 m of it.
 * Each time the camera stops moving, the fragment searches again around the map centre and drops a
 * marker there. Results fill a paged list of 20 per page, and pulling up loads the next page of
 * the last query. Tapping a row sends the place back both as a fragment result and as an
 * EventSelectAddr event, then closes the fragment. The map view receives the fragment's create,
 * resume, pause and destroy-view calls.
 */
package com.lc.gohigh.fragment.frt_my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lc.gohigh.EventBean.EventSelectAddr;
import com.lc.gohigh.R;
import com.lc.gohigh.base.BaseFrt;
import com.lc.gohigh.util.ToastManage;
import com.orhanobut.hawk.Hawk;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FRT_select_addr extends BaseFrt implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener, AMap.OnCameraChangeListener {

    /**
     * The search box sits in a header view placed at the centre of the top bar. It is found in
     * iniView, not bound by ButterKnife.
     */
    EditText tvSearch;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.map)
    MapView map;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.pull)
    SmartRefreshLayout pull;

    private boolean isItemClickAction;
    /**
     * The keyword for the next search. It is set from the search box and cleared after a camera
     * move has used it.
     */
    private String searchKey = "";
    /**
     * The saved state from onCreate, kept so onCreateView can pass it to map.onCreate.
     */
    private Bundle bundle;
    private AMap aMap;
    private Marker marker;
    private MyLocationStyle myLocationStyle;
    /**
     * The query and search of the most recent request. onPoiSearched compares result queries
     * against query to drop answers to older requests, and load-more pages through both.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private boolean isfirstinput = true;
    private List<PoiItem> poiItems;
    private List<Tip> mTips;
    private Adapter adapter;
    /**
     * A 1-based page number. A new keyword, a camera move or the first map load resets it to 1,
     * and each load-more adds one.
     */
    private int page = 1;

    @Override
    protected View onCreateView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_select_addr, null);
        ButterKnife.bind(this, v);
        iniView();
        // map.onCreate must run before inimap, which calls getMap.
        map.onCreate(bundle);
        inimap();
        initEdSearch();

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.bundle = savedInstanceState;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        map.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        map.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        map.onPause();
    }

    private void iniView() {
        View view = View.inflate(getContext(), R.layout.header_select_addr, null);
        tvSearch = view.findViewById(R.id.tv_serch);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The 50 dp left margin leaves room for the back button that is added to the left of the
        // bar.
        layoutParams.leftMargin = QMUIDisplayHelper.dp2px(getContext(), 50);
        view.setLayoutParams(layoutParams);
        topbar.setCenterView(view);

        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.icon_iv).setOnClickListener((View v) -> {
            popBackStack();
        });

        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter = new Adapter());

        pull.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page repeats the last search (its keyword and area); before any search
                // there is nothing to page.
                if (query != null) {
                    page++;
                    query.setPageNum(page);
                    poiSearch.searchPOIAsyn();
                }
                pull.finishLoadMore();
            }

        });

        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        // The location updates every 1000 ms.
        myLocationStyle.interval(1000);
    }

    private void inimap() {
        // Sets up the map only once per fragment instance, the first time aMap is still null.
        if (aMap == null) {
            aMap = map.getMap();
            Double lng = Double.parseDouble(Hawk.get("lng"));
            Double lat = Double.parseDouble(Hawk.get("lat"));
            // The initial centring and search happen only when the stored latitude and longitude
            // are both non-zero; otherwise the map is left where the view puts it.
            if (lng != 0 && lat != 0) {
                LatLng currLatLng = new LatLng(lat, lng);
                MarkerOptions ma = new MarkerOptions();
                // Zoom level 16 centres on the stored point, and the following search covers
                // places within 1000 m of it.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 16));
                page = 1;
                if (poiItems != null) {
                    poiItems.clear();
                }
                doSearchQuery(lat, lng, 1);
            }
            aMap.setMyLocationStyle(myLocationStyle);
            aMap.setMyLocationEnabled(true);
            // The camera listener is registered last, after the initial move.
            aMap.setOnCameraChangeListener(this);
        }
    }

    private void selectPoi(double lat, double lng) {
        // Queries with an empty keyword and type, limited to the city stored under "code" and to a
        // 1000 m circle around the point.
        query = new PoiSearch.Query("", "", Hawk.get("code"));
        poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(lat, lng), 1000));
        poiSearch.searchPOIAsyn();
    }

    private void initEdSearch() {
        tvSearch.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                //搜索按钮
                case EditorInfo.IME_ACTION_SEARCH:
                    // A keyword search resets the list and the page, and passes latitude 0 so no
                    // circle is set and the keyword alone drives the query. The box is cleared
                    // afterwards.
                    if (!TextUtils.isEmpty(tvSearch.getText().toString().trim())) {
                        searchKey = tvSearch.getText().toString().trim();
                        if (poiItems != null) {
                            poiItems.clear();
                        }
                        page = 1;
                        doSearchQuery(0, 0,0);
                        tvSearch.setText("");
                    } else {
                        ToastManage.s(getContext(), "请输入搜索内容...");
                    }
                    // Returning true consumes the search action; any other IME action returns
                    // false and is handled by the system.
                    return true;
                default:
                    break;
            }
            return false;
        });
    }

    protected void doSearchQuery(double currentLaglng, double currentLnglng, int type) {
        Log.e("---MY", "doSearchQuery");
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query = new PoiSearch.Query(searchKey, "", "");
        // 设置每页最多返回多少条poiitem
        query.setPageSize(20);
        // With an empty city string, the search area is only what the bound below sets.
        query.setCityLimit(true);
        query.setPageNum(page);

        poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        // Latitude 0 means no point was given, as with a keyword search, so no circle is set. Any
        // other value limits results to 1000 m around the point.
        if (currentLaglng != 0) {
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(currentLaglng, currentLnglng), 1000));
        }
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {

    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only code 1000 is handled; for any other code nothing is shown.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Each search builds a new Query, so a result whose query differs belongs to an
                // older request and is ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    if (result.getPois() == null || result.getPois().size() <= 0) {
                        // An empty page stops further load-more attempts until a later first page
                        // resets it.
                        pull.finishLoadMoreWithNoMoreData();
                        Toast.makeText(getContext(), "无搜索结果", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Page 1 (or a first page that had no places) replaces the list and allows
                    // loading more again; later pages add to it.
                    if (page == 1 || poiItems == null) {

                        poiItems = result.getPois();
                        adapter.setNewData(poiItems);
                        pull.setNoMoreData(false);
                    } else {
                        poiItems.addAll(result.getPois());
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                Toast.makeText(getContext(), "无搜索结果", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The old marker is removed as soon as the map starts to move, so only the new centre gets
        // a marker when the move ends.
        if (marker != null) {
            marker.remove();
        }
    }


    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Searches with the old searchKey and clears it afterwards, so a keyword is used once more
        // by the move that follows. A new area starts again from page 1.
        page = 1;
        doSearchQuery(cameraPosition.target.latitude, cameraPosition.target.longitude, 0);
        searchKey = "";
        // The marker marks the centre that was just searched.
        marker = aMap.addMarker(new MarkerOptions().position(cameraPosition.target));
    }

    /**
     * Each row shows a place's title and snippet. A tap returns that place and closes the picker.
     */
    private class Adapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {

        public Adapter() {
            super(R.layout.item_near_address1);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItem item) {
            helper.setText(R.id.tv_address, item.getTitle())
                    .setText(R.id.tv_address_2, item.getSnippet());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("---po", item.getTitle() + "///");
                    // The place is delivered two ways: as fragment result code 2 with the extra
                    // "poi_item", and as an EventSelectAddr on the default EventBus.
                    setFragmentResult(2, new Intent().putExtra("poi_item", item));
                    EventBus.getDefault().post(new EventSelectAddr(item));
                    popBackStack();
                }
            });
        }
    }
}
