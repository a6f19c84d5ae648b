/*
 * Shows a merchant's withdrawable balance, lets them pick a bound bank card and submits a
 * withdrawal request. On creation it chains three server calls through one callback: the wallet
 * balance, then an access token with a withdrawal notice, then the card list fetched with that
 * token. The requsetType field tells RequsetBeanSuccess which response it is handling, and each
 * stage advances it before starting the next call. A card tap stores that card's number in umber.
 * The save button sends the typed amount with that card and the token, and the reply decides
 * between a dialog and a status screen.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.WithDrawBankListAdapter;
import com.alritro.qfxmerchantapplication.adapter.bean.WithDrawBankListAdapterBean;
import com.alritro.qfxmerchantapplication.bean.NewTokenBean;
import com.alritro.qfxmerchantapplication.bean.WalletMoenyBean;
import com.alritro.qfxmerchantapplication.bean.WitdrawlBankListBean;
import com.alritro.qfxmerchantapplication.bean.WithdrawApplyBean;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.SharedPreferencesUtil;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Implements IServerView so the RequsetTool built with this activity can hand back successful
 * responses to RequsetBeanSuccess and failures to getThrowable.
 */
public class WithDrawalActivity extends AppCompatActivity implements View.OnClickListener, IServerView {
    private NoDataView mWithDrawaNoData;
    private NestedScrollView mWithDrawalLayout;
    RequsetTool requsetTool;
    private HtmlTextView mWithdrawalHtmlText;
    private TextView mWithDrawalPageBankListButton;
    private View mWithDrawalPageView;
    private TextView mWithDrawalPageViewWalletUmber;
    private Button mWithDrawalPageSaveButton;

