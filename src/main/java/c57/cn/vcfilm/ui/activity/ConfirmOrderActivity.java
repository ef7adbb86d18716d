/*
 * Shows an order summary for seats picked on an earlier screen, then turns the submit click into
 * either a new order or a choice about an existing unpaid one. A submit click checks the typed
 * phone number and asks the server whether that number already has an unpaid order. The reply
 * arrives in the handler. If there is an unpaid order, it is kept in orderModel and a dialog
 * offers to pay it or cancel it. Otherwise an order is placed, and a Payment reply leads on to the
 * payment screen. The activity also adds itself to the shared Contant.activityList while it is
 * open.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.model.MPaymentOrder;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.async.AsyncPlaceOrderTask;
import c57.cn.vcfilm.utils.HLog;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.MathUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.cancelorderbyid.CancelOrderById;
import ixravia.cn.vcfilm.base.bean.payment.Payment;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.OrderModel;
import ixravia.cn.vcfilm.base.bean.unpayorderbymemberid.UnPayOrderByMemberId;

import java.util.ArrayList;

public class ConfirmOrderActivity extends BaseActivity
{
  private final String TAG=ConfirmOrderActivity.class.getSimpleName();
  private Context context;
  private LoadingDialog loadingDialog;
  private Dialog myDialog;
  /**
   * These are the msg.what codes the handler switches on. They are passed into the ServiceClient
   * calls as msgType, so each reply comes back tagged with the request that caused it.
   */
  private final int SUCCESS_UNPAY_ORDER=10001;
  private final int SUCCESS_CANCEL_ORDER=10002;
  
  /**
   * Compared against getHasUnPayOrder in the unpaid-order reply, where "1" means the phone number
   * already has an open order.
   */
  private final String UNPAY_ORDER_HAVE="1";
  private final String UNPAY_ORDER_NO="2";
  
  private EditText et_phone;
  private Button btn_submit;
  private TextView tv_cinema_name;
  private TextView tv_film_name;
  private TextView tv_play_time;
  private TextView tv_seat_name;
  private TextView tv_total_price;
  private String cinemaId;
  private String planId;
  private String seatIds;
  private String seatNames;
  private int seatCount;
  private String filmPrice;
  /**
   * Set only when the unpaid-order check reports an existing order, and read later by the dialog's
   * pay and cancel buttons. While it is null, cancelling sends a null order number and an empty
   * member id.
   */
  private OrderModel orderModel;

  private String filmName;
  private String cinemaName;
  private String filmInfo;
  private String hallName;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    baseSetContentView(R.layout.confirm_order_activity);
    setTitleText(getResources().getString(R.string.confirm_order_title));
    setBgColor(getResources().getColor(R.color.city_content_title_bg));
    context=this;
    // Every order detail comes in as an intent extra from the calling screen. filmPrice must parse
    // as a float, because both initView and the payment hand-off call Float.valueOf on it.
    Bundle bundle=getIntent().getExtras();
    planId=bundle.getString("bundle_key_planid");
    cinemaId=bundle.getString("bundle_key_cinemaid");
    seatIds=bundle.getString("bundle_key_seatids");
    seatNames=bundle.getString("bundle_key_seatnames");
    seatCount=bundle.getInt("bundle_key_seatcount");
    filmPrice=bundle.getString("bundle_key_filmprice");
    
    filmName=bundle.getString("bundle_key_filmname");
    cinemaName=bundle.getString("bundle_key_cinemaname");
    filmInfo=bundle.getString("bundle_key_filminfo");
    hallName=bundle.getString("bundle_key_hallname");
    initView();
    initDialog();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    if(Contant.activityList==null)
    {
      Contant.activityList =new ArrayList<>();
    }
    // Pairs with the add in initView by dropping the most recently added entry of the shared list.
    Contant.activityList.remove(Contant.activityList.size()-1);
  }

  /**
   * 初始化布局
   */
  private void initView()
  {
    if(Contant.activityList==null)
    {
      Contant.activityList =new ArrayList<>();
    }
    // Registering here keeps this screen in the shared activity list for as long as it exists;
    // onDestroy takes the entry out again.
    Contant.activityList.add(this);
    loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
    btn_submit=(Button) findViewById(R.id.btn_submit);
    et_phone=(EditText) findViewById(R.id.et_phone);
    tv_cinema_name=(TextView) findViewById(R.id.tv_cinema_name);
    tv_film_name=(TextView) findViewById(R.id.tv_film_name);
    tv_play_time=(TextView) findViewById(R.id.tv_play_time);
    tv_seat_name=(TextView) findViewById(R.id.tv_seat_name);
    tv_total_price=(TextView) findViewById(R.id.tv_total_price);
    
    tv_cinema_name.setText("影院："+cinemaName);
    tv_film_name.setText("电影："+filmName);
    tv_play_time.setText("场次："+filmInfo);
    tv_seat_name.setText("座次："+hallName+"  "+seatNames);
    
    
    // The total is the unit price times the seat count. For example, a price of "35.5" with 2
    // seats gives 71.0, which MathUtil.float2TwoDecimal then formats for display.
    String scale=MathUtil.float2TwoDecimal(Float.valueOf(filmPrice)*seatCount);
    tv_total_price.setText("支付金额："+scale);
    btn_submit.setOnClickListener(new MyClick());
  }
  
  
  

  /**
   * 异步下单
   */
  private void loadData()
  {
    // Sends the logged-in member's mobile number, so Contant.LoginInfo.member must be set before
    // this runs.
    if(NetConnectionService.isNetConnected(context))
    {
      if(loadingDialog!=null)
        loadingDialog.show();
      AsyncPlaceOrderTask task=new AsyncPlaceOrderTask(handler,
        planId,
         cinemaId,
        Contant.LoginInfo.member.getMobile(),
         seatIds);
      task.execute();
    }
    else
    {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }
  
  /**
   * 下单
   * ServiceClient.doPlaceOrder2
   */
  private void doPlaceOrder()
  {
    if(NetConnectionService.isNetConnected(context))
    {
      if(loadingDialog!=null)
        loadingDialog.show();
      String memberId="";
      String phone="";
      // A logged-in member supplies both the member id and the phone number. A guest sends an
      // empty member id and the number typed on screen. The handler's case 10 handles the Payment
      // reply.
      if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.member!=null)
      {
        memberId=Contant.LoginInfo.member.getId();
        phone=Contant.LoginInfo.member.getMobile();
      }
      else
      {
        phone=et_phone.getText().toString();
      }
      ServiceClient.doPlaceOrder2(handler, memberId, planId, cinemaId, phone, seatIds, seatNames, null,null,null);//用不着的值传空
    }
    else
    {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }
  
  /**
   * 检查是否有未支付订单
   */
  private void loadDataUnPayOrder(int msgType)
  {
    if(NetConnectionService.isNetConnected(context))
    {
      if(loadingDialog!=null)
        loadingDialog.show();
      // The check is always made by the typed phone number, even for a logged-in member. msgType
      // comes back as msg.what, which lets the handler route the reply.
      ServiceClient.getUnPayOrderNoVIP(handler,msgType, et_phone.getText().toString());
    }
    else
    {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }
  
  
  
  private Handler handler=new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
        case 1:
          if(loadingDialog!=null)
            loadingDialog.dismiss();
          ToastUtil.showMessage(context, "成功");
          break;
        case 10:
        {
          if(loadingDialog!=null)
            loadingDialog.dismiss();
          // This branch also dismisses the loading dialog that doPlaceOrder left showing after the
          // unpaid-order check.
          Payment payment=(Payment)msg.obj;
          if(payment!=null)
          {
            try
            {
              // A missing status or status "0" stops here, and the break leaves the whole
              // switch.
              if(payment.getStatus()==null||payment.getStatus().equals("0"))//下单失败
              {
                ToastUtil.showMessage(context, "锁座失败");
                break;
              }
            }
            catch(Exception e){}
            String msg_content=context.getResources().getString(R.string.choose_seats_lock_seats_success);
            ToastUtil.showMessage(context, msg_content);
            //下单成功，进入支付订单界面
            MPaymentOrder mPaymentOrder=new MPaymentOrder();
            mPaymentOrder.setOfflineType("");
            
            // The screen's own booking details are passed along with the order id, order number,
            // wait time and member id from the reply. The unit price is parsed from filmPrice and
            // the phone number is the typed one; the trailing string arguments are empty.
            ToActivity.goToPaymentOrderActivity(context, false,
               payment.getWaitPayseconds(),
               filmName,
               filmInfo,
               cinemaName,
               hallName ,
               seatNames,
               payment.getOrderId(),
               payment.getOrderNo(),
               planId,
               Float.valueOf(filmPrice),
               seatCount,
               et_phone.getText().toString(),
               payment.getMemberId(),
               "", "", "", "", "", "", "", "", "", "", mPaymentOrder);
          }
          break;
        } 
        case SUCCESS_UNPAY_ORDER://检查是否有未支付订单
        {
          UnPayOrderByMemberId unPayOrderByMemberId=(UnPayOrderByMemberId)msg.obj;
          HLog.d(TAG, "-->>unPayOrderByMemberId.getStatus()="+(unPayOrderByMemberId==null?null:unPayOrderByMemberId.getStatus()));
          // Only status "2" is acted on; no reply or any other status ends the submit with a
          // message.
          if(unPayOrderByMemberId!=null&&"2".equals(unPayOrderByMemberId.getStatus()))
          {
            // Only the value "1" stores the order and shows the pay-or-cancel dialog; any other
            // value places a new order.
            if(unPayOrderByMemberId.getHasUnPayOrder().equals(UNPAY_ORDER_HAVE))//有未支付的订单
            {
              orderModel=unPayOrderByMemberId.getOrderModel();
              ToastUtil.showMessage(context, "有未支付订单，请先支付");
              if(loadingDialog!=null)
                loadingDialog.dismiss();
              showMyDialog();
            }
            else
            {
              // The loading dialog is left showing here; doPlaceOrder shows it again, and case 10
              // dismisses it when the order reply arrives.
              doPlaceOrder();
            }
          }
          else
          {
            if(loadingDialog!=null)
              loadingDialog.dismiss();
            ToastUtil.showMessage(context, "订单查询失败");
          }
          break;
        }
        case SUCCESS_CANCEL_ORDER://取消未支付订单
        {
          CancelOrderById cancelOrderById=(CancelOrderById)msg.obj;
          if(loadingDialog!=null)
            loadingDialog.dismiss();
          // Only an "ok" status closes the unpaid-order dialog; otherwise it stays for another try
          // and the failure is shown.
          if(cancelOrderById!=null&&cancelOrderById.getStatus()!=null&&cancelOrderById.getStatus().equals("ok"))
          {
            String msg_content=context.getResources().getString(R.string.choose_seats_cancel_order_success);
            ToastUtil.showMessage(context, msg_content);
            // Once the dialog is closed, the user can press submit again, which repeats the
            // unpaid-order check from the start.
            if(myDialog!=null)
              myDialog.dismiss();
            if(loadingDialog!=null)
              loadingDialog.dismiss();
          }
          else
          {
            ToastUtil.showMessage(context, context.getResources().getString(R.string.choose_seats_cancel_order_fail));
          }
          break;
        }
        default:
          break;
      }
    }
  };
  
  /**
   * 按钮点击监听
   */
  public class MyClick implements View.OnClickListener
  {
    @Override
    public void onClick(View v)
    {
      switch (v.getId())
      {
        case R.id.btn_submit:
          // Only the length is checked. An empty entry and anything under 11 characters are
          // rejected, so "1380013" fails, while 11 or more characters pass on to the server check.
          if(et_phone.getText().toString().equals(""))//手机号不能为空
          {
            ToastUtil.showMessage(context, "手机号不能为空");
          }
          else if(et_phone.getText().toString().length()<11)//手机号不能小于11位
          {
            ToastUtil.showMessage(context, "手机号不能小于11位");
          }
          else
          {
            //检查是否有未支付订单
            loadDataUnPayOrder(SUCCESS_UNPAY_ORDER);
          }
          break;
        default:
          break;
      }
    }
  }
  
  /**
   * 初始化自定义弹出框
   */
  private void initDialog()
  {
    // Built once in onCreate and reused. Both buttons read orderModel when clicked rather than
    // when the dialog is built, so they act on the latest unpaid order found.
    myDialog = new Dialog(this);
    myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉自带标题
    myDialog.setContentView(R.layout.choose_seats_is_pay_dialog);
    myDialog.setCanceledOnTouchOutside(true);

    Button btn_cancel_order = (Button) myDialog.findViewById(R.id.btn_cancel_order);
    Button btn_go_pay= (Button) myDialog.findViewById(R.id.btn_go_pay);

    // Cancelling keeps the dialog open until the handler receives an "ok" reply to the cancel
    // request.
    btn_cancel_order.setOnClickListener(new View.OnClickListener()//取消当前未支付订单
    {
      @Override
      public void onClick(View v)
      {
        String orderNo=null;
        if(orderModel!=null)
        {
          orderNo=orderModel.getOrderNo();
        }
        doCancelOrder(SUCCESS_CANCEL_ORDER,orderNo);
      }
    });
    btn_go_pay.setOnClickListener(new View.OnClickListener()//支付当前未支付订单
    {
      @Override
      public void onClick(View v)
      {
        MPaymentOrder mPaymentOrder=new MPaymentOrder();
        mPaymentOrder.setOfflineType("");
        // The film, play time, cinema, hall, seat and order fields come from the unpaid order,
        // with the play info built as type name, two spaces, then play time. The price and seat
        // count come from this screen. The dialog itself stays open.
        ToActivity.goToPaymentOrderActivity(context, false,
            orderModel.getWaitPayseconds()
            , orderModel.getFilmName(),
            (orderModel.getTypeName()+"  "+orderModel.getPalyTime())
            , orderModel.getCname()
            , orderModel.getHall()
            , orderModel.getCinemaSeat()
            , orderModel.getOrderId()
            , orderModel.getOrderNo()
            , orderModel.getPlanId()
            , Float.valueOf(filmPrice)
            , seatCount
            , et_phone.getText().toString()
            , orderModel.getMemberId()
            , "", "", "", "", "", "", "", "", "", "", mPaymentOrder);
      }
    });
  }
  
  /**
   * 显示自定义弹出框
   */
  private void showMyDialog()
  {
    if(myDialog!=null)
    {
      myDialog.show();
    }
  }

  /**
   * 隐藏自定义弹出框
   */
  private void dismissMyDialog()
  {
    if(myDialog!=null)
    {
      myDialog.dismiss();
    }
  }
  
  /**
   * 取消未支付成功订单
   */
  private void doCancelOrder(int msgType,String orderNo)
  {
    if(NetConnectionService.isNetConnected(context))
    {
      if(loadingDialog!=null)
        loadingDialog.show();
      String memberId="";
      if(orderModel!=null)
      {
        // Uses the unpaid order's own member id, so cancelling works for guest orders too, and
        // falls back to an empty id when no order is stored. The reply returns under msgType.
        memberId=orderModel.getMemberId();
      }
      ServiceClient.cancelOrder(handler,msgType,orderNo,memberId);

    }
    else
    {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }
  
}
