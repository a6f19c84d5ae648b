/*
 * Host screen that shows one of four settings fragments in a single container, chosen by the
 * "umber" extra. onCreate calls setTabSelected once on first creation. That method opens a
 * transaction and hides every fragment already created. It then adds the chosen fragment on first
 * use and sets the bar title, or shows the fragment if it exists, and commits. The title bar's
 * left button closes the screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeAddDeviceFragment;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeDeviceInfoFragment;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeSettingFragment;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeTableSettingFragment;

//扫码吃机构设置界面
public class ScanCodeInfoSettingActivity extends AppCompatActivity implements OnTitleBarListener {
    private FrameLayout mReportStatisticsBillFragment;


    /**
     * Page codes for "umber": 0 is the device list, 1 add device, 3 table settings and 4 ordering
     * settings. 2 has no case, so it commits an empty transaction and shows nothing.
     */
    private final int TAB_INDEX1 = 0;
    private final int TAB_INDEX2 = 1;
    private final int TAB_INDEX3 = 2;
    private final int TAB_INDEX4 = 3;
    private final int TAB_INDEX5 = 4;

    /**
     * Overwritten on each setTabSelected call. hideFragment writes into this same transaction
     * before it is committed.
     */
    private FragmentTransaction fragmentTransaction;
    private String mid;
    private TitleBar mScanCodeInfoSettingBar;
    /**
     * Each fragment field stays null until its page is first chosen, so the null checks decide
     * between add and show.
     */
    private ScanCodeDeviceInfoFragment deviceInfoFragment;
    private ScanCodeAddDeviceFragment addDeviceFragment;
    private ScanCodeTableSettingFragment tableSettingFragment;
    private ScanCodeSettingFragment settingFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_info_setting);

        //绑定
        mScanCodeInfoSettingBar = findViewById(R.id.ScanCodeInfoSettingBar);
        mReportStatisticsBillFragment = findViewById(R.id.ReportStatisticsBillFragment);

        // A missing extra gives -1, which matches no case, so an empty transaction is committed
        // and no fragment is shown. A recreated activity has its page back from the fragment manager.
        if (savedInstanceState == null) {
            setTabSelected(getIntent().getIntExtra("umber", -1));
        }

        //设置监听
        mScanCodeInfoSettingBar.setOnTitleBarListener(this);






    }

    //动态隐藏不需要的窗口
    private void hideFragment(FragmentTransaction fragmentTransaction) {

        //动态隐藏不需要的窗口
        if (deviceInfoFragment != null) {
            // Only fragments already created can be hidden; the null ones are skipped.
            fragmentTransaction.hide(deviceInfoFragment);
        }
        if (addDeviceFragment != null) {
            fragmentTransaction.hide(addDeviceFragment);
        }
        if (tableSettingFragment != null) {
            fragmentTransaction.hide(tableSettingFragment);
        }
        if (settingFragment != null) {
            fragmentTransaction.hide(settingFragment);
        }

    }

    //根据下标显示对应窗口
    private void setTabSelected(int index) {

        //得到fragment渲染方式对象
        fragmentTransaction = getSupportFragmentManager().beginTransaction();

        //隐藏所有不需要的窗口
        hideFragment(fragmentTransaction);

        //清除为默认状态
        clearSelectedState();

        //根据不同 选择不同的窗口显示
        switch (index) {

            //显示第一个窗口
            case TAB_INDEX1:
                //判断窗口是否被使用过
                if (deviceInfoFragment == null) {
                    // The device-list fragment is the only one here built with this activity
                    // passed in. Titles are set only when a fragment is added, so showing an
                    // existing one keeps the current title.
                    deviceInfoFragment = new ScanCodeDeviceInfoFragment(this);
                    fragmentTransaction.add(R.id.ReportStatisticsBillFragment, deviceInfoFragment);
                    mScanCodeInfoSettingBar.setTitle("设备管理");
                } else {
                    fragmentTransaction.show(deviceInfoFragment);
                }
                break;
            case TAB_INDEX2:
                //判断窗口是否被使用过
                if (addDeviceFragment == null) {
                    addDeviceFragment = new ScanCodeAddDeviceFragment();
                    fragmentTransaction.add(R.id.ReportStatisticsBillFragment, addDeviceFragment);
                    mScanCodeInfoSettingBar.setTitle("新增设备");
                } else {
                    fragmentTransaction.show(addDeviceFragment);
                }
                break;
            case TAB_INDEX4:
                //判断窗口是否被使用过
                if (tableSettingFragment == null) {
                    tableSettingFragment = new ScanCodeTableSettingFragment();
                    fragmentTransaction.add(R.id.ReportStatisticsBillFragment, tableSettingFragment);
                    mScanCodeInfoSettingBar.setTitle("餐桌设置");
                } else {
                    fragmentTransaction.show(tableSettingFragment);
                }
                break;
            case TAB_INDEX5:
                //判断窗口是否被使用过
                if (settingFragment == null) {
                    settingFragment = new ScanCodeSettingFragment();
                    fragmentTransaction.add(R.id.ReportStatisticsBillFragment, settingFragment);
                    mScanCodeInfoSettingBar.setTitle("点餐设置");
                } else {
                    fragmentTransaction.show(settingFragment);
                }
                break;
        }

        // The commit also runs when the index matched no case, holding only hide calls.
        fragmentTransaction.commit();
    }

    //清除选中状态
    private void clearSelectedState() {

        mReportStatisticsBillFragment.setSelected(false);
    }


    @Override
    public void onLeftClick(View v) {
        // The left title-bar button ends the screen; title and right clicks do nothing.
        finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
}
