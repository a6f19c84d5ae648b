/*
 * Runs a ten-page merchant onboarding flow inside one container, showing one page at a time. Pages
 * are switched through showPage, which goes to setTabSelected. That method hides every page
 * created so far, then either creates and adds the requested page or shows the existing one, all
 * in one animated transaction. The page fields are the state these methods share: a field stays
 * null until its page is first shown or restored, and hideFragment acts only on non-null fields.
 * Leaving by the back arrow or the back key first opens a confirmation dialog, and only its
 * positive button finishes the activity. Location permission results are passed on to the
 * positioning page.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.ContactSelectionFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.JumpAppletFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MerchantPositioningSelectionFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MerchantSettlementAgreementFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MobilePhoneNumberVerificationFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.RealNameAuthenticationFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.ShopTypeSelectionFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.SignContractFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.StoreInformationFillingFragment;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.TypeOfSettlementFragment;

public class BusinessSettlementActivity extends AppCompatActivity {

    private ImageView mBusinessSettlementBack;
    private TextView mBusinessSettlementBarTitle;
    /**
     * Rebuilt at the start of every setTabSelected call and committed at its end, so it is only
     * valid inside that call.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Each page field holds the single instance of its page once it exists. Later visits reuse
     * that instance, so anything entered on a page survives switching away and back.
     */
    private MerchantSettlementAgreementFragment agreementFragment;
    private SignContractFragment signContractFragment;
    private MobilePhoneNumberVerificationFragment phoneVerificationFragment;
    private ContactSelectionFragment contactFragment;
    private JumpAppletFragment appletFragment;
    private ShopTypeSelectionFragment shopTypeFragment;
    private StoreInformationFillingFragment storeInfoFragment;
    private TypeOfSettlementFragment settlementTypeFragment;
    private RealNameAuthenticationFragment realNameFragment;
    private MerchantPositioningSelectionFragment positioningFragment;
    /**
     * Page indices 0 to 9 accepted by showPage. Each maps to exactly one case in
     * setTabSelected.
     */
    private final int TAB_INDEX1 = 0;
    private final int TAB_INDEX2 = 1;
    private final int TAB_INDEX3 = 2;
    private final int TAB_INDEX4 = 3;
    private final int TAB_INDEX5 = 4;
    private final int TAB_INDEX6 = 5;
    private final int TAB_INDEX7 = 6;
    private final int TAB_INDEX8 = 7;
    private final int TAB_INDEX9 = 8;
    private final int TAB_INDEX10 = 9;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_business_settlement);


        mBusinessSettlementBack = findViewById(R.id.BusinessSettlementBack);
        mBusinessSettlementBarTitle = findViewById(R.id.BusinessSettlementBarTitle);

        // Tapping the back arrow does not close the screen directly; only the dialog's positive
        // button calls finish.
        mBusinessSettlementBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提示语句
                ShowNormalDialog("提示", "您还未完成签约 是否退回到首页？", "确定退出", "取消退出");
            }
        });
        // The agreement page is the first page shown; a recreated activity gets its pages back
        // from the fragment manager, as they were shown.
        if (savedInstanceState == null) {
            setTabSelected(TAB_INDEX1);
        } else {
            // Without this pass the fields would stay null after recreation, and the next
            // setTabSelected would add a second copy of a page on top of the one the fragment
            // manager restored.
            for (Fragment page : getSupportFragmentManager().getFragments()) {
                if (page instanceof MerchantSettlementAgreementFragment) agreementFragment = (MerchantSettlementAgreementFragment) page;
                if (page instanceof SignContractFragment) signContractFragment = (SignContractFragment) page;
                if (page instanceof MobilePhoneNumberVerificationFragment) phoneVerificationFragment = (MobilePhoneNumberVerificationFragment) page;
                if (page instanceof ContactSelectionFragment) contactFragment = (ContactSelectionFragment) page;
                if (page instanceof JumpAppletFragment) appletFragment = (JumpAppletFragment) page;
                if (page instanceof ShopTypeSelectionFragment) shopTypeFragment = (ShopTypeSelectionFragment) page;
                if (page instanceof StoreInformationFillingFragment) storeInfoFragment = (StoreInformationFillingFragment) page;
                if (page instanceof TypeOfSettlementFragment) settlementTypeFragment = (TypeOfSettlementFragment) page;
                if (page instanceof RealNameAuthenticationFragment) realNameFragment = (RealNameAuthenticationFragment) page;
                if (page instanceof MerchantPositioningSelectionFragment) positioningFragment = (MerchantPositioningSelectionFragment) page;
            }
        }
    }

    /**
     * Public entry point for changing pages. An index outside 0 to 9 matches no case, so the
     * transaction still hides every page and commits, leaving the container blank.
     */
    public void showPage(int index) {
        setTabSelected(index);
    }

    /**
     * Replaces the text of the top bar title with the given string.
     */
    public void setBarTitle(String title) {
        mBusinessSettlementBarTitle.setText(title);
    }

    //切换Fragment
    private void setTabSelected(int index) {
        // The first two animations play on pages added or shown and on pages hidden in this
        // transaction. They are set before any operation is queued so that every operation below
        // gets them.
        fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_right_in,R.anim.slide_left_out,
                R.anim.slide_left_in,R.anim.slide_right_out);
        //隐藏所有Fragment
        hideFragment(fragmentTransaction);
        // Every case follows the same pattern: on the first visit it builds the page, hands it
        // this activity and adds it to the container; on later visits it only shows the page.
        switch (index) {
            case TAB_INDEX1:
                //入驻协议页
                if (agreementFragment == null) {
                    agreementFragment = new MerchantSettlementAgreementFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, agreementFragment);
                } else {
                    fragmentTransaction.show(agreementFragment);
                }
                break;
            case TAB_INDEX2:
                //手机号验证页
                if (phoneVerificationFragment == null) {
                    phoneVerificationFragment = new MobilePhoneNumberVerificationFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, phoneVerificationFragment);
                } else {
                    fragmentTransaction.show(phoneVerificationFragment);
                }
                break;
            case TAB_INDEX3:
                //跳转小程序页
                if (appletFragment == null) {
                    appletFragment = new JumpAppletFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, appletFragment);
                } else {
                    fragmentTransaction.show(appletFragment);
                }
                break;
            case TAB_INDEX4:
                //店铺类型选择
                if (shopTypeFragment == null) {
                    shopTypeFragment = new ShopTypeSelectionFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, shopTypeFragment);
                } else {
                    fragmentTransaction.show(shopTypeFragment);
                }
                break;
            case TAB_INDEX5:
                //结算类型选择
                if (settlementTypeFragment == null) {
                    settlementTypeFragment = new TypeOfSettlementFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, settlementTypeFragment);
                } else {
                    fragmentTransaction.show(settlementTypeFragment);
                }
                break;
            case TAB_INDEX6:
                //实名认证
                if (realNameFragment == null) {
                    realNameFragment = new RealNameAuthenticationFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, realNameFragment);
                } else {
                    fragmentTransaction.show(realNameFragment);
                }
                break;
            case TAB_INDEX7:
                //签约界面
                if (signContractFragment == null) {
                    signContractFragment = new SignContractFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, signContractFragment);
                } else {
                    fragmentTransaction.show(signContractFragment);
                }
                break;
            case TAB_INDEX8:
                //商家信息填写页
                if (storeInfoFragment == null) {
                    // A newly built store information page also discards any existing positioning
                    // page. The next visit to index 8 then creates a fresh map page instead of
                    // showing the old one.
                    storeInfoFragment = new StoreInformationFillingFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, storeInfoFragment);
                    //重置  清空
                    if (positioningFragment != null) {
                        fragmentTransaction.remove(positioningFragment);
                        positioningFragment = null;
                    }
                } else {
                    // On each return to an existing store information page, isMap is called on it
                    // before it is made visible again.
                    storeInfoFragment.isMap();
                    fragmentTransaction.show(storeInfoFragment);
                }
                break;
            case TAB_INDEX9:
                //商家定位页
                if (positioningFragment == null) {
                    positioningFragment = new MerchantPositioningSelectionFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, positioningFragment);
                } else {
                    fragmentTransaction.show(positioningFragment);
                }
                break;
            case TAB_INDEX10:
                //联系人信息页
                if (contactFragment == null) {
                    contactFragment = new ContactSelectionFragment(this);
                    fragmentTransaction.add(R.id.BusinessSettlementFragment, contactFragment);
                } else {
                    fragmentTransaction.show(contactFragment);
                }
                break;
        }

        // Commit only schedules the transaction, so the page switch happens on a later main-thread
        // pass, not before this method returns.
        fragmentTransaction.commit();

    }

    /**
     * 隐藏所有Fragment，用于切换界面时隐藏以前界面
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Every page that exists is hidden, including the one about to be shown. The show queued
        // afterwards in the same transaction makes that page visible again. Null pages are skipped
        // because they were never added.
        if (agreementFragment != null) {
            transaction.hide(agreementFragment);
        }
        if (phoneVerificationFragment != null) {
            transaction.hide(phoneVerificationFragment);
        }
        if (appletFragment != null) {
            transaction.hide(appletFragment);
        }
        if (shopTypeFragment != null) {
            transaction.hide(shopTypeFragment);
        }
        if (settlementTypeFragment != null) {
            transaction.hide(settlementTypeFragment);
        }
        if (realNameFragment != null) {
            transaction.hide(realNameFragment);
        }
        if (signContractFragment != null) {
            transaction.hide(signContractFragment);
        }
        if (storeInfoFragment != null) {
            transaction.hide(storeInfoFragment);
        }
        if (positioningFragment != null) {
            transaction.hide(positioningFragment);
        }
        if (contactFragment != null) {
            transaction.hide(contactFragment);
        }
    }

    /**
     * Builds a two-button dialog in which positive and negative are the button labels. The
     * positive button finishes this activity, together with all its pages, and the negative button
     * only closes the dialog.
     */
    public void ShowNormalDialog(String title, String content, String positive, String negative) {
        AlertDialog.Builder normalDialog =    // 创建对话框
                new AlertDialog.Builder(BusinessSettlementActivity.this);
        normalDialog.setIcon(R.mipmap.loading_logo);
        normalDialog.setTitle(title);
        normalDialog.setMessage(content);
        normalDialog.setPositiveButton(positive,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
        normalDialog.show();
    }

    /**
     * The map page asks for location through this activity: the user's answer goes on to the page.
     * Empty results only cancel a second ask made while the first is open (the page asks again on
     * resume).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (positioningFragment != null && grantResults.length > 0) {
            positioningFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 监听返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key, super is not called and false is returned, so the default back
        // handling that would close the activity does not run and the dialog decides instead. All
        // other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 提示语句
            ShowNormalDialog("提示", "您还未完成签约 是否退回到首页？", "确定退出", "取消退出");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
