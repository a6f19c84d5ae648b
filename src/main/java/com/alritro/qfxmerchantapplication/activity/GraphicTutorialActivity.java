/*
 * Loads a list of tutorial entries from the server and shows one GraphicTutorialFragment page per
 * entry, each with a tab above it. onCreate binds the views and starts the request through
 * NoDataView.loadOtherData. The reply comes back through the IServerView callbacks,
 * RequsetBeanSuccess or getThrowable. Code 10000 builds the pages in fragemntAdd, any other code
 * shows the server message, and a failure goes to ServerPresenterImpl.ErroSetting with the content
 * layout and the no-data view. getFragmentIndex lets a caller switch the visible page.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.MyHomeTabLayoutPagerAdapter;
import com.alritro.qfxmerchantapplication.bean.GraphicTutorialListBean;
import com.alritro.qfxmerchantapplication.fragment.GraphicTutorialFragment;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.List;

public class GraphicTutorialActivity extends AppCompatActivity implements OnTitleBarListener, IServerView {
    private TitleBar mMerchantSettlementBar;
    private LinearLayout mGraphicTutorialLayout;
    private TabLayout mGraphicTutorialTabLayout;
    private ViewPager mGraphicTutorialViewPager;
    private NoDataView mGraphicTutorialNodata;
    //tablayout
    private List listFragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic_tutorial);
        find();
    }

    private void find() {
        mMerchantSettlementBar=findViewById(R.id.MerchantSettlementBar);
        mGraphicTutorialLayout =findViewById(R.id.GraphicTutorialLayout);
        mGraphicTutorialTabLayout =findViewById(R.id.GraphicTutorialTabLayout);
        mGraphicTutorialViewPager =findViewById(R.id.GraphicTutorialViewPager);
        mGraphicTutorialNodata = findViewById(R.id.GraphicTutorialNodata);
        mMerchantSettlementBar.setOnTitleBarListener(this);
        // The request starts only after every view is bound and the title bar listener is set,
        // since the reply callbacks use these views.
        loadList();

    }

    private void loadList() {
       mGraphicTutorialNodata.loadOtherData(new RequsetTool(this,this),3,"/api/scan-code-food-order/index/push_setting/setup_utorial_list",null, mGraphicTutorialLayout);
    }
    /**
     * Builds pages and titles in one pass over data.list: item i becomes a fragment made from its
     * value and tab i named by its name, so a two-item list gives two tabs in server order. An
     * empty list gives an adapter with no pages.
     */
    public void fragemntAdd(GraphicTutorialListBean bean){
        List<String> titleList =new ArrayList();
         listFragmentList =new ArrayList<>();
        for (int i = 0; i < bean.getData().getList().size() ; i++)
        {
            GraphicTutorialFragment graphicTutorialFragment =new GraphicTutorialFragment(bean.getData().getList().get(i).getValue());
            listFragmentList.add(graphicTutorialFragment);
            titleList.add(bean.getData().getList().get(i).getName());
        }
        MyHomeTabLayoutPagerAdapter myHomeTabLayoutPagerAdapter =new MyHomeTabLayoutPagerAdapter(getSupportFragmentManager(),getApplicationContext(),listFragmentList,titleList);
        mGraphicTutorialViewPager.setAdapter(myHomeTabLayoutPagerAdapter);
        // Linking the tabs after setAdapter lets TabLayout take its tabs and titles from the
        // adapter.
        mGraphicTutorialTabLayout.setupWithViewPager(mGraphicTutorialViewPager);
        }
    /**
     * i is a page index in the same order as the server list.
     */
    public void getFragmentIndex(int i)
    {
        mGraphicTutorialViewPager.setCurrentItem(i);
    }
    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        ServerPresenterImpl.ErroSetting(throwable, mGraphicTutorialLayout, mGraphicTutorialNodata);
    }

    @Override
    public void RequsetBeanSuccess(Object object) {
        Gson gson =new Gson();
        // Runs before parsing and the code check, so it happens for every reply that reaches this
        // callback, whatever its code.
        mGraphicTutorialNodata.dimiss(mGraphicTutorialLayout);
        GraphicTutorialListBean graphicTutorialListBean =gson.fromJson((String)object,GraphicTutorialListBean.class);
        if (graphicTutorialListBean.getCode()==10000)
        {
            fragemntAdd(graphicTutorialListBean);
        }
        else
        {
            ToastUtils.showLong(this,graphicTutorialListBean.getMessage());
        }


    }
}
