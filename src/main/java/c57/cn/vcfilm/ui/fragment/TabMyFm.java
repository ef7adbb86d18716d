/*
 * Shows the member's nickname, card-binding status and photo, and opens another screen for most
 * tapped entries, sending a signed-out user to login first for the member-only ones. initData and
 * refreshLogo read the static login state in Contant.LoginInfo on view creation, on every resume
 * and each time the fragment is shown again, so the header follows login changes made elsewhere. A
 * result with LoginActivity.RESULT_NO_CINEMA_CARD brings up a dialog that offers the card-binding
 * screen.
 */
package c57.cn.vcfilm.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.ui.activity.LoginActivity;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

/**
 * The user tab. Every navigation and dialog call uses its context: the one given to the context
 * constructor, or on a re-creation by the system (no-argument constructor) the activity it is
 * attached to.
 */
@SuppressLint("ValidFragment")
public class TabMyFm extends Fragment{
	
	private LinearLayout ll_feedback;
	private Context context;
	private RelativeLayout rl_top,rl_no_pay,rl_no_pick,rl_finish;
	private TextView tv_nickname;
	private TextView tv_bind_status;
	private RelativeLayout rl_cinema_card;
	private LinearLayout ll_vip;
	private LinearLayout ll_tel;
	private ImageView iv_setting,iv_edit;
	private ImageView iv_photo;
     
