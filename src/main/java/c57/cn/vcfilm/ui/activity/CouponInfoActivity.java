/*
 * Shows a single coupon's details, looked up by the id in the intent extras. onCreate first fills
 * both lists with empty adapters, then requests the coupon, but only when a member is logged in.
 * The handler's SUCCESS branch stores the coupon and its film and cinema lists. refreshUI then
 * shows the validity period and, for films and for cinemas, either an "all" row or the list of
 * specific entries.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.CouponInfoCinemaScopeListViewAdapter;
import c57.cn.vcfilm.ui.adapter.CouponInfoFilmScopeListViewAdapter;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;
import c57.cn.vcfilm.view.ListViewForScrollView;

import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCard;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCardById;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponCinema;
import ixravia.cn.vcfilm.base.bean.couponcardbyid.CouponFilm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 优惠券详细
 *
 */
public class CouponInfoActivity extends BaseActivity
{
  private Context context;
  private LoadingDialog loadingDialog;
  private String couponId;
  
  /**
   * The msg.what code sent with the coupon request and matched in the handler.
   */
  private final int SUCCESS=10001;
  
  
  private ScrollView sv;//scrollview
  private RelativeLayout rl_film_all;
  private TextView tv_valid;
  /**
   * These lists sit inside the ScrollView, which is why the ListViewForScrollView type is used
   * instead of a plain ListView.
   */
  private ListViewForScrollView lv_film_scope;
  private ListViewForScrollView lv_cinema_scope;
  private RelativeLayout rl_cinema_all;
  
  
  private CouponInfoFilmScopeListViewAdapter filmScopeAdapter;
  private CouponInfoCinemaScopeListViewAdapter cinemaScopeAdapter;

  private List<CouponFilm> couponFilmList;
  private List<CouponCinema> couponCinemaList;


  private CouponCardById couponCardById;
  /**
   * Set from a successful reply and read only by refreshUI.
   */
  private CouponCard couponCard;

  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    baseSetContentView(R.layout.coupon_info_activity);
    context = this;
    setTitleText(getString(R.string.coupon_info_title));
    setBgColor(context.getResources().getColor(R.color.cinema_info_gray_bg));
    Bundle bundle=getIntent().getExtras();
    couponId=bundle.getString("bundle_key_coupon_id");
    initView();
    getCouponCardById();
  }

  
  /**
   * 初始化布局
   */
  private void initView()
  {
    // The lists start empty so the adapters have data to bind before any reply arrives.
    couponFilmList=new ArrayList<CouponFilm>();
    couponCinemaList=new ArrayList<CouponCinema>();
    loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
    lv_film_scope=(ListViewForScrollView)findViewById(R.id.lv_film_scope);
    lv_cinema_scope=(ListViewForScrollView)findViewById(R.id.lv_cinema_scope);
    sv=(ScrollView)findViewById(R.id.sv);
    tv_valid=(TextView)findViewById(R.id.tv_valid);
    rl_film_all=(RelativeLayout)findViewById(R.id.rl_film_all);
    rl_cinema_all=(RelativeLayout)findViewById(R.id.rl_cinema_all);

    
    filmScopeAdapter=new CouponInfoFilmScopeListViewAdapter(context, couponFilmList);
    lv_film_scope.setAdapter(filmScopeAdapter);
    
    cinemaScopeAdapter=new CouponInfoCinemaScopeListViewAdapter(context, couponCinemaList);
    lv_cinema_scope.setAdapter(cinemaScopeAdapter);
    // Scrolls back to the top once the layout is set up.
    sv.smoothScrollTo(0, 0);
  }
  
  private Handler handler=new Handler()
  {
    @Override
    public void handleMessage(Message msg)
    {
      switch (msg.what)
      {
        case SUCCESS:
          if(loadingDialog!=null)
            loadingDialog.dismiss();
          CouponCardById couponCardById=(CouponCardById)msg.obj;
          if(couponCardById!=null)
          {
            // Any status other than "ok" shows the server's message and leaves the screen empty.
            if(couponCardById.getStatus().equals("ok"))
            {
              couponCard=couponCardById.getCouponCard();
              // These fields are replaced with the reply's lists, and the refresh methods then
              // hand them to the adapters through update.
              couponFilmList=couponCardById.getCouponCard().getCouponFilm();
              couponCinemaList=couponCardById.getCouponCard().getCouponCinema();
              refreshUI();
            }
            else
            {
              ToastUtil.showMessage(context, couponCardById.getMeg());
            }
            
          }
          break;

        default:
          break;
      }
      super.handleMessage(msg);
    }
  };
  
  /**
   * 更新界面
   */
  private void refreshUI()
  {
    String validStart="";
    String validEnd="";
    String filmScope="";
    String cinemaScope="";
    if(couponCard!=null)
    {
      validStart= couponCard.getUseStartTime();
      validEnd= couponCard.getUseEndTime();
      filmScope=couponCard.getFilmScope();
      cinemaScope=couponCard.getCinemaScope();
      // Each date is parsed and re-formatted through DateTimeUtil. If parsing throws, the raw text
      // from the card is kept.
      try
      {
        Date dateStart=DateTimeUtil.ConverToDate(validStart);
        Date dateEnd=DateTimeUtil.ConverToDate(validEnd);
        validStart=DateTimeUtil.ConverToString(dateStart);
        validEnd=DateTimeUtil.ConverToString(dateEnd);
      }
      catch (Exception e)
        {e.printStackTrace();}
    }
    // The start and end are joined by "至", giving text of the form start至end.
    String valid=validStart+"至"+validEnd;
    
    tv_valid.setText(valid);//设置有效期
    // A scope of "1" shows the "all films" row and hides the list; any other value shows the list
    // and refreshes it. Cinema scope below follows the same rule.
    if(filmScope.equals("1"))//所有电影
    {
      rl_film_all.setVisibility(View.VISIBLE);
      lv_film_scope.setVisibility(View.GONE);
    }
    else
    {
      rl_film_all.setVisibility(View.GONE);
      lv_film_scope.setVisibility(View.VISIBLE);
      refreshFilmScopeListView();
    }
    if(cinemaScope.equals("1"))//所有影院
    {
      rl_cinema_all.setVisibility(View.VISIBLE);
      lv_cinema_scope.setVisibility(View.GONE);
    }
    else
    {
      rl_cinema_all.setVisibility(View.GONE);
      lv_cinema_scope.setVisibility(View.VISIBLE);
      refreshCinemaScopeListView();
    }
  }
  
  /**
   * 刷新影片使用范围
   */
  private void refreshFilmScopeListView()
  {
    // A null list from the reply is skipped, so the adapter keeps whatever it last showed.
    if(couponFilmList!=null)
    {
      filmScopeAdapter.update(couponFilmList);
      filmScopeAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * 刷新影院使用范围
   */
  private void refreshCinemaScopeListView()
  {
    if(couponCinemaList!=null)
    {
      cinemaScopeAdapter.update(couponCinemaList);
      cinemaScopeAdapter.notifyDataSetChanged();
    }
  }
  
  /**
   * 获取优惠券详情
   */
  private void getCouponCardById()
  {
    if(NetConnectionService.isNetConnected(context))
    {
      if(loadingDialog!=null)
        loadingDialog.show();
      // With no logged-in member, no request is sent and the loading dialog shown above stays on
      // screen.
      if(Contant.LoginInfo.isLogin&&Contant.LoginInfo.member!=null)
      {
        ServiceClient.getCouponCardById(handler, SUCCESS, couponId);
      }
    }
    else
    {
      ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
    }
  }
}
