/*
 * Lets the user pick the store's position on an AMap map, either by tapping it or by choosing a
 * result of a keyword POI search. On confirm it writes the point into ALLData and returns the host
 * to page 7. The map is only held once GDMapLocation.checkLocationPermission allows location, so
 * find, onRequestPermissionsResult and onResume all ask for it and run setMap, which starts
 * location and attaches the tap handler. The first location callback centres the camera once. Map
 * taps and list picks share the marker and the lat and lng fields, and only they make the confirm
 * button visible.
 */
package com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.multidex.MultiDex;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BusinessSettlementActivity;
import com.alritro.qfxmerchantapplication.adapter.MapLocalPoiListAdapter;
import com.alritro.qfxmerchantapplication.adapter.bean.MerchantPositionSelectionPoiBean;
import com.alritro.qfxmerchantapplication.tool.GDMapLocation;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.view.IServerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MerchantPositioningSelectionFragment extends Fragment implements GDMapLocation.MapEvevt, IServerView, PoiSearch.OnPoiSearchListener {
    private RelativeLayout mMerchantMapBack;
    private EditText mMerchantMapSelectEditText;
    private RecyclerView mMerchantPositionPoiList;
    private MapView mapView;
    private AMap aMap;
    private GDMapLocation gdMapLocation;
    private Marker marker;
    /**
     * Starts false and is set after the first location fix, so later fixes do not pull the camera
     * away from where the user is looking.
     */
    boolean isLocated = false;//是否是第一次定位
    /**
     * lat and lng hold the last tapped or picked point and stay 0.0 until one is chosen; the
     * confirm button that reads them is hidden until then.
     */
    private double lat;
    private double lng;
    private Button mMerchantMapLocalButton;
    //地图数据回掉
    private GDMapLocation.MapEvevt evevt;
    /**
     * Holds the latest query so onPoiSearched can ignore results from earlier searches.
     */
    PoiSearch.Query query;
    //poi数据
    private PoiResult poiResult; // poi返回的结果
    PoiSearch poiSearch;
    private MapLocalPoiListAdapter mapLocalPoiListAdapter;
    BusinessSettlementActivity businessSettlementActivity;

    public MerchantPositioningSelectionFragment() {
    }

    public MerchantPositioningSelectionFragment(BusinessSettlementActivity businessSettlementActivity) {
        this.businessSettlementActivity = businessSettlementActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        businessSettlementActivity = (BusinessSettlementActivity) getActivity();
        View rootview = inflater.inflate(R.layout.fragment_merchant_positioning_selection, container, false);
        find(rootview);
        return rootview;
    }

    private void find(View view) {
        businessSettlementActivity.setBarTitle("选择店铺地图位置");
        mapView = view.findViewById(R.id.map);
        mMerchantMapSelectEditText = view.findViewById(R.id.MerchantMapSelectEditText);
        mMerchantPositionPoiList = view.findViewById(R.id.MerchantPositionPoiList);
        mMerchantMapBack = view.findViewById(R.id.MerchantMapBack);
        mMerchantMapLocalButton = view.findViewById(R.id.MerchantMapLocalButton);
        // The result list stays hidden until a search returns items.
        mMerchantPositionPoiList.setVisibility(View.GONE);
        //获取定位
        gdMapLocation = GDMapLocation.getInstance(getContext(), null);
        // When this returns null, location is not started and no map click listener is attached until
        // the user allows location (onRequestPermissionsResult, or onResume after the settings screen).
        aMap = gdMapLocation.checkLocationPermission(getContext(), mapView, this, aMap);
        setMap();
        mMerchantMapBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving anything, so ALLData keeps whatever point was confirmed
                // before.
                businessSettlementActivity.showPage(7);
            }
        });
        //editText输入监听
        mMerchantMapSelectEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change that leaves text starts a new search; an emptied field hides the
                // list instead of searching.
                if (!mMerchantMapSelectEditText.getText().toString().equals("")) {
                    try {
                        doSearchQuery(mMerchantMapSelectEditText.getText().toString());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                } else {
                    mMerchantPositionPoiList.setVisibility(View.GONE);
                }

                Log.e("搜索", mMerchantMapSelectEditText.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Repeats the check from onTextChanged, so one edit reaches doSearchQuery from
                // both callbacks, and each call replaces query.
                if (!mMerchantMapSelectEditText.getText().toString().equals("")) {
                    try {
                        doSearchQuery(mMerchantMapSelectEditText.getText().toString());
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                } else {
                    mMerchantPositionPoiList.setVisibility(View.GONE);
                }
            }
        });
        mMerchantMapLocalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the chosen point to ALLData, where the registration request sends it as
                // lat and lon.
                ALLData.ALLINPAY_MAP_LAT = lat;
                ALLData.ALLINPAY_MAP_LNG = lng;
                Log.e("Map", "" + lat);
                Log.e("Map", "" + lng);
                businessSettlementActivity.showPage(7);
            }
        });
    }

    /**
     * With the map held (location allowed): starts location and lets a tap set the marker. Runs
     * from find() and again once the user allows location, in the dialog or the settings screen.
     */
    private void setMap() {
        if (aMap != null) {
            //开启定位
            instantate();
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // The first tap creates the marker, zooms to level 16 on it and shows the
                    // confirm button; later taps only move the marker and leave the camera where
                    // it is.
                    if (marker != null) {
                        marker.setPosition(latLng);
                    } else {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        marker = aMap.addMarker(markerOptions);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        mMerchantMapLocalButton.setVisibility(View.VISIBLE);
                    }
                    // List picks also write these fields, so confirm takes whichever point was
                    // chosen last.
                    lat = latLng.latitude;
                    lng = latLng.longitude;
                }
            });
        }
    }

    @Override
    public void RequsetBeanSuccess(Object o) {

    }

    @Override
    public void getThrowable(Throwable throwable, String msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the helper reports the request allowed, the map is requested again and setMap
        // starts location; otherwise a dialog is shown with the host activity passed along.
        if (gdMapLocation.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity())) {
            //开启定位
            aMap = gdMapLocation.checkLocationPermission(getContext(), mapView, this, aMap);
            setMap();
        } else {
            //没有开启定位权限  提示去开启
            ToastUtils.WithdrawlAlater(getContext(), "提示", "您未开启定位权限 点击立即开启", "", getActivity());
        }
    }

    @Override
    public void onGetMapInfo(AMapLocation aMapLocation) {

    }

    //高德地图回调
    @Override
    public void OnMap(HashMap map) {
        // Only the first location result moves the camera; the map's "latitude" and "longitude"
        // entries are unboxed as doubles.
        if (!isLocated) {
            double latitude = (double) map.get("latitude");
            double longitude = (double) map.get("longitude");
            LatLng latLng = new LatLng(latitude, longitude);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            //避免重复定位
            isLocated = true;
        }
    }

    //查找
    protected void doSearchQuery(String keyWord) throws AMapException {
        // Searches for the keyword with no category, within the city that GDMapLocation reports.
        query = new PoiSearch.Query(keyWord, "", gdMapLocation.getCity());
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        // Only the first page of up to 30 items is requested; later pages are never fetched.
        query.setPageNum(0);//设置查询页码
        poiSearch = new PoiSearch(getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        // The search runs asynchronously and reports to onPoiSearched on this fragment.
        poiSearch.searchPOIAsyn();//异步搜索
    }

    //搜索结果回调
    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 is the AMap search success code; any other code is shown as a toast with its
        // number.
        if (code == 1000) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // Results whose query is not the current one are dropped, so a slow reply to an
                // older keyword cannot replace newer results.
                if (poiResult.getQuery().equals(query)) {
                    this.poiResult = poiResult;
                    List<MerchantPositionSelectionPoiBean> piosbean = new ArrayList<>();
                    List<PoiItem> pioItems = this.poiResult.getPois();
                    this.poiResult.getSearchSuggestionCitys();
                    this.poiResult.getSearchSuggestionKeywords();
                    for (PoiItem poiItem : pioItems) {
                        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                        double longitude = latLonPoint.getLongitude();
                        double latitude = latLonPoint.getLatitude();
                        String title = poiItem.getTitle();
                        poiItem.getCityName();
                        poiItem.getDirection();
                        String snippet = poiItem.getSnippet();
                        // The bean stores the coordinates as strings, with longitude passed first.
                        MerchantPositionSelectionPoiBean merchantPositionSelectionPoiBean = new MerchantPositionSelectionPoiBean(String.valueOf(longitude), String.valueOf(latitude), title, snippet, poiItem.getCityName(), poiItem.getDirection(), poiItem.getAdName());
                        piosbean.add(merchantPositionSelectionPoiBean);
                        merchantPositionSelectionPoiBean.sendLog();
                    }
                    // The list is passed on even when empty, and addList handles that case.
                    addList(piosbean);
                }
            } else {
                // A null result, or one without its query, gets a no-results toast.
                Toast.makeText(getContext(), "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        } else {
            //搜索失败
            Toast.makeText(getContext(), "错误码" + code, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    //poi显示列表
    private void addList(List<MerchantPositionSelectionPoiBean> data) {
        //设置rvlist的管理类型
        RecyclerViewListType.ListType(1, mMerchantPositionPoiList, getContext());
        // An empty result hides the list and shows a short toast instead of an empty list.
        if (data.size() == 0) {
            mMerchantPositionPoiList.setVisibility(View.GONE);
            ToastUtils.showShort(getContext(), "暂无搜索该记录内容");
        } else {
            // A new adapter is built for each search, so the click handler below reads that
            // search's own list.
            mapLocalPoiListAdapter = new MapLocalPoiListAdapter(R.layout.map_poi_locallist_adapter, data, getContext());
            mMerchantPositionPoiList.setVisibility(View.VISIBLE);
            mMerchantPositionPoiList.setAdapter(mapLocalPoiListAdapter);
            mapLocalPoiListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The bean's string coordinates are parsed back to doubles, and the camera is
                    // centred on them at zoom 16.
                    LatLng latLng = new LatLng(Double.valueOf(data.get(position).getLat()), Double.valueOf(data.get(position).getLon()));
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                    mMerchantPositionPoiList.setVisibility(View.GONE);
                    // Reuses the tap marker if one exists, so this code never puts more than one
                    // marker on the map.
                    if (marker != null) {
                        marker.setPosition(latLng);
                    } else {
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(latLng);
                        marker = aMap.addMarker(markerOptions);
                    }
                    //收起键盘
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard from the search box once a place is picked.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getApplicationWindowToken(), 0);
                    // Sets the same fields a map tap sets, then shows the confirm button.
                    lat = latLng.latitude;
                    lng = latLng.longitude;
                    mMerchantMapLocalButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so the map is picked up after the user grants permission in
        // system settings; then location starts and a tap sets the marker, as after a dialog grant.
        AMap held = aMap;
        aMap = gdMapLocation.checkLocationPermission(getContext(), mapView, this, aMap);
        if (held == null) setMap();
    }

    /**
     * 定位代码
     */
    public void instantate() {
        //初始化定位  地图定位回调实现界面
        evevt = this;
        // Registers this fragment as the location callback so fixes arrive in OnMap, then starts
        // location.
        gdMapLocation.setEvevt(evevt);
        gdMapLocation.onStart();
        MultiDex.install(getContext());
        // Hidden each time location starts, so the button comes back only after a tap or a list
        // pick.
        mMerchantMapLocalButton.setVisibility(View.GONE);
    }
}
