/*
 * Holds process-wide state as public static fields that screens and the network helpers read and
 * write directly, with no synchronization or reset logic in this class. Values live until the
 * process ends. Unset fields start as null, 0 or false, except isWxMiniApp (false) and IS_INSTALL
 * (true), which have explicit defaults. RequsetTool overwrites CONTEXT on most of its request
 * calls.
 */
package com.alritro.qfxmerchantapplication.tool.network;

import android.content.Context;

import com.alritro.qfxmerchantapplication.bean.CollectionDeatailsBean;
import com.alritro.qfxmerchantapplication.bean.MobilePhoneUmberVerificationBean;
import com.alritro.qfxmerchantapplication.bean.ScanCodeLabelListBean;
import com.alritro.qfxmerchantapplication.bean.SotreInformationFillingBean;
import com.alritro.qfxmerchantapplication.view.AddScanCodeFoodDilog;

import java.util.List;

/**
 * 存放所有全局性数据
 */
public class ALLData {
    /**
     * Replaced with the caller's context by each RequsetTool request method except
     * getrequsetServer, so it reflects the latest request, not a fixed screen.
     */
    public static Context CONTEXT;//上下文
    public static AddScanCodeFoodDilog ADD_SCAN_CODE_FOOD_DILOG; //扫码下单---商品列表页
    public static AddScanCodeFoodDilog SCANCODE_FOOD_DILOG; //扫码下单---商品列表页
    public static List<String> BK_MERCHANTID_LIST; //门店选择页面使用
    public static CollectionDeatailsBean PAY_COLLECTION_BEAN; //收款管理---收款页面选择项
    public static ScanCodeLabelListBean.DataBean.ListBean SCANCODE_LABEL_BEAN; //扫码下单---标签列表页面
    /**
     * Boxed Integer, so it can be null when never set as well as hold a number.
     */
    public static Integer BK_PACKAGE; //是否是新版
    public static boolean isWxMiniApp=false; //是否是微信小程序
    public static String IS_MONEY; //是否支付----支付页面处理
    public static String IS_FANS; //是否有粉丝---支付页面是否显示收款按钮
    public static boolean IS_XIE_YI; //是否同意协议
    public static String ALLINPAY_USERID; //存放通联支付盒子信息
    public static String ALLINPAY_PHONE; //存放通联支付盒子信息
    public static String ALLINPAY_MINI_PHONE; //存放通联支付盒子信息
    public static int ALLINPAY_IS_REALNAME; //存放通联支付盒子信息 是否实名制
    public static int ALLINPAY_IS_CONTRACT; //存放通联支付盒子信息 是否合同签署
    public static String ALLINPAY_TOKEN; //存放通联支付盒子信息
    public static SotreInformationFillingBean ALLINPAY_STORE_INFORMATION; //存放填写的门店信息
    public static int ALLINPAY_SELECT_MERCHANT_TYPE; //存放重新编辑的门店信息
    public static double ALLINPAY_MAP_LNG; //存放重新编辑的门店信息
    public static double ALLINPAY_MAP_LAT; //存放重新编辑的门店信息
    public static boolean IsOpenWindow; //是否首次打开页面
    public static boolean IS_INSTALL=true; //是否更新
    public static int IS_REFUND;
    public static MobilePhoneUmberVerificationBean mobilePhoneUmberVerificationBean;
    public static String MiniData;
}
