/*
 * Static helpers for user feedback. Each dialog method wraps one custom popup view in an XPopup
 * builder and shows it. showShort and showLong route through show to a single shared Toast that
 * re-shows repeated text only after a time gap. buildProgressDialog creates or reuses a spinner
 * ProgressDialog. The dialog helpers keep no state, while the Toast helpers share static fields
 * for the toast, the last message and two call timestamps, updated without synchronization, so
 * calls are expected from one thread.
 */
package com.alritro.qfxmerchantapplication.tool;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.alritro.qfxmerchantapplication.activity.LoginActivity;
import com.alritro.qfxmerchantapplication.activity.MainActivity;
import com.alritro.qfxmerchantapplication.activity.WithdrawalSettingActivity;
import com.alritro.qfxmerchantapplication.fragment.BusinessSettlementPage.MobilePhoneNumberVerificationFragment;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeDeviceInfoFragment;
import com.alritro.qfxmerchantapplication.fragment.ScanCodeSetting.ScanCodeTableSettingFragment;
import com.alritro.qfxmerchantapplication.view.AddBankPhoneCodeDilog;
import com.alritro.qfxmerchantapplication.view.ConfirmationBoxDilog;
import com.alritro.qfxmerchantapplication.view.DeletBankDilog;
import com.alritro.qfxmerchantapplication.view.DiLogs;
import com.alritro.qfxmerchantapplication.view.DiLogsWithdraw;
import com.alritro.qfxmerchantapplication.view.DilogDwonloadFile;
import com.alritro.qfxmerchantapplication.view.GtMessageDilog;
import com.alritro.qfxmerchantapplication.view.PermissionDilog;
import com.alritro.qfxmerchantapplication.view.PhoneCodeDilog;
import com.alritro.qfxmerchantapplication.view.SetDeviceSceneDiLogs;
import com.alritro.qfxmerchantapplication.view.SetLabelEditDilog;
import com.alritro.qfxmerchantapplication.view.TableInfoImageFileDilog;
import com.alritro.qfxmerchantapplication.view.UpdateShowDilog;
import com.alritro.qfxmerchantapplication.view.WithdawDelectDilogView;
import com.alritro.qfxmerchantapplication.view.WithdreawDilog;
import com.alritro.qfxmerchantapplication.view.XieyiDilog;

public class ToastUtils {
    /**
     * One Toast is reused for every message; it is created on first use from the application
     * context.
     */
    protected static Toast toast = null;
    /**
     * oneTime and twoTime hold System.currentTimeMillis stamps that show compares to decide
     * whether to re-show a repeated message.
     */
    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;
    private ProgressDialog progressDialog;


    /**
     * Each dialog helper builds a fresh XPopup around one custom popup view and shows it at once;
     * most return nothing, so the caller gets no handle to dismiss the popup.
     */
    public static void AlertDialog(Context context, String title, String box) {
        new XPopup.Builder(context)
                .asCustom(new DiLogs(context, title, box))
                .show();
    }

    public static void ScanCodeLabelEdit(Context context, Activity activity, boolean isAdd, int position, String name, String price) {
        new XPopup.Builder(context)
                .asCustom(new SetLabelEditDilog(context, activity, isAdd, position, name, price))
                .show();
    }

    public static void DialogTrue(Context context, String title, String box, Object data) {
        new XPopup.Builder(context)
                .asCustom(new ConfirmationBoxDilog(context, title, box, data))
                .show();
    }

    public static void AlerScanCodeSetScene(Context context, int deviceId, ScanCodeDeviceInfoFragment fragment) {
        new XPopup.Builder(context)
                .asCustom(new SetDeviceSceneDiLogs(context, deviceId, fragment))
                .show();
    }

    public static void MessageDilog(Context context) {
        new XPopup.Builder(context)
                .asCustom(new GtMessageDilog(context))
                .show();
    }

    public static void WithdrawlAlater(Context context, String title, String box, String merchantid, Activity activity) {
        new XPopup.Builder(context)
                .asCustom(new DiLogsWithdraw(context, title, box, merchantid, activity))
                .show();
    }

    public static void WithdrawlAddBankAlater(Context context, String phone, String merchantid, String cardNo, String name, String tranceNum, String identityNo, String token) {
        new XPopup.Builder(context)
                .asCustom(new AddBankPhoneCodeDilog(context, phone, merchantid, cardNo, name, tranceNum, identityNo, token))
                .show();
    }

    public static void DeletWithdrawBanliAlater(Context context, String title, String message, String cardNo, String token, WithdrawalSettingActivity withdrawalSettingActivity) {
        new XPopup.Builder(context)
                .asCustom(new DeletBankDilog(context, title, message, cardNo, token, withdrawalSettingActivity))
                .show();
    }

