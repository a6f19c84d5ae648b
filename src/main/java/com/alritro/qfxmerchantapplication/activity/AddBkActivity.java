/*
 * Hosts a three-step flow: three fragments share one container, and one of them is visible at a
 * time. setTabSelected hides every step created so far, then adds the requested step on first use
 * or shows it again, all in one animated transaction. showPage exposes that switch to other code.
 * Leaving through the toolbar back icon or the back key goes through a confirmation dialog whose
 * positive button finishes the activity.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.fragment.AddBkPage.BkPackageFragment;
import com.alritro.qfxmerchantapplication.fragment.AddBkPage.SelectBkFragment;
import com.alritro.qfxmerchantapplication.fragment.AddBkPage.SelectMerchantBkFragment;

public class AddBkActivity extends AppCompatActivity {
    private ImageView mAddBkBack;
    private TextView mAddBkTitle;
    private FrameLayout mAddBkFragment;
    /**
     * The three indexes correspond to selectMerchantBkFragment, selectBkFragment and bkPackageFragment in setTabSelected.
     */
    private final int TAB_INDEX1 = 0;
    private final int TAB_INDEX2 = 1;
    private final int TAB_INDEX3 = 2;
    /**
     * A fresh transaction is stored here on every setTabSelected call, because a committed
     * transaction can't be reused.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each step stays null until it is first shown, or found again after recreation;
     * setTabSelected uses that null to choose between add and show.
     */
    private SelectMerchantBkFragment selectMerchantBkFragment;
    private SelectBkFragment selectBkFragment;
    private BkPackageFragment bkPackageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bk);
        find();
        // A recreated activity gets its steps back from the fragment manager, as they were shown.
        if (savedInstanceState == null) {
            setTabSelected(TAB_INDEX1);
        } else {
            // This finds only the steps that existed before recreation; the others stay null and
            // are created by a later setTabSelected.
            for (Fragment step : getSupportFragmentManager().getFragments()) {
                if (step instanceof SelectMerchantBkFragment) selectMerchantBkFragment = (SelectMerchantBkFragment) step;
                if (step instanceof SelectBkFragment) selectBkFragment = (SelectBkFragment) step;
                if (step instanceof BkPackageFragment) bkPackageFragment = (BkPackageFragment) step;
            }
        }
    }

    private void find() {
        mAddBkBack = findViewById(R.id.AddBkBack);
        mAddBkTitle = findViewById(R.id.AddBkTitle);
        mAddBkFragment = findViewById(R.id.AddBkFragment);
        mAddBkBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNormalDialog("提示", "您还未完成签约 是否退回到首页？", "确定退出", "取消退出");
            }
        });
    }

    /**
     * Called by the hosted fragments to move between steps; they hold this activity as their
     * host.
     */
    public void showPage(int index) {
        setTabSelected(index);
    }

    public void setBarTitle(String title) {
        mAddBkTitle.setText(title);
    }

    private void setTabSelected(int index) {
        // The four animations cover enter, exit, pop-enter and pop-exit, and apply to the hide,
        // add and show operations queued in this transaction.
        fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out,
                R.anim.slide_left_in, R.anim.slide_right_out);
        // Hiding every existing step first leaves just the requested one visible once the switch
        // adds or shows it.
        hideFragment(fragmentTransaction);

        // An index other than 0, 1 or 2 matches no case, so the transaction commits with every
        // step hidden and the container shows nothing.
        switch (index) {
            case TAB_INDEX1:
                if (selectMerchantBkFragment == null) {
                    // The step gets this activity through its constructor. It is added and later
                    // hidden rather than replaced, so its view is kept while another step shows.
                    selectMerchantBkFragment = new SelectMerchantBkFragment(this);
                    fragmentTransaction.add(R.id.AddBkFragment, selectMerchantBkFragment);
                } else {
                    fragmentTransaction.show(selectMerchantBkFragment);
                }
                break;
            case TAB_INDEX2:
                if (selectBkFragment == null) {
                    selectBkFragment = new SelectBkFragment(this);
                    fragmentTransaction.add(R.id.AddBkFragment, selectBkFragment);
                } else {
                    fragmentTransaction.show(selectBkFragment);
                }
                break;
            case TAB_INDEX3:
                if (bkPackageFragment == null) {
                    bkPackageFragment = new BkPackageFragment(this);
                    fragmentTransaction.add(R.id.AddBkFragment, bkPackageFragment);
                } else {
                    fragmentTransaction.show(bkPackageFragment);
                }
                break;

        }
        // commit() schedules the transaction on the main thread instead of running it at once.
        fragmentTransaction.commit();

    }

    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (selectMerchantBkFragment != null) {
            fragmentTransaction.hide(selectMerchantBkFragment);
        }
        if (selectBkFragment != null) {
            fragmentTransaction.hide(selectBkFragment);
        }
        if (bkPackageFragment != null) {
            fragmentTransaction.hide(bkPackageFragment);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the same dialog as the toolbar icon and skips super.onKeyDown, so the
        // key alone doesn't close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowNormalDialog("提示", "您还未完成签约 是否退回到首页？", "确定退出", "取消退出");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 简单对话框
     *
     * @param title    标题
     * @param message  内容
     * @param posetive 确定
     * @param negative 取消
     */
    public void ShowNormalDialog(String title, String message, String posetive, String negative) {//定义一个弹出框的方法
        final AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setIcon(R.mipmap.loading_logo);
        normalDialog.setTitle(title);
        normalDialog.setMessage(message);
        normalDialog.setPositiveButton(posetive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Finishing drops every step at once; a fresh launch has no saved state
                        // and starts again at the first step.
                        finish();
                    }
                });
        normalDialog.setNegativeButton(negative,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        // 显示
        normalDialog.show();

    }
}
