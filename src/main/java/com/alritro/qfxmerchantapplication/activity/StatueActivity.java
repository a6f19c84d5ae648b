/*
 * Shows a one-screen result message chosen by the integer "type" extra; for type 5 it shows a
 * withdrawal's status together with its bill lines fetched from the server. onCreate binds the
 * views, stores the launching intent and reads type (0 when absent). typeSetting then either fills
 * fixed navigation, title and message texts or starts the order request. A response reaches
 * RequsetBeanSuccess, which parses it, shows the bill list, hides the confirm button and lets
 * addData pick texts and icon by status. A failed request goes to getThrowable and can be retried
 * by tapping the NodataView.
 */
package com.alritro.qfxmerchantapplication.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alritro.qfxmerchantapplication.Presenter.ServerPresenterImpl;
import com.alritro.qfxmerchantapplication.R;
import com.alritro.qfxmerchantapplication.adapter.WithDrawBillListAdapter;
import com.alritro.qfxmerchantapplication.bean.WithrawBillBean;
import com.alritro.qfxmerchantapplication.tool.ButtonClickUtils;
import com.alritro.qfxmerchantapplication.tool.RecyclerViewListType;
import com.alritro.qfxmerchantapplication.tool.ToastUtils;
import com.alritro.qfxmerchantapplication.tool.network.RequsetTool;
import com.alritro.qfxmerchantapplication.view.IServerView;
import com.alritro.qfxmerchantapplication.view.NoDataView;

import java.util.HashMap;

