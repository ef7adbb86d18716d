/*
 * Runs the launch screen. After a short delay it either goes straight on or shows a welcome image
 * the user must tap. It then restores a saved login and opens the city list or the main screen.
 * onCreate reads the saved welcome flag to pick the delay, posts the delayed step on startHandler,
 * and starts the network service and push work. goToMain starts a password login, a token-based
 * open login or neither, and navigates at once; results arrive later on handler, which marks the
 * member logged in, requests promotion and red-package counts, and turns those counts into three
 * broadcasts.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.utils.DeviceInfoUtil;
import c57.cn.vcfilm.utils.HLog;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.PushUtil;
import c57.cn.vcfilm.utils.SharedPreferencesUtil;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.memberLogin.Member;
import ixravia.cn.vcfilm.base.bean.memberLogin.MemberLogin;
import ixravia.cn.vcfilm.base.bean.openLogin.MemberInfo;
import ixravia.cn.vcfilm.base.bean.openLogin.OpenLogin;
import ixravia.cn.vcfilm.base.bean.promotionandredpackage.PromotionAndRedPackage;
import ixravia.cn.vcfilm.base.exceptionreport.UncaughtExceptionHandler;

import com.baidu.android.pushservice.PushManager;
import com.tencent.tauth.Tencent;

public class AppStartActivity extends BaseActivity
{

    private final String TAG = AppStartActivity.class.getSimpleName();

    private ImageView iv_appstart;
    private ImageView iv_welcome;

    private Context context;

    /**
     * Splash delay in milliseconds. setDelayTime overwrites it before startDelayed reads it, so
     * this initial value only counts if that order changes.
     */
    private int START_DELAYED = 600;

    private final int START_DELAYED_LISTENER = 6000;

    /**
     * Saved welcome flag. WELCOME_TYPE_GONE is written when the welcome image is tapped, so later
     * launches skip that image.
     */
    private String welcomeType;
    private final String WELCOME_TYPE_GONE = "1";

    private LoadingDialog loadingDialog;

    private Runnable runnable;

    /** Posts the splash delay. */
    private final Handler startHandler = new Handler();

    private static Tencent mTencent;

    /**
     * Message code passed to the promotion request and matched in handler; it differs from the
     * login codes 1 and 12 handled there.
     */
    private final int SUCCESS_PROMOTION_REDPACKAGES = 10001;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appstart_activity);

        context = this;

        DeviceInfoUtil.getDeviceInfo(context);

        // setDelayTime must run before startDelayed, because it loads welcomeType and
        // START_DELAYED, which the posted runnable reads.
        setDelayTime();
        initView();

        startDelayed();
        Intent intent = new Intent("c57.cn.vcfilm.service.NetConnectionService");
        // setPackage limits the service intent to this app's own package, which newer Android
        // versions require for starting a service.
        intent.setPackage(getPackageName());
        context.startService(intent);

        // 使用自定义的未捕获异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));

        initPush();
    }

    private void initPush()
    {
        // Starts push work with the value PushUtil returns for the key api_key.
        PushManager.startWork(getApplicationContext(), 0,
                PushUtil.getMetaValue(this, "api_key"));
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // A splash delay still pending does not go on once the user has left.
        startHandler.removeCallbacksAndMessages(null);
    }

    private void initView()
    {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        iv_appstart = (ImageView) findViewById(R.id.iv_appstart);
        iv_welcome = (ImageView) findViewById(R.id.iv_welcome);

        // Only the welcome image gets a listener, so from the welcome state the user moves on only
        // by tapping it.
        iv_welcome.setOnClickListener(new MyClick());
    }

    /**
     * The result arrives later on handler. Without a connection only a toast is shown, and because
     * goToMain navigates anyway, the app continues with isLogin unchanged.
     */
    private void doLogin(String mobile, String password)
    {
        if (NetConnectionService.isNetConnected(context))
        {
            ServiceClient.doLogin(handler, mobile, password, Contant.CinemaInfo.cinemaId);
        }
        else
        {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    private void toCityAndMainActivity()
    {
        // With no cinemaId set the city list opens; otherwise the main screen opens.
        if (StringUtil.isEmpty(Contant.CinemaInfo.cinemaId))
        {
            ToActivity.goToCityListActivity(context, true);
        }
        else
        {
            ToActivity.goToMainActivity(context, true);
        }
    }

    private void startDelayed()
    {
        startHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                // welcomeType is read when the runnable fires. Flag "1" goes straight to goToMain;
                // any other value, including null when nothing was saved, swaps the splash for the
                // welcome image and waits for a tap.
                if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE))
                {
                    goToMain();
                }
                else
                {
                    changeAppstartAndWelcome(false);
                }
            }
        }, START_DELAYED);
    }

    /**
     * Created on the main thread, so results are handled there. Code 1 carries a MemberLogin, 12
     * an OpenLogin, and SUCCESS_PROMOTION_REDPACKAGES a PromotionAndRedPackage.
     */
    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
            case 1:
            {
                MemberLogin login = (MemberLogin) msg.obj;
                
                // The result is stored before the null check, so a null result clears any earlier
                // memberLogin.
                Contant.LoginInfo.memberLogin = login;
                
                if (login != null)
                {
                    String status = login.getStatus();
                    // Only status ok marks the member logged in and triggers the promotion
                    // request; any other status leaves isLogin unchanged and shows nothing.
                    if (status.equals("ok"))
                    {
                        String msg_content = context.getResources().getString(R.string.login_success);

                        Contant.LoginInfo.isLogin = true;
                        Contant.LoginInfo.member = login.getMember();

                        ToastUtil.showMessage(context, msg_content);
                        loadDataPromotionAndRedPackage();
                    }
                }
            }
                break;

            case 12:
            {
                OpenLogin openLogin = (OpenLogin) msg.obj;
                if (openLogin != null)
                {
                    String msg_content = context.getResources().getString(R.string.login_success);

                    // A null member info still yields an empty Member, so the user is marked
                    // logged in even then.
                    Member member = memberInfo2Member(openLogin.getMemberinfo());
                    Contant.LoginInfo.member = member;
                    // Open login returns no MemberLogin, so a new one with an empty outline is
                    // stored, keeping memberLogin non-null on this path.
                    Contant.LoginInfo.memberLogin = new MemberLogin();
                    Contant.LoginInfo.memberLogin.setOutline("");
                    Contant.LoginInfo.isLogin = true;
                    ToastUtil.showMessage(context, msg_content);
                    loadDataPromotionAndRedPackage();
                }
            }
                break;

            case SUCCESS_PROMOTION_REDPACKAGES:
            {
                PromotionAndRedPackage promotionAndRedPackage = (PromotionAndRedPackage) msg.obj;

                if (promotionAndRedPackage != null)
                {
                    String promotion = promotionAndRedPackage.getPromotion();
                    String redpackage = promotionAndRedPackage.getRedpackage();

                    HLog.d(TAG, "-->>promotion=" + promotion);
                    HLog.d(TAG, "-->>redpackage=" + redpackage);

                    int p = 0;
                    int r = 0;
                    // Both counts default to 0 and are parsed in order inside one try. A bad
                    // promotion leaves both at 0, while a bad redpackage keeps the promotion
                    // already parsed. Example: promotion "2" and redpackage "" give p=2, r=0.
                    try
                    {
                        if (promotion != null && !promotion.equals(""))
                        {
                            p = Integer.valueOf(promotion);
                        }
                        if (redpackage != null && !redpackage.equals(""))
                        {
                            r = Integer.valueOf(redpackage);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    boolean isItemActivitiesVisible = false;
                    boolean isItemMyVisible = false;

                    // Any nonzero count, negative ones included, makes its item visible. Only the
                    // activities flag is also kept in Contant.
                    isItemActivitiesVisible = (p == 0) ? false : true;
                    Contant.isItemActivitiesVisible = isItemActivitiesVisible;
                    isItemMyVisible = (r == 0) ? false : true;

                    boolean isMenuTipVisible = false;
                    // The menu tip shows when either item shows. With p=2 and r=0 the three flags
                    // sent are true, true, false.
                    isMenuTipVisible = (isItemActivitiesVisible || isItemMyVisible) ? true : false;

                    boradcast(isMenuTipVisible, isItemActivitiesVisible, isItemMyVisible);
                }
            }
                break;
            }
        }
    };

    public class MyClick implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.iv_welcome:
                // The flag is saved before leaving, so the next launch takes the 600 ms path and
                // skips the welcome image.
                SharedPreferencesUtil.saveWelcomeType(context, WELCOME_TYPE_GONE);
                goToMain();
                break;

            default:
                break;
            }
        }

    }

    private void goToMain()
    {
        String mobile = SharedPreferencesUtil.getMemberMobile(context);
        String password = SharedPreferencesUtil.getMemberPassword(context);
        String expires_in = SharedPreferencesUtil.getExpiresIn(context);
        String openid = SharedPreferencesUtil.getOpenId(context);
        String access_token = SharedPreferencesUtil.getAccessToken(context);
        String open_from = SharedPreferencesUtil.getOpenFrom(context);
        // Logins are tried in priority order: saved mobile and password, then a saved open-login
        // token; with neither, the promotion counts are still loaded, using an empty member id.
        if (mobile != null && !mobile.equals("") && password != null && !password.equals(""))
        {
            //USER Login
            doLogin(mobile, password);
        }
        else if (expires_in != null && !expires_in.equals("") && openid != null && !openid.equals("") && access_token != null && !access_token.equals(""))
        {
            long expiresTime = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000;
            //OPEN Login
            ServiceClient.doOpenLogin(handler, 12, access_token, openid, null, open_from, expires_in, "9");
        }
        else
        {
            loadDataPromotionAndRedPackage();
        }

        // Navigation happens right after the requests start, without waiting for their results.
        toCityAndMainActivity();
    }

    private void changeAppstartAndWelcome(boolean isShowAppStart)
    {
        if (isShowAppStart)
        {
            this.iv_appstart.setVisibility(View.VISIBLE);
            this.iv_welcome.setVisibility(View.GONE);
        }
        else
        {
            this.iv_appstart.setVisibility(View.GONE);
            this.iv_welcome.setVisibility(View.VISIBLE);
        }
    }

    private void setDelayTime()
    {
        // A saved flag "1" gives a 600 ms delay; any other value, or none, gives 800 ms.
        welcomeType = SharedPreferencesUtil.getWelcomeType(context);
        if (welcomeType != null && welcomeType.equals(WELCOME_TYPE_GONE))
        {
            START_DELAYED = 600;
        }
        else
        {
            START_DELAYED = 800;
        }
    }

    /**
     * Copies the open-login member fields into the Member type used by password login, so both
     * paths fill Contant.LoginInfo.member the same way. Null input gives a Member with no fields
     * set.
     */
    private Member memberInfo2Member(MemberInfo memberInfo)
    {
        Member member = new Member();
        if (memberInfo != null)
        {
            member.setBirthday(memberInfo.getBirthday());
            member.setId(memberInfo.getId());
            member.setIntegral(memberInfo.getIntegral());
            member.setMobile(memberInfo.getMobile());
            member.setNickName(memberInfo.getNickName());
            member.setOpenAppId(memberInfo.getOpenAppId());
            member.setPassword(memberInfo.getPassword());
            member.setBalancePassword(memberInfo.isBalancePassword());
            member.setBindHipiao(memberInfo.isBindHipiao());
        }

        return member;
    }

    /**
     * Requests the counts for the current member, or with an empty id when no member is set; the
     * answer returns on handler under SUCCESS_PROMOTION_REDPACKAGES.
     */
    private void loadDataPromotionAndRedPackage()
    {
        if (NetConnectionService.isNetConnected(context))
        {
            String id = "";

            if (Contant.LoginInfo.member != null)
            {
                id = Contant.LoginInfo.member.getId();
            }

            ServiceClient.doPromotionAndRedPackage(handler, SUCCESS_PROMOTION_REDPACKAGES, id);
        }
        else
        {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    /**
     * Each receiver step has its own try, so an exception there is printed and the three
     * broadcasts are still sent.
     */
    private void boradcast(boolean isMenuTipVisible, boolean isItemActivitiesVisible, boolean isItemMyVisible)
    {

        try
        {
            registerBoradcastReceiver();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mySendBoradcast("menu_activity_tip_refresh", "bundle_key_menu_activity_tip",
                isMenuTipVisible);
        mySendBoradcast("menu_item_activities_tip_refresh", "bundle_key_menu_item_activities_tip",
                isItemActivitiesVisible);
        mySendBoradcast("menu_item_my_tip_refresh", "bundle_key_menu_item_my_tip",
                isItemMyVisible);

        try
        {
            mUnregisterReceiver();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void registerBoradcastReceiver()
    {

    }

    private void mUnregisterReceiver()
    {

    }

    /**
     * Sends one broadcast with the given action and a single boolean extra under bundle_key;
     * receivers must use the same action and key strings.
     */
    private void mySendBoradcast(String action_name, String bundle_key, boolean isVisible)
    {
        Intent mIntent = new Intent(action_name);
        Bundle bundle = new Bundle();
        bundle.putBoolean(bundle_key, isVisible);
        mIntent.putExtras(bundle);
        sendBroadcast(mIntent);
    }

    /**
     * On each broadcast it receives, shows a dialog: a disconnect message when neither mobile nor
     * Wi-Fi is connected, otherwise a connected message.
     */
    class NetState extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo gprs = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (!gprs.isConnected() && !wifi.isConnected())
            {

                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setMessage("网络连接断开，请检查网络");
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();

            }
            else
            {

                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setMessage("网络连接成功");
                ab.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

}
