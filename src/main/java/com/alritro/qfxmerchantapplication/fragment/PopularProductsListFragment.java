/*
 * Lists hot products of one type for the merchant id saved in shared preferences. On view creation
 * it sends the type and merchant id to api/popularproducts/list through NoDataView.loadData;
 * RequsetTool reports back to this fragment as IServerView, where success parses the JSON string
 * and either shows an empty message or fills the list, and a failure goes to
 * ServerPresenterImpl.ErroSetting. Tapping the no-data view resends the same request, and tapping
 * a row opens PopularProductsBillsActivity with that product's id.
 */
package com.alritro.qfxmerchantapplication.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.activity.PopularProductsBillsActivity;
import com.alritro.qfxmerchantapplication.adapter.PopularProductsListAdapter;
import com.alritro.qfxmerchantapplication.bean.PopularProductsListBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class PopularProductsListFragment extends Fragment implements IServerView , View.OnClickListener {

    private ServerPresenterImpl serverPresenter;
    private RequsetTool requsetTool;
    private String merchantid;
    private HashMap hashMap;
    private PopularProductsListBean popularProductsListBean;

    int type;
    private RecyclerView mPopularProductsList;
    private NoDataView mPopularProductsNoData;

    public PopularProductsListFragment() {
    }

    /** The type is kept in the arguments too, so a page the system recreates lists the same type. */
    public PopularProductsListFragment(int type) {
        this.type=type;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        setArguments(bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireArguments throws if no arguments were set, so the no-argument constructor only
        // works when the system restores a fragment whose arguments were saved.
        type = requireArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_popular_products_list, container, false);
        find(view);
        return view;
    }

    private void find(View view) {
        mPopularProductsList = view.findViewById(R.id.PopularProductsList);
        mPopularProductsNoData = view.findViewById(R.id.PopularProductsNoData);



        serverPresenter = new ServerPresenterImpl(getView(),getContext());
        requsetTool = new RequsetTool<>(getContext(),this);
        hashMap = new HashMap();
        // An empty string is the fallback when no merchant id was saved, and it is sent as is.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        requstNetWork();

    }

    private void Settings() {
        // The parsed bean must have non-null data and list; an empty list shows the no-data
        // message instead of building an adapter.
        if (popularProductsListBean.getData().getList().size()==0){
            mPopularProductsNoData.setmText("暂无爆款商品",mPopularProductsList);
        }else {
            RecyclerViewListType.ListType(1,mPopularProductsList,getContext());
            // The adapter gets the type too; a fresh layout and adapter are set on each successful
            // load, so a retry replaces the previous rows.
            PopularProductsListAdapter popularProductsListAdapter = new PopularProductsListAdapter(R.layout.popular_product_list_adapter, popularProductsListBean.getData().getList(),getContext(),type);
            mPopularProductsList.setAdapter(popularProductsListAdapter);
            popularProductsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(getContext(), PopularProductsBillsActivity.class);
                    // position indexes the same list the adapter was built from, so the tapped row
                    // and the id sent match.
                    intent.putExtra("id",popularProductsListBean.getData().getList().get(position).getId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void getThrowable(Throwable e, String message) {
        ServerPresenterImpl.ErroSetting(e,mPopularProductsList,mPopularProductsNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        ServerPresenterImpl.RequsetBeanSuccess(mPopularProductsList,mPopularProductsNoData);
        // The callback's bean must be the raw JSON response as a String; the cast throws
        // otherwise.
        popularProductsListBean =new Gson().fromJson((String) bean, PopularProductsListBean.class);
        Settings();
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.PopularProductsNoData){
            requstNetWork();
        }
    }

    public void requstNetWork(){
        // The same map is reused on each retry and put overwrites both keys, so a retry sends the
        // same two values.
        hashMap.put("type",type);
        hashMap.put("merchantid",merchantid);
        mPopularProductsNoData.loadData(requsetTool,4,"api/popularproducts/list",hashMap,mPopularProductsList);
        // Registered here, so the retry tap only works once the first request has been started;
        // onClick then filters on the no-data view's id.
        mPopularProductsNoData.setOnClickListener(this);
    }

}