public class StatueActivity extends AppCompatActivity implements View.OnClickListener , IServerView {
    private ImageView  mStatueBackImage ,mStatuesBack ;
    private TextView mStatueNavTitle,mStatueTitle,mStatueMessage ;
    private RecyclerView mStatueWithDrawList ;
    private Button mStatueButton ;
    private RequsetTool requsetTool ;
    private RelativeLayout mStatueLayout  ;
    private  NoDataView mNodataView ;
    /**
     * Set once in onCreate from the "type" extra; onClick reads it again to decide where the
     * confirm button leads.
     */
    private int type ;
    WithrawBillBean withrawBillBean ;
    /**
     * Kept so loadNetWorkWithOrder can read order_id and platform both on the first load and on a
     * retry tap.
     */
    private Intent intent ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ok);
        inintView();
        // Read after inintView because typeSetting writes to the bound views, and before
        // typeSetting because type 5 reads this field at once.
        intent= getIntent();
        type= intent.getIntExtra("type",0);
        typeSetting();
    }

    private void typeSetting() {
          // Each fixed-text case hides the NodataView. A type with no case, such as the default 0,
          // leaves the layout texts as inflated and sends no request.
          switch (type){
              case 1:
                mNodataView.setVisibility(View.GONE);
                mStatueNavTitle.setText("店员设置");
                mStatueTitle.setText("已移除店员");
                mStatueMessage.setText("移除的店员可再次新增哦");
                  break;
              case 2:
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("提现设置");
                  mStatueTitle.setText("提现申请成功");
                  mStatueMessage.setText("");
                  break;
              case 3:
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("支付成功");
                  mStatueTitle.setText("用户支付成功");
                  mStatueMessage.setText("");
                  break;

              case 4:
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("新增店员");
                  mStatueTitle.setText("已新增该店员");
                  mStatueMessage.setText("已新增店员，请店员用手机号登录商家版APP吧");
                  break;
              case 5:

                 // Type 5 keeps the NodataView visible because it runs the request and its retry;
                 // the texts are set later from the bill status.
                 loadNetWorkWithOrder();
                  break;

              case  6:

                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("绑定成功");
                  mStatueTitle.setText("已经成功绑定了该银行卡");
                  mStatueMessage.setText("该银行卡可进行提现了 请在我的钱包-提现按钮里面进行提现");



                  break;
              case 7 :
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("删除成功");
                  mStatueTitle.setText("删除银行卡成功");
                  mStatueMessage.setText("已删除该银行卡 请返回吧");
                  break;
              case 8 :
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("提交成功");
                  mStatueTitle.setText("请等待审核");
                  mStatueMessage.setText("已提交给服务人员，请留意电话 会联系您");
                  break;
              case 9:
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("添加成功");
                  mStatueTitle.setText("已经成功开通了");
                  mStatueMessage.setText("点击确认进行下一步 还需要给商家设置打印机和桌牌等");
                  break;
              case 11:
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("标签更新");
                  mStatueTitle.setText("已成功更新标签");
                  mStatueMessage.setText("请在扫码点餐菜品中配置该标签吧");
                  break;
              case  12 :
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("新增标签");
                  mStatueTitle.setText("已成功新增标签");
                  mStatueMessage.setText("请在扫码点餐菜品中配置该标签吧");
                  break;
              case 13 :
                  mNodataView.setVisibility(View.GONE);
                  mStatueNavTitle.setText("退款申请");
                  mStatueTitle.setText("当前退款已在申请中");
                  mStatueMessage.setText("请留意退款情况");
                  break;

          }
    }



    public void loadNetWorkWithOrder(){
        mStatueNavTitle.setText("");
        // A new RequsetTool is built on each call, retries included, with this activity as the
        // callback view.
        requsetTool = new RequsetTool(this, this);
        HashMap map = new HashMap();
        map.put("orderid", intent.getStringExtra("order_id"));
        // The int platform extra is sent as the status parameter (0 when absent), alongside the
        // order id string.
        map.put("status", intent.getIntExtra("platform", 0));
        // The NodataView is given the tool, the bill endpoint and the outer StatueLayout, which
        // ErroSetting and dimiss also receive.
        mNodataView.loadData(requsetTool, 4, "/api/merchantapp/api/withdrawal/orderbill", map, mStatueLayout);
    }
    private void inintView(){
        mStatueLayout = findViewById(R.id.StatueLayout);
        mStatueBackImage = findViewById(R.id.StatueBackImage);
        mStatueNavTitle = findViewById(R.id.StatueNavTitle);
        mStatueTitle = findViewById(R.id.StatueTitle);
        mStatueWithDrawList = findViewById(R.id.StatueWithDrawList);
        mStatueMessage = findViewById(R.id.StatueMessage);
        mStatueButton = findViewById(R.id.StatueButton);
        mNodataView=findViewById(R.id.NodataView);
        mStatuesBack =findViewById(R.id.StatuesBack);
        mStatueButton.setOnClickListener(this);
        mStatuesBack.setOnClickListener(this);
        // The NodataView is clickable so that a failed bill request can be retried.
        mNodataView.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        // Clicks act only when isFastClick returns true.
        if(ButtonClickUtils.isFastClick()){
            switch (v.getId()){
                case R.id.StatueButton :
                    // Type 9 (a printer added) sends the user on to ScanCodeListActivity, the
                    // next step its message names. finish() only schedules the close, so
                    // startActivity after it still runs.
                    if(type==9){
                        Intent  intent = new Intent(this,ScanCodeListActivity.class);
                        finish();
                        startActivity(intent );
                    }else{
                        finish();
                    }
                    break;
                case R.id.StatuesBack :

                    finish();
                     break ;
                case R.id.NodataView :
                    loadNetWorkWithOrder();
                    break ;

            }
        }


    }

    @Override
    public void getThrowable(Throwable throwable, String message) {
        // Besides the shared error handling, the throwable's own message is shown in a dialog.
        ServerPresenterImpl.ErroSetting(throwable ,mStatueLayout ,mNodataView );
        ToastUtils.AlertDialog(this ,"提示" , throwable.getMessage());

    }

    @Override
    public void RequsetBeanSuccess(Object entity) {
         // The placeholder is dismissed before parsing. The confirm button is then hidden, so on a
         // type 5 screen only the back arrow closes it.
         mNodataView.dimiss(mStatueLayout);
          withrawBillBean = new Gson().fromJson((String)entity ,WithrawBillBean.class);
          mStatueWithDrawList.setVisibility(View.VISIBLE);
          mStatueButton.setVisibility(View.GONE);
          addData();
    }

    private void addData(){
        addList();
        // The status arrives as a string and is parsed to an int. "4" selects the success texts
        // and keeps the layout's icon. An unmatched value such as "9" reaches default, which
        // prints the raw status. addList runs before the switch, so the bill lines show in every
        // branch.
        switch (Integer.valueOf(withrawBillBean.getData().getStatus())){
            case 1 :
                mStatueTitle.setText("您的提现需要审核 请等待审核");
                mStatueNavTitle.setText("");
                mStatueBackImage.setImageResource(R.mipmap.withdraw_statue_warring);
                mStatueMessage.setText("审核时间为周一至周五 工作日");
                addList();
                break ;
            case  2 :
                mStatueTitle.setText("我们正在为您提现中 请稍后");
                mStatueBackImage.setImageResource(R.mipmap.withdraw_statue_warring);
                mStatueMessage.setText("支付宝/微信提现 很快会到账， 银行卡最迟1个工作日内到账");
                addList();
                break ;
            case  3 :
                mStatueTitle.setText("已发起提现申请，第三方转交中");
                mStatueBackImage.setImageResource(R.mipmap.withdraw_statue_warring);
                mStatueMessage.setText("支付宝/微信提现 很快会到账， 银行卡最迟1个工作日内到账");
                addList();
                break ;
            case 4 :
                mStatueTitle.setText("提现成功");
                mStatueMessage.setText("您的提现已到指定账户");
                addList();
                break ;
            case  5 :
                mStatueTitle.setText("提现功能异常");
                mStatueBackImage.setImageResource(R.mipmap.withdrwa_statues_erro);
                addList();
                // A stored fail_reason is appended after the label; a null reason falls back to a
                // message asking the user to contact platform support.
                if(withrawBillBean.getData().getFail_reason()!=null){
                    mStatueMessage.setText("异常原因:   "+withrawBillBean.getData().getFail_reason());
                }else{
                    mStatueMessage.setText("数据库未保存异常原因 请联系平台客服");

                }
                break  ;
            case  6 :
                mStatueTitle.setText("您的提现已驳回");
                mStatueBackImage.setImageResource(R.mipmap.withdrwa_statues_erro);
                addList();
                // Same pattern with reject_reason: a reason of "X" yields the rejection sentence
                // ending in X.
                if(withrawBillBean.getData().getReject_reason()!=null){
                    mStatueMessage.setText("您的提现被驳回了 原因是"+withrawBillBean.getData().getReject_reason() );
                    addList();
                }else{
                    mStatueMessage.setText("数据库未保存异常原因 请联系平台客服");
                }
                break ;
            case 7 :
                mStatueTitle.setText("退款处理中");
                mStatueNavTitle.setText("");
                mStatueBackImage.setImageResource(R.mipmap.withdraw_statue_warring);
                mStatueMessage.setText("已经提交申请，按照原路进行退还中 请留意信息");
                addList();
                break ;
                default: mStatueTitle.setText("返回提现信息错误");
                    mStatueMessage.setText("返回提现状态错误代码："+withrawBillBean.getData().getStatus());
                    break ;
        }

    }
        /**
         * Sets a list layout and attaches a new adapter over the bill's list on each call,
         * replacing any adapter set before, so repeated calls leave a single adapter in place.
         */
        private  void addList(){
            RecyclerViewListType.ListType(1 ,mStatueWithDrawList ,this);
            WithDrawBillListAdapter withDrawBillListAdapter = new WithDrawBillListAdapter(R.layout.withdraw_order_bill_list_adapter ,withrawBillBean.getData().getList() , this );
            mStatueWithDrawList.setAdapter(withDrawBillListAdapter);
        }
}
