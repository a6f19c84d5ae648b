/*
 * A compound view that pairs a pull-to-load layout with a RecyclerView and drives paging for two
 * scan-code order screens. setData first installs the load-more listener and the refresh and
 * load-more switches. It then finishes any pending load-more and shows the page the activity has
 * just fetched. It reads and writes the activity's own fields: the latest response bean, its page
 * counter, the accumulated list and its adapter. A load-more gesture calls that activity's request
 * method with false.
 */
package com.alritro.qfxmerchantapplication.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.ScanCodeOrderIndexActivity;
import com.alritro.qfxmerchantapplication.activity.ScanCodeTableOrderActivity;
import com.alritro.qfxmerchantapplication.adapter.ScanCodeOrderIndexListAdapter;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class LoadListView extends RelativeLayout {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mLoadList;

    public LoadListView(Context context) {
        super(context);
        Addview();
    }

    public LoadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Addview();
    }

    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Addview();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Addview();
    }

    public void Addview(){
        LayoutInflater.from(getContext()).inflate(R.layout.load_list_view,this,true);
        mRefreshLayout=findViewById(R.id.RefreshLayout);
        mLoadList=findViewById(R.id.LoadList);
    }


    /**
     * Call once per fetched page; each call sets the listener again, replacing the earlier one.
     */
    public void setData(List list, boolean refresh, boolean loadMore, Activity context, BaseQuickAdapter baseQuickAdapter){
        refreshLayoutSetting(list,refresh,loadMore,context,baseQuickAdapter);
        addLoadList(list,context,baseQuickAdapter);
    }

    private void addLoadList(List list, Activity context, BaseQuickAdapter baseQuickAdapter) {
        // Ends the load-more animation before the list is updated, for the first page as well as
        // later ones.
        mRefreshLayout.finishLoadMore();
        // Each activity type has its own branch; a context of any other type gets no list content.
        if(context instanceof ScanCodeOrderIndexActivity){
            ScanCodeOrderIndexActivity scanCodeOrderIndexActivity = (ScanCodeOrderIndexActivity) context;
            // An empty response while page is 2 shows the activity's no-data view. An empty
            // response at any other page falls through to the next branches, so with a list
            // already present addData adds nothing.
            if(scanCodeOrderIndexActivity.scanCodeOrderIndexBean.getData().getList().size()==0&&scanCodeOrderIndexActivity.page==2){
                scanCodeOrderIndexActivity.noDataView();
            }else if((scanCodeOrderIndexActivity.listBeans==null)){
                scanCodeOrderIndexActivity.
                        listBeans=scanCodeOrderIndexActivity.scanCodeOrderIndexBean.getData().getList();

                RecyclerViewListType.ListType(1,mLoadList,getContext());
                scanCodeOrderIndexActivity.scanCodeOrderIndexListAdapter=new ScanCodeOrderIndexListAdapter(
                        R.layout.scan_code_order_list_data_adapter,list,getContext());
                mLoadList.setAdapter(scanCodeOrderIndexActivity.scanCodeOrderIndexListAdapter);
            }else {
                // Later pages are appended from the latest response, so the adapter holds every
                // page loaded so far.
                scanCodeOrderIndexActivity.scanCodeOrderIndexListAdapter.addData(
                        scanCodeOrderIndexActivity.scanCodeOrderIndexBean.getData().getList());
            }
        }

        // The same three cases as above, applied to the table-order activity's fields.
        if(context instanceof ScanCodeTableOrderActivity){
            ScanCodeTableOrderActivity scanCodeTableOrderActivity = (ScanCodeTableOrderActivity) context;
            if(scanCodeTableOrderActivity.scanCodeOrderIndexBean.getData().getList().size()==0&&scanCodeTableOrderActivity.page==2){
                scanCodeTableOrderActivity.noDataView();
            }else if((scanCodeTableOrderActivity.listBeans==null)){
                scanCodeTableOrderActivity.listBeans=
                        scanCodeTableOrderActivity.scanCodeOrderIndexBean.getData().getList();

                RecyclerViewListType.ListType(1,mLoadList,getContext());
                scanCodeTableOrderActivity.scanCodeOrderIndexListAdapter=new ScanCodeOrderIndexListAdapter(
                        R.layout.scan_code_order_list_data_adapter,list,getContext());
                mLoadList.setAdapter(scanCodeTableOrderActivity.scanCodeOrderIndexListAdapter);
            }else {
                scanCodeTableOrderActivity.scanCodeOrderIndexListAdapter.addData(
                        scanCodeTableOrderActivity.scanCodeOrderIndexBean.getData().getList());
            }
        }
    }

    /**
     * Installs the load-more listener, then passes refreshing and loadMore straight to the refresh
     * and load-more switches.
     */
    private void refreshLayoutSetting(List list,boolean refreshing, boolean loadMore, Activity context, BaseQuickAdapter baseQuickAdapter){
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if(context instanceof ScanCodeOrderIndexActivity){
                    ScanCodeOrderIndexActivity scanCodeOrderIndexActivity = (ScanCodeOrderIndexActivity) context;
                    scanCodeOrderIndexActivity.getLoadNetWork(false);
                }
                if(context instanceof ScanCodeTableOrderActivity){
                    ScanCodeTableOrderActivity scanCodeTableOrderActivity = (ScanCodeTableOrderActivity) context;
                    scanCodeTableOrderActivity.requsetMap(false);
                }
            }
        });
        mRefreshLayout.setEnableRefresh(refreshing);
        mRefreshLayout.setEnableLoadMore(loadMore);
    }
}
