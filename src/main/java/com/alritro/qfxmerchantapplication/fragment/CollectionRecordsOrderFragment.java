/*
 * Shows one merchant's collection records for a date range as a list with an order count and a
 * money total, and can poll for newer orders. The type argument (1, 2 or 3) picks the endpoint,
 * the bean class and the adapter. onCreateView reads the arguments, then find binds the views and
 * calls requsetNetwork; its response comes back through RequsetBeanSuccess with loadType 1, which
 * builds the matching adapter. A successful load calls startAutoDataOrder, which, when is_update
 * is set, runs requestNewOrder every 10 seconds; those responses reach RequsetBeanSuccess with
 * loadType 2, which puts unseen orders at the top and raises the count and total labels.
 * Pull-to-refresh and taps on the no-data view repeat the page load, and setDisposable stops the
 * poll.
 */
package com.alritro.qfxmerchantapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.BkOrderBillActivity;
import com.alritro.qfxmerchantapplication.activity.CollectionDetailsActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeOrderBillActivity;
import com.alritro.qfxmerchantapplication.adapter.CollectionRecordsScanCodeCodeListAdapter;
import com.alritro.qfxmerchantapplication.adapter.MerchantHotPayListAdapter;
import com.alritro.qfxmerchantapplication.adapter.MerchantPayCodeListAdapter;
import com.alritro.qfxmerchantapplication.bean.CollectionRecordsHotOrderBean;
import com.alritro.qfxmerchantapplication.bean.CollectionRecordsPayOrderBean;
import com.alritro.qfxmerchantapplication.bean.CollectionRecordsScanCodeOrderBean;
import com.alritro.qfxmerchantapplication.bean.MerchantCodePayBean;
import com.alritro.qfxmerchantapplication.bean.MerchantHotPayBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.DateUntil;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements IServerView so the RequsetTool built in find delivers page-load results and errors
 * here, and View.OnClickListener for the retry tap on the no-data view.
 */
public class CollectionRecordsOrderFragment extends Fragment implements IServerView, View.OnClickListener {
    /**
     * Starts true and is cleared by the first startAutoDataOrder call whether or not polling
     * began, so each instance creates at most one interval subscription.
     */
    boolean isAuto=true;
    /**
     * 1 requests api/payDeatails/timeCode, 2 timeHot and 3 time_scan_code. For any other value
     * requsetNetwork sends nothing.
     */
    private int type;
    /**
     * When empty, no endTime field is sent. When is_update is set, a non-empty value only switches
     * the field on, and the current time is sent in its place.
     */
    private String endTime;
    private RequsetTool requsetTool;
    private RecyclerView mCollectionRecordsViewPagerList;
    /**
     * Last type-1 page whose code was 10000; pull-to-refresh sets it back to null before
     * reloading.
     */
    private MerchantCodePayBean merchantCodePayBean;
    /**
     * Last type-2 page whose code was 10000; pull-to-refresh sets it back to null before
     * reloading.
     */
    private MerchantHotPayBean merchantHotPayBean;
    /**
     * Polling parses this label's text with Integer.valueOf and adds one for each new order, so it
     * has to hold a plain integer.
     */
    private TextView mCollectionRecordsViewPagerUmber;
    /**
     * Polling strips ¥ and commas from this label's text and parses the rest as a BigDecimal
     * before adding each new order's money.
     */
    private TextView mCollectionRecordsViewPagerPriceUmber;
    private RelativeLayout mCollectionRecordsViewPagerTimeLayout;
    private TextView mCollectionRecordsViewPagerTime;
    /**
     * Created by addMerchantList only when a page has rows; while it is null, polled type-1 orders
     * are left out.
     */
    MerchantPayCodeListAdapter merchantPayCodeListAdapter;
    MerchantHotPayListAdapter merchantHotPayListAdapter;
    CollectionRecordsScanCodeCodeListAdapter scanCodeCodeListAdapter;
    /**
     * Re-read from SharedPreferences key merchantid (default empty) before each request; the
     * type-1 row click also passes it as mid.
     */
    private String merchantid;
    /**
     * Last type-3 page whose code was 10000; the scan list's click handler reads rows from it by
     * position.
     */
    private CollectionRecordsScanCodeOrderBean scanCodeOrderBean;

