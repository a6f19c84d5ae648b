package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.MyHomeTabLayoutPagerAdapter;
import com.alritro.qfxmerchantapplication.fragment.CollectionRecordsOrderFragment;
import com.alritro.qfxmerchantapplication.tool.network.ALLData;
import com.alritro.qfxmerchantapplication.view.PayMoreDilog;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection records for a time range, in three tabs: code plate, hot products and scan-code
 * orders. The filter popup narrows all three through ALLData.IS_FANS, IS_REFUND and IS_MONEY.
 */
public class CollectionRecordsActivity extends AppCompatActivity {
    private ImageView mCollectionRecordsBack;
    private TextView mCollectionRecordsMore;
    private TabLayout mCollectionRecordsTabLayout;
    private ViewPager mCollectionRecordsViewPager;
    private final List<CollectionRecordsOrderFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_records);
        mCollectionRecordsBack = findViewById(R.id.CollectionRecordsBack);
        mCollectionRecordsMore = findViewById(R.id.CollectionRecordsMore);
        mCollectionRecordsTabLayout = findViewById(R.id.CollectionRecordsTabLayout);
        mCollectionRecordsViewPager = findViewById(R.id.CollectionRecordsViewPager);

        mCollectionRecordsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCollectionRecordsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(CollectionRecordsActivity.this).asCustom(new PayMoreDilog(CollectionRecordsActivity.this)).show();
            }
        });
        addFragments();
    }

    private void addFragments() {
        String time = getIntent().getStringExtra("time");
        String endTime = getIntent().getStringExtra("endTime");
        boolean isUpdate = getIntent().getBooleanExtra("is_update", false);
        for (int type = 1; type <= 3; type++) {
            // A recreated activity takes the pages the pager gets back from the fragment manager.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.CollectionRecordsViewPager + ":" + (type - 1));
            fragments.add(restored != null ? (CollectionRecordsOrderFragment) restored : new CollectionRecordsOrderFragment(type, time, endTime, isUpdate));
        }
        List<String> titles = new ArrayList<>();
        titles.add("码牌收款");
        titles.add("爆款收款");
        titles.add("扫码点餐");
        // All three pages stay alive, so each keeps its list and polling while another tab shows.
        mCollectionRecordsViewPager.setOffscreenPageLimit(fragments.size());
        mCollectionRecordsViewPager.setAdapter(new MyHomeTabLayoutPagerAdapter(getSupportFragmentManager(),
                getApplicationContext(), new ArrayList<Fragment>(fragments), titles));
        mCollectionRecordsTabLayout.setupWithViewPager(mCollectionRecordsViewPager);
    }

    /**
     * Called by PayMoreDilog. fansType and refundType: 0 all, 1 fans / refunded, 2 non-fans / not
     * refunded. An empty money sends no amount filter. Every tab reloads with the new filters.
     */
    public void setMore(int fansType, int refundType, String money) {
        if (fansType == 1) {
            ALLData.IS_FANS = "粉丝支付";
        } else if (fansType == 2) {
            ALLData.IS_FANS = "非粉丝支付";
        } else {
            ALLData.IS_FANS = null;
        }
        ALLData.IS_REFUND = refundType;
        ALLData.IS_MONEY = money == null || money.equals("") ? null : money;
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).requsetNetwork(i + 1);
        }
    }

    @Override
    protected void onDestroy() {
        for (CollectionRecordsOrderFragment fragment : fragments) {
            fragment.setDisposable();
        }
        // The filters are global, so they are cleared for the next visit.
        ALLData.IS_FANS = null;
        ALLData.IS_REFUND = 0;
        ALLData.IS_MONEY = null;
        super.onDestroy();
    }
}