    private TextView mWithDrawalPageAllButton;
    private RecyclerView mWithDrawalPageViewList;
    private ImageView mWithdrawalBack;
    private EditText mWithDrawalPageEdit;
    private RelativeLayout mSelectMerchantBarLayout;
    private WalletMoenyBean walletMoenyBean;
    private NewTokenBean newTokenBean;
    private String merchantid;
    // request stage: 1 wallet money, 2 token, 3 bank list, 4 withdraw apply
    private int requsetType = 1;
    private WitdrawlBankListBean witdrawlBankListBean;
    /**
     * Card number of the bank card the user tapped; it stays null until a card is selected, and
     * requsetWithDrawal refuses to send while it is null.
     */
    private String umber;
    private int index;
    /**
     * Access token taken from the stage 2 response and reused for the bank-list request, the
     * withdrawal apply request and the result dialog.
     */
    private String token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_with_drawal);
        find();
    }

    private void find() {
        mWithDrawalLayout = findViewById(R.id.WithDrawalLayout);
        mSelectMerchantBarLayout = findViewById(R.id.SelectMerchantBarLayout);
        mWithdrawalBack = findViewById(R.id.WithdrawalBack);
        mWithDrawalPageEdit = findViewById(R.id.WithDrawalPageEdit);
        mWithDrawalPageView = findViewById(R.id.WithDrawalPageView);
        mWithDrawalPageViewWalletUmber = findViewById(R.id.WithDrawalPageViewWalletUmber);
        mWithDrawalPageAllButton = findViewById(R.id.WithDrawalPageAllButton);
        mWithDrawalPageViewList = findViewById(R.id.WithDrawalPageViewList);
        mWithDrawalPageAllButton.setOnClickListener(this);
        mWithDrawalPageSaveButton = findViewById(R.id.WithDrawalPageSaveButton);
        mWithdrawalHtmlText = findViewById(R.id.WithdrawalHtmlText);
        mWithDrawalPageBankListButton = findViewById(R.id.WithDrawalPageBankListButton);


        mWithDrawaNoData = findViewById(R.id.WithDrawaNoData);


        mWithdrawalBack.setOnClickListener(this);
        mWithDrawalPageSaveButton.setOnClickListener(this);
        mWithDrawalPageBankListButton.setOnClickListener(this);


        // Created before requsetToken because every load call below needs it; the activity fills
        // both constructor arguments.
        requsetTool = new RequsetTool<>(this, this);
        // Starts the chain at stage 1, matching the initial requsetType of 1.
        requsetToken();

    }


    public void requsetToken() {
        // Read from shared preferences with "" as the fallback; requsetNewToken and
        // requsetWithDrawal later overwrite it with the intent extra.
        merchantid = (String) SharedPreferencesUtil.getData("merchantid", "");
        HashMap<String, Object> map = new HashMap<>();
        map.put("merchantid", merchantid);

        // The reply comes back to RequsetBeanSuccess while requsetType is 1, so it is parsed as
        // the wallet balance.
        mWithDrawaNoData.loadData(requsetTool, 4, "api/wallet/moeny", map, mWithDrawalLayout);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.WithdrawalBack:
                finish();
                break;
            case R.id.WithDrawalPageSaveButton:
                requsetWithDrawal();
                break;
            case R.id.WithDrawalPageAllButton:
                // Nothing to fill in until the balance has loaded.
                if (walletMoenyBean != null) {
                    // Copies the full withdrawable amount into the amount field.
                    mWithDrawalPageEdit.setText(walletMoenyBean.getData().getWithdraw_money());
                }
                break;
            case R.id.WithDrawalPageBankListButton:
                Intent intent = new Intent(this, WithdrawalSettingActivity.class);
                intent.putExtra("merchantid", merchantid);
                startActivity(intent);
                // Closing this screen after opening the settings screen means going back from
                // settings does not return to this card list.
                finish();
                break;
        }
    }

    private void requsetWithDrawal() {
        // umber is set only by tapping a card in the list, so with no card bound or none tapped
        // the user gets the "please select a bank card" prompt instead of a request.
        if (umber != null) {
            HashMap<String, Object> map = new HashMap<>();
            // The merchant id for the apply request comes from the launching intent, not from
            // shared preferences.
            merchantid = getIntent().getStringExtra("merchantid");
            map.put("merchant_id", merchantid);
            // The amount is sent as the text typed into the field, without conversion.
            map.put("amount", mWithDrawalPageEdit.getText().toString());
            map.put("client", 1);
            map.put("bank_no", umber);//卡号
            map.put("new_withdraw", 1);

            // Forces the next response into case 4 even if it arrives after the chain was left at
            // an earlier stage.
            requsetType = 4;

            // Uses the token saved in stage 2; if stage 2 never succeeded, token is still null
            // here.
            mWithDrawaNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/allinpay/merchant/withdraw/apply", map, mWithDrawalLayout, token);
        } else {
            ToastUtils.AlertDialog(this, "提示", "请选择银行卡");
        }
    }

    @Override
    public void getThrowable(Throwable erro, String message) {
        ServerPresenterImpl.ErroSetting(erro, mSelectMerchantBarLayout, mWithDrawaNoData);
    }

    @Override
    public void RequsetBeanSuccess(Object bean) {
        mWithDrawaNoData.dimiss(mWithDrawalLayout);
        try {
            Gson gson = new Gson();
            // bean is expected to be the raw JSON string. A parse failure is only logged, and
            // requsetType stays unchanged.
            JSONObject jsonObject = new JSONObject((String) bean);
            if ((Integer) jsonObject.get("code") == 10000) {
                switch (requsetType) {
                    case 1:
                        // The stage is advanced before requsetNewToken so that its response is
                        // routed to case 2 rather than parsed again as a balance.
                        requsetType = 2;
                        walletMoenyBean = gson.fromJson((String) bean, WalletMoenyBean.class);
                        setMoeny();
                        requsetNewToken();


                        break;
                    case 2:
                        requsetType = 3;
                        newTokenBean = gson.fromJson((String) bean, NewTokenBean.class);
                        // Kept in a field because the bank-list call, the apply call and the
                        // result dialog all need it later.
                        token = newTokenBean.getData().getAccesstoken();
                        mWithdrawalHtmlText.setHtml(newTokenBean.getData().getWithdraw_message());

                        // Passing the token here makes the bank-list reply the stage 3 response.
                        requsetWithDrawalSetting(token);
                        break;
                    case 3:

                        witdrawlBankListBean = gson.fromJson((String) bean, WitdrawlBankListBean.class);
                        addBankList();
                        // Once the list is shown, the only response still expected is the
                        // withdrawal apply result.
                        requsetType = 4;
                        break;
                    case 4:
                        WithdrawApplyBean withdrawApplyBean = gson.fromJson((String) bean, WithdrawApplyBean.class);

                        // The apply reply is checked for code 10000 again through the parsed bean,
                        // and its msg is shown on any other code.
                        if (withdrawApplyBean.getCode() == 10000) {
                            // A status of 10 opens the withdrawal dialog with the stored uid and
                            // the token; any other status opens StatueActivity with type 2.
                            if (withdrawApplyBean.getData().getStatus() == 10) {
                                SharedPreferencesUtil.getInstance(this, "User");
                                ToastUtils.WithdreawDilog(this, (String) SharedPreferencesUtil.getData("uid", ""), token);
                            } else {
                                Intent intent = new Intent(this, StatueActivity.class);
                                intent.putExtra("type", 2);
                                startActivity(intent);
                            }

                        } else {
                            ToastUtils.AlertDialog(this, "提示", withdrawApplyBean.getMsg());
                        }
                        break;
                }
            } else {
                // Any code other than 10000 shows the server message and leaves requsetType
                // unchanged, so the chain stops at the current stage until a new request is made.
                ToastUtils.AlertDialog(this, "提示", (String) jsonObject.get("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void addBankList() {
        RecyclerViewListType.ListType(1, mWithDrawalPageViewList, this);
        List<WithDrawBankListAdapterBean> listAdapterBeans = new ArrayList<>();
        // With no bound card, only an alert pointing to the withdrawal settings is shown; no
        // adapter is set and umber stays null.
        if (witdrawlBankListBean.getData().getBank_info().size()==0){
            ToastUtils.AlertDialog(this,"未绑定银行卡","您未绑定银行卡 请到提现信息-提现设置");
        } else {
            // Each bank_info entry becomes one row: its identity number as id, bank name as name
            // and card number as umber, and each row starts unchecked.
            for (int i = 0; i < witdrawlBankListBean.getData().getBank_info().size(); i++) {
                WithDrawBankListAdapterBean withDrawBankListAdapterBean = new WithDrawBankListAdapterBean();
                withDrawBankListAdapterBean.setId(witdrawlBankListBean.getData().getBank_info().get(i).getIdentityNo());
                withDrawBankListAdapterBean.setName(witdrawlBankListBean.getData().getBank_info().get(i).getBankName());
                withDrawBankListAdapterBean.setUmber(witdrawlBankListBean.getData().getBank_info().get(i).getCardNo());
                listAdapterBeans.add(withDrawBankListAdapterBean);
                withDrawBankListAdapterBean.setCheck(false);
            }

            WithDrawBankListAdapter withDrawBankListAdapter = new WithDrawBankListAdapter(R.layout.withdraw_bank_list_adapter, listAdapterBeans, this);
            mWithDrawalPageViewList.setAdapter(withDrawBankListAdapter);
            withDrawBankListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Keeps exactly one row checked: with three cards and a tap at position 1,
                    // rows 0 and 2 are unchecked, row 1 is checked and umber becomes row 1's card
                    // number.
                    for (int i = 0; i < listAdapterBeans.size(); i++) {
                        if (i != position) {
                            listAdapterBeans.get(i).setCheck(false);
                        } else {
                            umber = listAdapterBeans.get(position).getUmber();
                            listAdapterBeans.get(position).setCheck(true);
                        }
                    }
                    // A full refresh redraws every row, since the tap may have unchecked a row
                    // other than the one clicked.
                    withDrawBankListAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void setMoeny() {
        // Shows the withdrawable amount with the yuan sign appended, for example "100.00" becomes
        // "100.00元".
        mWithDrawalPageViewWalletUmber.setText(walletMoenyBean.getData().getWithdraw_money() + "元");
    }

    private void getContract() {

    }

    public void requsetNewToken() {
        HashMap<String, Object> map = new HashMap<>();
        merchantid = getIntent().getStringExtra("merchantid");
        map.put("merchantid", merchantid);
        // Sent while requsetType is 2, so the reply is handled as the token response.
        mWithDrawaNoData.loadData(requsetTool, 4, "api/contract/creattoken", map, mWithDrawalLayout);
    }

    public void requsetWithDrawalSetting(String token) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", "a");
        // The found bank list comes back as the stage 3 response, and the call carries the token
        // from stage 2.
        mWithDrawaNoData.loadOtherDataNewToken(requsetTool, 3, "api/wallet/v1/allinpay/merchant/find/bank", map, mWithDrawalLayout, token);
    }
}