	@Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState){
    	View view = inflater.inflate(R.layout.tab_my_fm, container, false);
    	return view;
    }
    
    public TabMyFm(Context context){
    	this.context = context;
    }

    public TabMyFm(){
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
	}
        
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView comes first because initData writes into the text views it looks up.
		initView(view); 
		initData();
	}	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  		
	}	
		
	@Override
	public void onResume() {
		super.onResume();
		// Rebuilt on every resume so changes to Contant.LoginInfo made while another screen was in
		// front show on return.
		initData();
		refreshLogo();
	}

	/**
	 * MainActivity's tab switch only shows this fragment; the header refreshes as on resume.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initData();
			refreshLogo();
		}
	}
	
	
	/**
	 * 初始化控件
	 * @param v
	 */
	private void initView(View v){
		ll_feedback=(LinearLayout)v.findViewById(R.id.ll_feedback);
		tv_nickname = (TextView)v.findViewById(R.id.tv_nickname);
		tv_bind_status = (TextView)v.findViewById(R.id.tv_bind_status);
		rl_cinema_card = (RelativeLayout)v.findViewById(R.id.rl_cinema_card);
		ll_vip = (LinearLayout)v.findViewById(R.id.ll_vip);
		ll_tel = (LinearLayout)v.findViewById(R.id.ll_tel);
		iv_setting=(ImageView)v.findViewById(R.id.iv_setting);
		iv_edit=(ImageView)v.findViewById(R.id.iv_edit);
		rl_top=(RelativeLayout)v.findViewById(R.id.rl_top);
		iv_photo = (ImageView)v.findViewById(R.id.iv_photo);
		rl_no_pay=(RelativeLayout)v.findViewById(R.id.rl_no_pay);
		rl_no_pick=(RelativeLayout)v.findViewById(R.id.rl_no_pick);
		rl_finish=(RelativeLayout)v.findViewById(R.id.rl_finish);		
		
		// The photo is drawn as soon as its view is found; onResume draws it again.
		refreshLogo();

		// Each view gets its own MyClick; onClick dispatches on the view id, so a view added here
		// needs a matching case or its taps do nothing.
		View[] view=new View[]{ll_feedback,rl_cinema_card,ll_vip,iv_setting,iv_edit,rl_top,rl_no_pay,rl_no_pick,rl_finish,ll_tel};
		for(View v2:view){
			v2.setOnClickListener(new MyClick());
		}
	}
	
	private void initData(){
		//根据会员信息 来显示登录信息
					if(Contant.LoginInfo.member != null ){
						// When the nickname is null or empty, neither text view is changed and earlier
						// text stays.
						if(Contant.LoginInfo.member.getNickName() == null || Contant.LoginInfo.member.getNickName().equals("")){
							
						}else{
							tv_nickname.setText(Contant.LoginInfo.member.getNickName());
							// Read only when member is set and has a nickname; exactly "1" shows
							// as bound, any other value as not bound.
							if(Contant.LoginInfo.memberLogin.getOutline().equals("1")){//1表示已绑定
								tv_bind_status.setText("已绑定");
							}else{
								tv_bind_status.setText("未绑定");
							}
							
						}
				}else{
					// Without a member the nickname view shows the login prompt and the binding
					// text is cleared.
					tv_nickname.setText(context.getResources().getString(R.string.tab_my_login_tips));
					tv_bind_status.setText("");
				}
		
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The request code is not checked, so a result with this code from any started activity
		// shows the dialog.
		if(resultCode == LoginActivity.RESULT_NO_CINEMA_CARD){
			showAlertDialog();
		}		
	}

	private void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		// Back and outside taps don't close it; only the two buttons do.
		builder.setCancelable(false);
		builder.setMessage("哈喽，实体会员卡也支持绑定喽，快快来绑定享受更多优惠吧！");
		builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				ToActivity.goToCinemaCardActivity(context, false);
			}
		}); 
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		Dialog noticeDialog = builder.create();
		noticeDialog.show();
	}

	public class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Card, VIP, edit and the three order entries check isLogin and send a signed-out user
			// to login with an empty last argument; feedback, settings and phone open with no
			// check.
			switch(v.getId()){
			/**
			 * 意见反馈
			 */
			case R.id.ll_feedback:
				ToActivity.goToUserFeedbackActivity(context,false);
				break;
			/**
			 * 绑定会员卡
			 */
			case R.id.rl_cinema_card:
				
				if(!Contant.LoginInfo.isLogin){	
										
					ToActivity.goToLoginActivity(context, false, "");

				}else{
					ToActivity.goToCinemaCardActivity(context,false);
				}
				break;
			case R.id.ll_vip:
				
				if(!Contant.LoginInfo.isLogin){	

					ToActivity.goToLoginActivity(context, false, "");

				}else{					
					// The VIP screen gets the current cinema's id and name from
					// Contant.CinemaInfo.
					ToActivity.goToMyOnlineCardActivity(context, false,Contant.CinemaInfo.cinemaId,Contant.CinemaInfo.cinemaName);

				}
				break;
				
			case R.id.iv_setting:
				ToActivity.goToSettingActivity(context,false);
				break;
			case R.id.iv_edit:
				if(!Contant.LoginInfo.isLogin){

					ToActivity.goToLoginActivity(context, false, "");

				}else{
					ToActivity.goToUserAccountActivity(context, false);
				}
				break;				
			/**
			 * 顶部，用户信息点击事件
			 */
			case R.id.rl_top:
				// When already signed in, tapping the header does nothing.
				if(!Contant.LoginInfo.isLogin){

					ToActivity.goToLoginActivity(context, false, "");

				}
				break;
			case R.id.rl_no_pay:
				if(!Contant.LoginInfo.isLogin){

					ToActivity.goToLoginActivity(context, false, "");

				}else{
					
					ToActivity.goToNoPayActivity(context, false);
				}
				break;
			case R.id.rl_no_pick:
				if(!Contant.LoginInfo.isLogin){

					ToActivity.goToLoginActivity(context, false, "");

				}else{
					ToActivity.goToNoPickActivity(context, false);
				}
				break;
			case R.id.rl_finish:
				if(!Contant.LoginInfo.isLogin){

					ToActivity.goToLoginActivity(context, false, "");

				}else{
					
					ToActivity.goToFinishActivity(context, false);
				}
				break;
			case R.id.ll_tel:	
				ToActivity.goToCinemaTelGroupActivity(context,false);
				break;
			}
		}
	}
	

	
	/**
	 * 更新图像
	 */
	private void refreshLogo() {
		// Skipped while iv_photo is null, that is until initView has found it.
		if (iv_photo != null) {
			String url = "";
			
			// The icon is used only when signed in with a member set; otherwise url stays empty
			// and the default drawable is shown.
			if (Contant.LoginInfo.isLogin
					&& Contant.LoginInfo.member != null) {
				url = Contant.LoginInfo.member.getIconUrl();
			}

			if (!StringUtil.isEmpty(url)) {
				if (!url.startsWith("http://")) {
					url = "http://img.cinema-app.example:8080/resource/" + url;
				}
				ImageLoaderInputSize  ilis = new ImageLoaderInputSize (url,
						iv_photo, true, 500);
				ilis.displayImage();
			} else {
				iv_photo
						.setBackgroundResource(R.drawable.tab_my_logo_default);
			}
		}
		
	}
}