    /** For the system, which recreates the fragment with the arguments the constructor below set. */
    public CollectionRecordsOrderFragment() {
    }

    /**
     * Keeps the values in fields and in the arguments bundle. onCreateView reads them back from
     * the bundle, so an instance rebuilt through the empty constructor gets the same settings.
     */
    public CollectionRecordsOrderFragment(int type, String time, String endTime,boolean is_update) {
        this.type = type;
        this.endTime = endTime;
        this.time = time;
        this.is_update=is_update;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("time", time);
        arguments.putString("endTime", endTime);
        arguments.putBoolean("is_update", is_update);
        setArguments(arguments);
    }

    private NoDataView mCollectionRecordsNodataView;
    /**
     * Hidden at setup and by each page load; only a poll that adds an order makes it visible.
     */
    private RelativeLayout mCollectionRecordsOrderFragmentNewOrder;
    private RefreshLayout mRefreshLayout;
    /**
     * Start date sent as the time field; an empty value is sent as 2019-01-01.
     */
    private String time;
    /**
     * Used only in getThrowable, where it is handed the list and the no-data view.
     */
    private ServerPresenterImpl serverPresenter;

    /**
     * getArguments() is dereferenced for all four values, so the arguments must be set. The values
     * overwrite the fields before find issues the first request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_records_order, container, false);
        type = getArguments().getInt("type");
        time = getArguments().getString("time");
        endTime = getArguments().getString("endTime");
        is_update = getArguments().getBoolean("is_update");
        find(view);
        Log.e(getClass().getName(),"CollectionRecordsOrderFragment");
        return view;
    }

    //绑定ui及初始化数据
    private void find(View view) {
        mCollectionRecordsViewPagerUmber = view.findViewById(R.id.CollectionRecordsViewPagerUmber);
        mCollectionRecordsViewPagerPriceUmber = view.findViewById(R.id.CollectionRecordsViewPagerPriceUmber);
        mCollectionRecordsNodataView = view.findViewById(R.id.CollectionRecordsNodataView);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mCollectionRecordsOrderFragmentNewOrder = view.findViewById(R.id.CollectionRecordsOrderFragmentNewOrder);
        mCollectionRecordsViewPagerList = view.findViewById(R.id.CollectionRecordsViewPagerList);
        RecyclerViewListType.ListType(1, mCollectionRecordsViewPagerList, getContext());
        // The RequsetTool takes this fragment as its view, so page-load results and errors arrive
        // in RequsetBeanSuccess and getThrowable.
        serverPresenter = new ServerPresenterImpl(this, getContext());
        mCollectionRecordsNodataView.setOnClickListener(this);//加载错误页面点击监听被触发
        requsetTool = new RequsetTool<>(getContext(), this);
        // The new-order banner starts hidden; only a poll shows it.
        mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.GONE);
        // requsetTool has to be built before this call, because requsetNetwork passes it to the
        // no-data view's loadData.
        requsetNetwork(type);
        refreshLayoutSetting(view);
    }

    //定时任务线程 销毁
    public void setDisposable(){
        // Stops the polling subscription and does nothing if polling never started. isAuto stays
        // false, so no later page load restarts it.
        if (disposable!=null){
            disposable.dispose();
        }
    }

    /**
     * When true, requests send the current time as endTime in place of the stored value, and
     * startAutoDataOrder may begin polling.
     */
    boolean is_update;

    //定时任务线程
    Disposable disposable;

