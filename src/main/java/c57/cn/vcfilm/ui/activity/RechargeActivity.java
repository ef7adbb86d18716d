/*
 * Lets the logged-in member add money to their account balance through Alipay, using two
 * asynchronous steps. Tapping confirm checks the typed amount and asks the server for a recharge
 * payment record. The reply reaches the shared handler under SUCCESS_RECHARGE; a valid record then
 * starts the Alipay payment, whose raw result comes back under SUCCESS_ALIPAY. The handler reads a
 * status code and a signature check from that result. On success it shows the result dialog and
 * sends a "vc_recharge" broadcast; other outcomes show a toast or the failure dialog.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.data.AlipayResType;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.BroadcastUtil;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.alipay4recharge.AliPayLog4RECHARGE;
import ixravia.cn.vcfilm.base.util.AliPayUtil;
import ixravia.cn.vcfilm.base.util.SubStringUtil;

/**
 * 充值
 */
public class RechargeActivity extends BaseActivity {

  private final String TAG = RechargeActivity.class.getSimpleName();

  private EditText et_money;
  private TextView tv_account;
  private Button btn_sure;

  private String etMoney;
  private String orderNeedpay;

  private Context context;
  private LoadingDialog loadingDialog;

  /**
   * Upper limit for one recharge, compared with the parsed input: 500 passes and 500.01 is
   * rejected.
   */
  private int singleMoneyMax = 500;

  private final String NAME = "VC充值";
  /**
   * The two message codes send each asynchronous reply to its branch in handler, so they must stay
   * distinct.
   */
  private final int SUCCESS_RECHARGE = 10001;
  private final int SUCCESS_ALIPAY = 10002;

  private Dialog myDialog;

