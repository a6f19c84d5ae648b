/*
 * Shows the product detail screen as two swipeable tabs, on-shelf and off-shelf goods. Each tab is
 * a PopularProductsListFragment built with type 1 or 2. MyHomeTabLayoutPagerAdapter pairs the
 * fragments with the title list by position. setupWithViewPager then makes the TabLayout follow
 * the pager.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.MyHomeTabLayoutPagerAdapter;
import com.alritro.qfxmerchantapplication.fragment.PopularProductsListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品明细
 */
public class PopularProductsActivity extends AppCompatActivity {

    private ImageView mPopularProductsBack;
    private TabLayout mPopularProductsTabLayout;
    private ViewPager mPopularProductsViewPager;
    private List<Fragment> listFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popular_products);
        findView();
        fragemntAdd();
    }

    private void findView() {
        mPopularProductsBack = findViewById(R.id.PopularProductsBack);
        mPopularProductsTabLayout = findViewById(R.id.PopularProductsTabLayout);
        mPopularProductsViewPager = findViewById(R.id.PopularProductsViewPager);
        mPopularProductsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * fragment 控制
     */
    private void fragemntAdd() {
        listFragmentList = new ArrayList<>();
        // List order must match listTitle: index 0 (type 1) is " 上架商品 " and index 1 (type 2) is
        // "下架商品".
        listFragmentList.add(new PopularProductsListFragment(1));
        listFragmentList.add(new PopularProductsListFragment(2));

        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild either list.
        mPopularProductsViewPager.setOffscreenPageLimit(2);
        List<String> listTitle = new ArrayList<>();
        listTitle.add(" 上架商品 ");
        listTitle.add("下架商品");
        MyHomeTabLayoutPagerAdapter pagerAdapter =
                new MyHomeTabLayoutPagerAdapter(getSupportFragmentManager(), getApplicationContext(), listFragmentList, listTitle);
        mPopularProductsViewPager.setAdapter(pagerAdapter);
        //通过setupWithViewPager方法把TabLayout与ViewPager绑定在一起使用
        mPopularProductsTabLayout.setupWithViewPager(mPopularProductsViewPager);
    }
}