    private void startAutoDataOrder() {
        // Both flags must be true. isAuto is cleared below in every case, so if is_update is false
        // on the first successful load, polling never starts for this instance.
        if (isAuto&&is_update) {
            Log.e("自动任务", "开始执行自动任务"+type);
            // interval(0, 10, SECONDS) emits at once and then every 10 seconds, so the first poll
            // follows the first successful page load straight away. Ticks are delivered on the
            // main thread, where the response handling later updates views.
            disposable= Observable.interval(0, 10, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())// 在io线程上计时
                    .observeOn(AndroidSchedulers.mainThread())// 在主线程接收事件
                    .subscribe(new Consumer<Long>() {// 每10秒轮询一次新订单
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.e("MainActivity", type+"----------RxJava 定时轮询任务" + "----------");
                            requestNewOrder();
                        }
                    });
        }
        isAuto=false;
    }

    /**
     * Tells RequsetBeanSuccess how to parse a response: 1 is a normal page load, 2 is a poll. Both
     * requests use request id 4, so a poll answers through its own view, which sets 2 only while
     * its response is parsed.
     */
    private int loadType=1;
    //加载新数据 任务
    private void requestNewOrder() {
        // Each poll builds a fresh RequsetTool with its own callback. Its results are told apart
        // from page loads only through loadType, while its errors go to the same getThrowable.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        RequsetTool requsetTool=new RequsetTool<>(getContext(), new IServerView() {
            @Override
            public void getThrowable(Throwable e, String message) {
                CollectionRecordsOrderFragment.this.getThrowable(e, message);
            }

            @Override
            public void RequsetBeanSuccess(Object o) {
                loadType=2;
                CollectionRecordsOrderFragment.this.RequsetBeanSuccess(o);
                loadType=1;
            }
        });
        HashMap<String, Object> map = new HashMap<>();
        map.put("mid", merchantid);
        // Current time in whole seconds since the epoch; for example, 1500000 ms becomes 1500.
        map.put("start_time", String.valueOf(new Date().getTime()/1000));
        map.put("type", type);
        // Request id 4 is the same one page loads use; the type field tells the server which kind
        // of order to return.
        requsetTool.getreOtherQuset(4, " /api/qfxdata/order_query/get-order", map);

    }


    private void refreshLayoutSetting(View view) {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting the beans to null drops the stored pages before reloading; the adapters
                // keep their rows until a successful response attaches new ones.
                merchantHotPayBean =null;
                merchantCodePayBean=null;
                requsetNetwork(type);
                // finishRefresh(1000) ends the animation after 1000 ms whether or not the response
                // has arrived.
                refreshLayout.finishRefresh(1000);//延迟1000毫秒结束刷新
            }
        });

        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        // This call overrides the one above it, so pull-up loading ends up disabled.
        mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
    }


    //添加热码列表
    private void addHotList() {
        //加载数据
        mCollectionRecordsViewPagerUmber.setText(String.valueOf(merchantHotPayBean.getData().getAllUmber()));
        mCollectionRecordsViewPagerPriceUmber.setText(merchantHotPayBean.getData().getAllPay());

        // With rows, a new adapter replaces any previous one, including rows that polling had
        // added. With none, the no-data view shows 暂无明细 for the list.
        if (merchantHotPayBean.getData().getList().size() != 0) {
            RecyclerViewListType.ListType(1, mCollectionRecordsViewPagerList, getContext());//设置列表样式为列表
            //绑定列表设置适配器
            merchantHotPayListAdapter = new MerchantHotPayListAdapter(R.layout.revenue_from_hotmoneyorders_adapter, merchantHotPayBean.getData().getList(), getContext());
            mCollectionRecordsViewPagerList.setAdapter(merchantHotPayListAdapter);
            //列表监听
            merchantHotPayListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转到详情界面
                    Intent intent = new Intent(getContext(), BkOrderBillActivity.class);
                    // The row is read from the adapter, which keeps it while a refresh has cleared
                    // the bean.
                    intent.putExtra("orderid", merchantHotPayListAdapter.getItem(position).getPayid());
                    startActivity(intent);
                }
            });
        } else {
            mCollectionRecordsNodataView.setmText("暂无明细", mCollectionRecordsViewPagerList);
        }
    }

    //添加扫码列表
    private void addScanCodeList() {
        //加载数据
        mCollectionRecordsViewPagerUmber.setText(String.valueOf(scanCodeOrderBean.getData().getAllUmber()));
        mCollectionRecordsViewPagerPriceUmber.setText(scanCodeOrderBean.getData().getAllPay());

        // Hides the no-data view and shows the list, then attaches a fresh adapter that replaces
        // the previous one along with any rows that polling had added.
        if (scanCodeOrderBean.getData().getList().size() != 0) {
            mCollectionRecordsNodataView.setVisibility(View.GONE);
            mCollectionRecordsViewPagerList.setVisibility(View.VISIBLE);
            RecyclerViewListType.ListType(1, mCollectionRecordsViewPagerList, getContext());//设置列表样式为列表
            //绑定列表设置适配器
            scanCodeCodeListAdapter = new CollectionRecordsScanCodeCodeListAdapter(R.layout.scan_code_order_list_data_adapter, scanCodeOrderBean.getData().getList(), getContext());
            mCollectionRecordsViewPagerList.setAdapter(scanCodeCodeListAdapter);
            //列表监听
            scanCodeCodeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转到详情界面
                    Intent intent = new Intent(getContext(), ScanCodeOrderBillActivity.class);
                    intent.putExtra("id", scanCodeOrderBean.getData().getList().get(position).getId());
                    startActivity(intent);
                }
            });
        } else {
            mCollectionRecordsNodataView.setmText("暂无明细", mCollectionRecordsViewPagerList);
        }
    }

    //添加码牌
    private void addMerchantList() {
        // Count and total come straight from the page; later polls add to whatever these labels
        // show.
        Log.e("加载数据", merchantCodePayBean.getData().getAllPay() + "       订单数" + merchantCodePayBean.getData().getAllUmber());
        mCollectionRecordsViewPagerUmber.setText(String.valueOf(merchantCodePayBean.getData().getAllUmber()));
        mCollectionRecordsViewPagerPriceUmber.setText(merchantCodePayBean.getData().getAllPay());
        //加载数据

        if (merchantCodePayBean.getData().getList().size() != 0) {
            // Hides the no-data view and shows the list before a fresh adapter replaces the old
            // one.
            mCollectionRecordsNodataView.setVisibility(View.GONE);
            mCollectionRecordsViewPagerList.setVisibility(View.VISIBLE);

            RecyclerViewListType.ListType(1, mCollectionRecordsViewPagerList, getContext());//设置列表样式为列表
            //绑定列表设置适配器
            merchantPayCodeListAdapter = new MerchantPayCodeListAdapter(R.layout.scancode_payment_details_adapter, merchantCodePayBean.getData().getList(), getContext());
            mCollectionRecordsViewPagerList.setAdapter(merchantPayCodeListAdapter);
            //列表监听
            merchantPayCodeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转到详情界面
                    Intent intent = new Intent(getContext(), CollectionDetailsActivity.class);
                    // The row is read from the adapter, so an order added by polling opens with
                    // its own payid; mid is the merchantid read by the most recent request.
                    intent.putExtra("orderid", merchantPayCodeListAdapter.getItem(position).getPayid());
                    intent.putExtra("mid", merchantid);
                    startActivity(intent);
                }
            });
            merchantPayCodeListAdapter.notifyDataSetChanged();
        } else {
            // With an empty page the previous adapter is not replaced; the no-data view shows 暂无明细
            // for the list.
            mCollectionRecordsNodataView.setmText("暂无明细", mCollectionRecordsViewPagerList);
        }
    }


    //根据类型切换请求数据
    public void requsetNetwork(int type) {
        // Set to 1 so the response is parsed as a page load.
        loadType=1;
        if (type == 1) {
            merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
            HashMap<String, Object> map = new HashMap<>();
            // time must not be null here; an empty start date is sent as 2019-01-01.
            if (time.equals("")) {
                map.put("time", "2019-01-01");
            } else {
                map.put("time", time);
            }
            // endTime is left out when empty. Otherwise, with is_update, the current second is
            // formatted by DateUntil.TimeStamp2DateTime and sent, so each reload's range reaches
            // up to now.
            if (!endTime.equals("")) {
                if (is_update){
                    map.put("endTime",DateUntil.TimeStamp2DateTime(String.valueOf((new Date().getTime())/1000),null));
                }else {
                    map.put("endTime", endTime);
                }
            }

            // The filter label 粉丝支付 becomes isfans 1 and 非粉丝支付 becomes 2; any other non-null label
            // sends no isfans.
            if (ALLData.IS_FANS!=null){
                //是否粉丝支付
                if (ALLData.IS_FANS.equals("粉丝支付")){
                    map.put("isfans",1);
                }
                if (ALLData.IS_FANS.equals("非粉丝支付")){
                    map.put("isfans",2);
                }
            }
            // IS_REFUND 0 means no refund filter; any other value is sent as refund_stetus.
            if (ALLData.IS_REFUND!=0){
                //是否条件退款
                map.put("refund_stetus",ALLData.IS_REFUND);
            }
            // A non-null IS_MONEY is sent as the money filter.
            if (ALLData.IS_MONEY!=null){
                map.put("money",ALLData.IS_MONEY);
            }
            map.put("merchantid", merchantid);
            // The request goes to the no-data view's loadData together with request id 4 and the
            // list view; only type 1 uses the timeCode path.
            mCollectionRecordsNodataView.loadData(requsetTool, 4, "api/payDeatails/timeCode", map, mCollectionRecordsViewPagerList);
        }

        // Type 2 sends the same time, refund, money and endTime fields as type 1, but no isfans.
        if (type == 2) {
            merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
            HashMap<String, Object> map = new HashMap<>();
            if (time.equals("")) {
                map.put("time", "2019-01-01");
            } else {
                map.put("time", time);
            }
            if (ALLData.IS_REFUND!=0){
                //是否条件退款
                map.put("refund_stetus",ALLData.IS_REFUND);
            }
            if (ALLData.IS_MONEY!=null){
                map.put("money",ALLData.IS_MONEY);
            }
            if (!endTime.equals("")) {
                if (is_update){
                    map.put("endTime",DateUntil.TimeStamp2DateTime(String.valueOf((new Date().getTime())/1000),null));
                }else {
                    map.put("endTime", endTime);
                }
            }
            map.put("merchantid", merchantid);
            mCollectionRecordsNodataView.loadData(requsetTool, 4, "api/payDeatails/timeHot", map, mCollectionRecordsViewPagerList);
        }

        if (type == 3) {
            merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
            HashMap<String, Object> map = new HashMap<>();
            // Besides the fields that types 1 and 2 send, type 3 adds empty starttime and endtime
            // fields and the isfans filter.
            map.put("starttime", "");
            map.put("endtime", "");
            if (time.equals("")) {
                map.put("time", "2019-01-01");
            } else {
                map.put("time", time);
            }
            if (ALLData.IS_REFUND!=0){
                //是否条件退款
                map.put("refund_stetus",ALLData.IS_REFUND);
            }
            if (ALLData.IS_MONEY!=null){
                map.put("money",ALLData.IS_MONEY);
            }
            //是否粉丝支付
            if (ALLData.IS_FANS!=null){
                //是否粉丝支付
                if (ALLData.IS_FANS.equals("粉丝支付")){
                    map.put("isfans",1);
                }
                if (ALLData.IS_FANS.equals("非粉丝支付")){
                    map.put("isfans",2);
                }
            }
            if (!endTime.equals("")) {
                if (is_update){
                    map.put("endTime",DateUntil.TimeStamp2DateTime(String.valueOf((new Date().getTime())/1000),null));
                }else {
                    map.put("endTime", endTime);
                }
            }
            map.put("merchantid", merchantid);
            mCollectionRecordsNodataView.loadData(requsetTool, 4, "api/payDeatails/time_scan_code", map, mCollectionRecordsViewPagerList);
        }

    }


    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Failed page loads and failed polls both end here; the presenter gets the list and the
        // no-data view, and the message is logged.
        serverPresenter.RequsetBeanSuccess(mCollectionRecordsViewPagerList, mCollectionRecordsNodataView);
        Log.e("token", message);
    }

    @Override
    public void RequsetBeanSuccess(Object object) {
        // The no-data view is dismissed before any parsing, for page loads and polls alike.
        mCollectionRecordsNodataView.dimiss(mCollectionRecordsViewPagerList);
        // Each branch casts the object to String, so the callback has to deliver the response as
        // JSON text, or a ClassCastException follows.
        Gson gson = new Gson();
        switch (loadType){
            case 1://正常加载页面数据
                if (type == 1) {
                    mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.GONE);
                    MerchantCodePayBean merchantCodePayBean = gson.fromJson((String) object, MerchantCodePayBean.class);
                    // Code 10000 counts as success: the bean is stored, the list is rebuilt, and
                    // polling starts if it has not been tried. Any other code shows the server
                    // message in a 提示 dialog and keeps the old list.
                    if (merchantCodePayBean.getCode() == 10000) {
                        this.merchantCodePayBean = merchantCodePayBean;
                        addMerchantList();
                        startAutoDataOrder();


                    } else {
                        ToastUtils.AlertDialog(getContext(), "提示", merchantCodePayBean.getMessage());
                    }
                }
                if (type == 2) {
                    mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.GONE);
                    MerchantHotPayBean merchantHotPayBean = gson.fromJson((String) object, MerchantHotPayBean.class);
                    if (merchantHotPayBean.getCode() == 10000) {
                        this.merchantHotPayBean = merchantHotPayBean;
                        addHotList();
                        startAutoDataOrder();
                    } else {
                        ToastUtils.AlertDialog(getContext(), "提示", merchantHotPayBean.getMessage());
                    }
                }
                if (type == 3) {
                    mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.GONE);
                    CollectionRecordsScanCodeOrderBean scanCodeOrderBean = gson.fromJson((String) object, CollectionRecordsScanCodeOrderBean.class);
                    if (scanCodeOrderBean.getCode() == 10000) {
                        this.scanCodeOrderBean = scanCodeOrderBean;
                        addScanCodeList();
                        startAutoDataOrder();
                    } else {
                        ToastUtils.AlertDialog(getContext(), "提示", scanCodeOrderBean.getMessage());
                    }
                }
                break;
            case 2://轮询新订单
                // Poll responses are merged into the current adapter and never replace it.
                Log.e("response",object.toString());
                switch (type){
                    case 1://码牌
                        // Each polled order is compared by payid with every adapter row, and
                        // unseen ones are added at position 0 one at a time, so a batch with A
                        // then B ends up with B on top of A.
                        CollectionRecordsPayOrderBean payOrderBean= gson.fromJson((String) object, CollectionRecordsPayOrderBean.class);
                        for (int i = 0; i <payOrderBean.getData().getList().size(); i++) {
                            boolean isListed=false;
                            // isListed turns true when this payid is already in the adapter, so
                            // only unseen payids pass the check below. With no adapter nothing
                            // matches, and the null check below then skips the order.
                            for (int j = 0; merchantPayCodeListAdapter != null && j < merchantPayCodeListAdapter.getData().size(); j++) {
                                if (payOrderBean.getData().getList().get(i).getPayid().equals(merchantPayCodeListAdapter.getData().get(j).getPayid())){
                                    isListed=true;
                                }
                            }
                            if (!isListed) {
                                if (payOrderBean.getData().getList().size() != 0) {
                                    if (merchantPayCodeListAdapter != null) {
                                        // The polled order is copied into the adapter's own row
                                        // type; money and return_run_price become text through
                                        // string concatenation.
                                        MerchantCodePayBean.DataBean.ListBean listBean=new MerchantCodePayBean.DataBean.ListBean();
                                        listBean.setFansText(payOrderBean.getData().getList().get(i).getFansText());
                                        listBean.setHeadimage(payOrderBean.getData().getList().get(i).getHeadimage());
                                        listBean.setMoney(payOrderBean.getData().getList().get(i).getMoney()+"");
                                        listBean.setName(payOrderBean.getData().getList().get(i).getName());
                                        listBean.setPayid(payOrderBean.getData().getList().get(i).getPayid());
                                        listBean.setPaytime(payOrderBean.getData().getList().get(i).getPaytime());
                                        listBean.setReturn_run_price(payOrderBean.getData().getList().get(i).getReturn_run_price()+"");
                                        listBean.setPaytype(payOrderBean.getData().getList().get(i).getPaytype());
                                        merchantPayCodeListAdapter.addData(0, listBean);
                                        merchantPayCodeListAdapter.notifyDataSetChanged();
                                        // For example, a count label of 12 becomes 13. A label
                                        // that is not a plain integer makes Integer.valueOf throw
                                        // NumberFormatException.
                                        mCollectionRecordsViewPagerUmber.setText((Integer.valueOf(mCollectionRecordsViewPagerUmber.getText().toString()) + 1) + "");
                                        //处理金钱

                                        String price = mCollectionRecordsViewPagerPriceUmber.getText().toString();
                                        // For example, ¥1,234.50 becomes 1234.50; adding money
                                        // 10.00 gives 1244.50, which is shown as ¥1244.50 with no
                                        // thousands comma.
                                        price=price.replace("¥","").replace(",","");
                                        BigDecimal total = new BigDecimal(price);
                                        BigDecimal newTotal = total.add(new BigDecimal(listBean.getMoney()));
                                     // The banner stays visible until the next page load hides it.
                                     mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.VISIBLE);
                                        mCollectionRecordsViewPagerPriceUmber.setText("¥" + newTotal.toString());
                                    }
                                } else {
                                    if (merchantPayCodeListAdapter.getItemCount()==0){
                                        mCollectionRecordsNodataView.setmText("暂无数据 不正确", mCollectionRecordsViewPagerList);
                                    }
                                }
                            }
                        }
                        break;
                    case 2://热码
                        // Works like type 1, matching on payid; paytime, umber and money are
                        // stored as text.
                        CollectionRecordsHotOrderBean hotOrderBean= gson.fromJson((String) object, CollectionRecordsHotOrderBean.class);

                        for (int i = 0; i <hotOrderBean.getData().getList().size(); i++) {
                            boolean isListed=false;
                            for (int j = 0; merchantHotPayListAdapter != null && j < merchantHotPayListAdapter.getData().size(); j++) {
                                if (hotOrderBean.getData().getList().get(i).getPayid().equals(merchantHotPayListAdapter.getData().get(j).getPayid())){
                                    isListed=true;
                                }
                            }
                            if (!isListed) {
                                if (merchantHotPayListAdapter != null) {
                                     MerchantHotPayBean.DataBean.ListBean listBean = new MerchantHotPayBean.DataBean.ListBean();
                                    listBean.setMoney(hotOrderBean.getData().getList().get(i).getMoney()+"");
                                    listBean.setPayid(hotOrderBean.getData().getList().get(i).getPayid());
                                     listBean.setPaytime(hotOrderBean.getData().getList().get(i).getPaytime()+"");
                                    listBean.setPaytype(hotOrderBean.getData().getList().get(i).getPaytype());
                                    listBean.setPagename(hotOrderBean.getData().getList().get(i).getPagename());
                                    listBean.setHotName(hotOrderBean.getData().getList().get(i).getHotName());
                                     listBean.setUmber(hotOrderBean.getData().getList().get(i).getUmber()+"");

                                    merchantHotPayListAdapter.addData(0, listBean);
                                    merchantHotPayListAdapter.notifyDataSetChanged();
                                    // Each added hot order raises the count by one, for example
                                    // from 7 to 8.
                                    mCollectionRecordsViewPagerUmber.setText((Integer.valueOf(mCollectionRecordsViewPagerUmber.getText().toString()) + 1) + "");
                                    //处理金钱

                                    String price = mCollectionRecordsViewPagerPriceUmber.getText().toString();
                                    // Same total arithmetic as type 1: ¥99.00 plus money 1.5 gives
                                    // ¥100.50.
                                    price=price.replace("¥","").replace(",","");
                                    BigDecimal total = new BigDecimal(price);
                                    BigDecimal newTotal = total.add(new BigDecimal(listBean.getMoney()));
                                    mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.VISIBLE);
                                    mCollectionRecordsViewPagerPriceUmber.setText("¥" + newTotal.toString());
                                }
                            }
                        }
                        Log.e("返回", String.valueOf(object));
                        break;
                    case 3://扫码
                        // Scan orders are matched by id instead of payid.
                        CollectionRecordsScanCodeOrderBean scanOrderBean=gson.fromJson((String) object, CollectionRecordsScanCodeOrderBean.class);
                        // A missing total on the polled page is set to ¥0.00 on the parsed bean;
                        // the shown total is built from the label below.
                        if (scanOrderBean.getData().getAllPay()==null){
                            scanOrderBean.getData().setAllPay("¥0.00");
                        }
                        for (int i = 0; i < scanOrderBean.getData().getList().size(); i++) {
                            boolean isListed=false;
                            for (int j = 0; scanCodeCodeListAdapter != null && j < scanCodeCodeListAdapter.getData().size(); j++) {
                                if (scanOrderBean.getData().getList().get(i).getId()==scanCodeCodeListAdapter.getData().get(j).getId()){
                                    isListed=true;
                                }
                            }
                            if (!isListed) {
                                if (scanCodeCodeListAdapter!=null){
                                    CollectionRecordsScanCodeOrderBean.DataBean.ListBean listBean=new CollectionRecordsScanCodeOrderBean.DataBean.ListBean();
                                    listBean.setMoney(scanOrderBean.getData().getList().get(i).getMoney()+"");
                                    listBean.setCreat_time(scanOrderBean.getData().getList().get(i).getCreat_time());
                                    listBean.setFood_size(scanOrderBean.getData().getList().get(i).getFood_size());
                                    listBean.setId(scanOrderBean.getData().getList().get(i).getId());
                                    listBean.setIs_fans(scanOrderBean.getData().getList().get(i).getIs_fans());
                                    listBean.setIs_pay_type(scanOrderBean.getData().getList().get(i).getIs_pay_type());
                                    listBean.setPhone(scanOrderBean.getData().getList().get(i).getPhone()+"");
                                    listBean.setStatus(scanOrderBean.getData().getList().get(i).getStatus());
                                    scanCodeCodeListAdapter.addData(0,listBean);
                                    scanCodeCodeListAdapter.notifyDataSetChanged();
                                    mCollectionRecordsViewPagerUmber.setText((Integer.valueOf(mCollectionRecordsViewPagerUmber.getText().toString()) + 1) + "");
                                    //处理金钱

                                    String price = mCollectionRecordsViewPagerPriceUmber.getText().toString();
                                    price=price.replace("¥","").replace(",","");
                                    BigDecimal bigDecimal = new BigDecimal(price);
                                    // The full-width ￥ is also stripped from each order's money
                                    // before adding; for example, ￥8.5 on top of a label of ¥20.00
                                    // gives ¥28.50.
                                    BigDecimal bigDecimal2 = bigDecimal.add(new BigDecimal(listBean.getMoney().replace("￥","")));
                                    mCollectionRecordsOrderFragmentNewOrder.setVisibility(View.VISIBLE);
                                    mCollectionRecordsViewPagerPriceUmber.setText("¥" + bigDecimal2.toString());
                                }
                            }
                        }
                        break;
                    default:
                        // Polling starts only from the type 1 to 3 branches above, so this is
                        // reached only when type lies outside that range.
                        throw new IllegalStateException("Unexpected value: " + type);
                }
                break;
        }
    }

    //添加码牌数据
    private void addMerchantListPage(MerchantCodePayBean merchantCodePayBean) {
        // Appends a page's rows after the existing ones; it needs the adapter created by
        // addMerchantList, or it throws NullPointerException.
        merchantPayCodeListAdapter.addData(merchantCodePayBean.getData().getList());
        merchantPayCodeListAdapter.notifyDataSetChanged();
    }

    //添加热码
    private void addHotListPage(MerchantHotPayBean merchantHotPayBean) {
        // Appends a page's rows after the existing ones; it needs the adapter created by
        // addHotList, or it throws NullPointerException.
        merchantHotPayListAdapter.addData(merchantHotPayBean.getData().getList());
        merchantHotPayListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the no-data view is registered with this listener (in find), and it reloads only
        // when ButtonClickUtils.isFastClick() returns true.
        if (ButtonClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.CollectionRecordsNodataView:
                    requsetNetwork(type);
                    break;
            }
        }
    }

}