  private TextView tv_dialog_title, tv_dialog_content;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    baseSetContentView(R.layout.recharge_activity);
    setTitleText(getString(R.string.recharge_title));
    context = this;
    initView();
    initDialog();
  }

  private class MyClick implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
      case R.id.btn_sure:

        etMoney = et_money.getText().toString().trim();

        if (etMoney == null || etMoney.equals("")) {
          String msg_content = context.getString(R.string.recharge_please_input_money);
          ToastUtil.showMessage(context, msg_content);
        } else {
          // If the text cannot be parsed, such as "abc", the value stays 0.0 and the user is told
          // the amount cannot be zero.
          Double etMoneyDouble = 0.0;
          try {
            etMoneyDouble = Double.valueOf(etMoney);
          } catch (Exception e) {
            e.printStackTrace();
          }

          if (etMoneyDouble <= 0) {
            String msg_content = context.getString(R.string.recharge_cant_zero);
            ToastUtil.showMessage(context, msg_content);
          } else if (etMoneyDouble > singleMoneyMax) {
            String msg_content = context.getString(R.string.recharge_single_tip);
            ToastUtil.showMessage(context, msg_content);
          } else {
            // The trimmed text is sent exactly as typed, not the parsed double, so "10.50" goes to
            // the server as "10.50".
            doAliPayLog4RECHARGE(MyApplication.getMemberId(), etMoney);
          }
        }
        break;

      default:
        break;
      }
    }
  }

  private void initView() {
    // Shown while the recharge-record request runs and dismissed when its reply arrives in
    // handler.
    loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

    btn_sure = (Button) findViewById(R.id.btn_sure);
    et_money = (EditText) findViewById(R.id.et_money);
    tv_account = (TextView) findViewById(R.id.tv_account);

    btn_sure.setOnClickListener(new MyClick());

    // The account label shows the member's mobile number in the masked form that StringUtil
    // returns.
    String content = "金额将会充到" + StringUtil.getMobileEncrypt(MyApplication.getMobile()) + "账户";

    tv_account.setText(content);
  }

  private void doAliPayLog4RECHARGE(String memberId, String money) {
    // With no network only a toast appears, and the loading dialog is never shown, so nothing is
    // left for handler to dismiss.
    if (NetConnectionService.isNetConnected(context)) {
      if (loadingDialog != null) {
        loadingDialog.show();
      }
      ServiceClient.doAliPayLog4RECHARGE(handler, SUCCESS_RECHARGE, memberId, money);
    } else {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }

  private void initDialog() {
    // Builds the result dialog once. refreshUI only fills in its two text views and shows it, so
    // this must run in onCreate before any payment result can arrive.
    myDialog = new Dialog(this);
    // 去掉标题栏
    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    myDialog.setContentView(R.layout.recharge_dialog);
    myDialog.setCanceledOnTouchOutside(true);

    Button btn_know = (Button) myDialog.findViewById(R.id.btn_know);

    tv_dialog_title = (TextView) myDialog.findViewById(R.id.tv_dialog_title);
    tv_dialog_content = (TextView) myDialog.findViewById(R.id.tv_dialog_content);

    btn_know.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View arg0) {
        if (myDialog != null) {
          myDialog.dismiss();
        }
      }
    });
  }

  /**
   * A Handler made with no arguments uses the looper of the thread that builds the activity, so
   * replies from ServiceClient are handled on the UI thread.
   */
  private Handler handler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
      case SUCCESS_RECHARGE:
        if (loadingDialog != null) {
          loadingDialog.dismiss();
        }

        // A null reply only dismisses the loading dialog, with no message to the user.
        AliPayLog4RECHARGE aliPayLog4RECHARGE = (AliPayLog4RECHARGE) msg.obj;
        if (aliPayLog4RECHARGE != null) {
          if (aliPayLog4RECHARGE.getStatus().equals("ok")) {

            String paymentNo = aliPayLog4RECHARGE.getPaymentNo();
            // Kept in a field so the success dialog can show the server's payable amount later.
            orderNeedpay = aliPayLog4RECHARGE.getOrderNeedpay();

            // The -100 sentinel sends a missing or empty amount to the error toast. For example,
            // "0" parses to 0 and shows the toast, while "25.00" parses to 25.0 and starts Alipay
            // with the string "25.00". If parsing throws, the catch swallows it and nothing is
            // shown.
            double orderNeedpayDouble = -100;

            try {
              if (orderNeedpay != null && !orderNeedpay.equals("")) {
                orderNeedpayDouble = Double.valueOf(orderNeedpay);
              }

              if (orderNeedpayDouble <= 0) {
                ToastUtil.showMessage(context, "出现异常");
              } else {
                // 充值统一走支付宝
                loadDataAlipay(paymentNo, orderNeedpay);
              }

            } catch (Exception e) {
              e.printStackTrace();
            }

          } else {
            ToastUtil.showMessage(context, aliPayLog4RECHARGE.getMeg());
          }
        }
        break;

      case SUCCESS_ALIPAY:

        // If the status code cannot be extracted, resCode stays "" and matches none of the known
        // codes, so the user gets the generic failure toast.
        String res = msg.obj.toString();
        String resCode = "";
        try {
          resCode = SubStringUtil.subString(res);
        } catch (Exception e) {
          e.printStackTrace();
        }

        /**
         * 检查服务器返回数据是否支付宝官方返回&&检查服务器返回数据是否未被篡改
         */
        String waitsign = "";
        String signed = "";
        try {
          waitsign = SubStringUtil.subStringWaitSign(res);
          signed = SubStringUtil.subStringSigned(res);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Success needs two things: the extracted status must equal the success code, and this
        // check of the extracted unsigned and signed parts must pass. A success code that fails
        // the check drops into the code comparisons below.
        boolean isCheckSignedSuccess = AliPayUtil.checkAliPayNotify(waitsign, signed);

        if (resCode.equals(AlipayResType.success.getCode() + "")
            && isCheckSignedSuccess) {

          // 进行页面刷新
          refreshUI(true);

          // 发送充值广播
          boradcast();
          // Returning here skips the toast at the end of the method.
          return;
        }

        String msg_content = "";

        // Processing and network error show their description as a toast. Fail shows the failure
        // dialog and returns. Cancel shows a toast and returns. Any other code shows the fail
        // description.
        if (resCode.equals(AlipayResType.processing.getCode() + "")) {
          msg_content = AlipayResType.processing.getDesc();
        } else if (resCode.equals(AlipayResType.fail.getCode() + "")) {

          // 失败处理
          refreshUI(false);

          return;

        } else if (resCode.equals(AlipayResType.cancel.getCode() + "")) {
          msg_content = AlipayResType.cancel.getDesc();
          ToastUtil.showMessage(context, msg_content);
          return;
        } else if (resCode.equals(AlipayResType.neterror.getCode() + "")) {
          msg_content = AlipayResType.neterror.getDesc();
        } else {
          msg_content = AlipayResType.fail.getDesc();
        }

        ToastUtil.showMessage(context, msg_content);
        break;
      }
    }
  };

  /**
   * 刷新页面
   * 
   * @param isSuccess
   */
  private void refreshUI(boolean isSuccess) {

    String title = "";
    String content = "";
    if (isSuccess) {
      // The input is cleared only after a successful payment, so after a failure the user can
      // retry the same amount.
      et_money.setText("");

      title = context.getString(R.string.recharge_success);
      // The amount comes from the server reply saved in orderNeedpay, not from the text the user
      // typed.
      content = "您已向VC账户余额中充入了" + orderNeedpay + "元";
    } else {
      title = context.getString(R.string.recharge_fail);
      content = context.getString(R.string.recharge_fail_content);
    }

    tv_dialog_title.setText(title);
    tv_dialog_content.setText(content);

    if (myDialog != null) {
      myDialog.show();
    }
  }

  private void loadDataAlipay(String paymentNo, String orderNeedpay) {
    if (NetConnectionService.isNetConnected(context)) {
      // Sends the payment number and payable amount from the first reply to the Alipay call. The
      // result comes back to the same handler under SUCCESS_ALIPAY.
      ServiceClient.doAlipayForRecharge(context, handler, SUCCESS_ALIPAY, paymentNo,
          orderNeedpay, NAME, "...");
    } else {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }

  /**
   * 充值广播
   */
  private void boradcast() {
    // Each step has its own try block, so a failed registration does not stop the broadcast, and a
    // failed unregister is caught and logged.
    try {
      registerBoradcastReceiver();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mySendBoradcast("vc_recharge");
    try {
      mUnregisterReceiver();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void registerBoradcastReceiver() {
    // Registers, for the action "vc_recharge", the receiver field of a newly created
    // MyWalletActivity instance.
    BroadcastUtil.registerBoradcastReceiver(context, new MyWalletActivity().mBroadcastReceiver,
        "vc_recharge");
  }

  private void mUnregisterReceiver() {
    BroadcastUtil.mUnregisterReceiver(context, new MyWalletActivity().mBroadcastReceiver);
  }

  /**
   * 发广播
   */
  private void mySendBoradcast(String action_name) {
    // The broadcast carries only the action string and no extras, so receivers learn only that a
    // recharge succeeded.
    Intent mIntent = new Intent(action_name);
    sendBroadcast(mIntent);
  }
}