    public static void PhoneCodeSms(Context context, String phone, MobilePhoneNumberVerificationFragment mobilePhoneNumberVerificationFrag) {
        new XPopup.Builder(context)
                .asCustom(new PhoneCodeDilog(context, phone, mobilePhoneNumberVerificationFrag))
                .show();
    }

    public static void DwonloadFile(Context context, String startTime, String endTime, String mid) {
        new XPopup.Builder(context)
                .asCustom(new DilogDwonloadFile(context, startTime, endTime, mid))
                .show();
    }

    /**
     * The popup constructor takes token before userid, the reverse of this method's parameter
     * order.
     */
    public static void WithdreawDilog(Context context, String userid, String token) {
        new XPopup.Builder(context)
                .asCustom(new WithdreawDilog(context, token, userid))
                .show();
    }

    public static void UpdateShowDilog(MainActivity activity, Context context, String url, String content) {
        new XPopup.Builder(context)
                .asCustom(new UpdateShowDilog(activity, context, url, content))
                .show();
    }

    public static void XieyiShowDilog(LoginActivity loginActivity, Context context) {
        new XPopup.Builder(context)
                .asCustom(new XieyiDilog(context, loginActivity))
                .show();
    }

    /**
     * This is the one helper that returns the shown popup view, so the caller can keep the
     * permission popup and dismiss it later.
     */
    public static BasePopupView PermissionDilog(MainActivity mainActivity, Context context) {
        return new XPopup.Builder(context)
                .asCustom(new PermissionDilog(context, mainActivity))
                .show();
    }

    public static void WithdrawDelectBankAlater(Context context, String title, String message, String bankList) {
        new XPopup.Builder(context)
                .asCustom(new WithdawDelectDilogView(context, title, message, bankList))
                .show();
    }

    /**
     * The popup constructor receives table before mid, swapping the first two string parameters of
     * this method.
     */
    public static void ScanCodeInfoDilog(Context context, String mid, String table, String id, ScanCodeTableSettingFragment fragment) {
        new XPopup.Builder(context)
                .asCustom(new TableInfoImageFileDilog(context, table, mid, id, fragment))
                .show();
    }


    /**
     * show long Toast
     * 长时间显示Toast<br>
     * <p>
     * Toast.LENGTH_LONG
     *
     * @param msg 显示字符串
     */
    public static void showLong(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * show short Toast
     * 短时间显示Toast<br>
     * <p>
     * Toast.LENGTH_SHORT
     *
     * @param msg 显示字符串
     */
    public static void showShort(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * @param msg      String
     * @param duration int
     */
    private static void show(Context context, String msg, int duration) {
        // On the first call the toast is built with LENGTH_SHORT whatever duration was asked for,
        // and oldMsg is not recorded yet, so the next call takes the new-message branch even with
        // the same text.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
            toast.show();
            oneTime = System.currentTimeMillis();
        } else {
            twoTime = System.currentTimeMillis();
            // A repeated message re-shows only when the millisecond gap since the previous call
            // exceeds duration, and duration is the raw Toast constant value passed by showShort
            // or showLong, compared directly with elapsed milliseconds.
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > duration) {
                    toast.show();
                }
            } else {
                oldMsg = msg;
                // A different message reuses the same toast by swapping its text rather than
                // creating a second Toast.
                toast.setText(msg);
                toast.show();
            }
        }
        // Records this call's time as the previous stamp for the next comparison; on the very
        // first call twoTime is still 0, so oneTime ends as 0 rather than the time set above.
        oneTime = twoTime;
    }


    /**
     * ProgressDialog
     *
     * @param desc   progressDialog desc
     * @param cancel 能否取消
     * @return dialog
     */
    public static ProgressDialog buildProgressDialog(ProgressDialog progressDialog, Context context, String desc, Boolean cancel) {
        // Pass the dialog returned by an earlier call to reuse it; with null a new spinner-only
        // dialog is created for the given context.
        if (progressDialog == null) {
            //只显示圆圈
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        // A null desc shows the built-in default loading text instead.
        if (desc != null) {
            progressDialog.setMessage(desc);
        } else {
            progressDialog.setMessage("正在加载中");
        }
        // cancel is a Boolean unboxed here, so passing null throws NullPointerException.
        progressDialog.setCancelable(cancel);
        progressDialog.show();
        // The caller must keep this returned dialog to dismiss it and to pass it back on the next
        // call.
        return progressDialog;
    }
}
