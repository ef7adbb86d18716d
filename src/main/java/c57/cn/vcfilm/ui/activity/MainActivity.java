/*
 * Hosts two fragment tabs in one container and switches between them with hide and show rather
 * than replacing them. It also keeps three red tip views in step with broadcasts sent by the login
 * and start flows. TIP_ACTIONS, TIP_KEYS and tv_tips are parallel arrays indexed the same way, and
 * the receiver walks them to find which tip a broadcast targets. Login results arrive here first
 * and are forwarded to the my tab.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.ui.fragment.MyFragment;
import c57.cn.vcfilm.ui.fragment.TabHotFm;
import c57.cn.vcfilm.ui.fragment.TabMyFm;
import c57.cn.vcfilm.utils.BroadcastUtil;

/**
 * 主界面：热映(TabHotFm)与我的(TabMyFm)两个标签
 */
public class MainActivity extends FragmentActivity {

	private Context context;
	private TabHotFm tabHotFm;
	private TabMyFm tabMyFm;
	private RelativeLayout rl_tab_hot, rl_tab_my;
	private TextView tv_tab_hot, tv_tab_my;
	/**
	 * Index 0 is the menu tip, 1 the activities tip and 2 the my tip. onReceive and onResume
	 * depend on this order.
	 */
	private TextView[] tv_tips;
	// 菜单、"活动"项、"我的"项的红点广播与其键，顺序同tv_tips
	private static final String[] TIP_ACTIONS = { "menu_activity_tip_refresh",
			"menu_item_activities_tip_refresh", "menu_item_my_tip_refresh" };
	private static final String[] TIP_KEYS = { "bundle_key_menu_activity_tip",
			"bundle_key_menu_item_activities_tip", "bundle_key_menu_item_my_tip" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		context = this;
		initView();
		// On first creation both fragments are added and the my tab is hidden, so the hot tab
		// shows first.
		if (savedInstanceState == null) {
			tabHotFm = new TabHotFm(context);
			tabMyFm = new TabMyFm(context);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fl_content, tabHotFm, "hot").add(R.id.fl_content, tabMyFm, "my")
					.hide(tabMyFm).commit();
		} else {
			// 系统重建时两个标签随状态恢复，不再另加
			tabHotFm = (TabHotFm) getSupportFragmentManager().findFragmentByTag("hot");
			tabMyFm = (TabMyFm) getSupportFragmentManager().findFragmentByTag("my");
		}
		// Registered after both branches have set tabHotFm, so after a rebuild the restored
		// fragment's receiver is the one used. onDestroy unregisters the same objects.
		BroadcastUtil.registerBoradcastReceiver(context, tabHotFm.mBroadcastReceiver, "tickets_fragment_refresh");
		for (String action : TIP_ACTIONS) {
			BroadcastUtil.registerBoradcastReceiver(context, tipReceiver, action);
		}
	}

	/**
	 * "我的"红点随MyFragment.redTipList，登出时已清空
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Index 2 is the my tip; it shows while the list holds any entry.
		showTip(tv_tips[2], !MyFragment.redTipList.isEmpty());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BroadcastUtil.mUnregisterReceiver(context, tabHotFm.mBroadcastReceiver);
		BroadcastUtil.mUnregisterReceiver(context, tipReceiver);
	}

	private void initView() {
		rl_tab_hot = (RelativeLayout) findViewById(R.id.rl_tab_hot);
		rl_tab_my = (RelativeLayout) findViewById(R.id.rl_tab_my);
		tv_tab_hot = (TextView) findViewById(R.id.tv_tab_hot);
		tv_tab_my = (TextView) findViewById(R.id.tv_tab_my);
		tv_tips = new TextView[] { (TextView) findViewById(R.id.tv_tip_menu),
				(TextView) findViewById(R.id.tv_tip_activities), (TextView) findViewById(R.id.tv_tip_my) };
		rl_tab_hot.setOnClickListener(new MyClick());
		rl_tab_my.setOnClickListener(new MyClick());
		// The activities tip starts from the flag that LoginActivity leaves in Contant. The other
		// two tips keep their layout visibility until a broadcast or onResume changes them.
		showTip(tv_tips[1], Contant.isItemActivitiesVisible);
	}

	/**
	 * 登录结果(ToActivity以本界面startActivityForResult)交给TabMyFm
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded whatever the request code; TabMyFm decides what each code means.
		tabMyFm.onActivityResult(requestCode, resultCode, data);
	}

	private void changeTab(boolean isHot) {
		int color_selected = getResources().getColor(R.color.main_menu_text_selected_red);
		int color_default = getResources().getColor(R.color.coupon_info_gray_333333);
		// The selected tab's text is red and the other's gray; both colors are read again on every
		// switch.
		tv_tab_hot.setTextColor(isHot ? color_selected : color_default);
		tv_tab_my.setTextColor(isHot ? color_default : color_selected);
		if (isHot) {
			// Only visibility changes, so each fragment keeps its state across switches.
			getSupportFragmentManager().beginTransaction().hide(tabMyFm).show(tabHotFm).commit();
		} else {
			getSupportFragmentManager().beginTransaction().hide(tabHotFm).show(tabMyFm).commit();
		}
	}

	private void showTip(View v, boolean isVisible) {
		v.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 菜单红点：AppStart/登录后发送的三个广播
	 */
	private BroadcastReceiver tipReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			for (int i = 0; i < TIP_ACTIONS.length; i++) {
				if (TIP_ACTIONS[i].equals(intent.getAction())) {
					// Defaults to false when the extra is absent, which hides the tip.
					boolean isVisible = intent.getBooleanExtra(TIP_KEYS[i], false);
					// For the my tip the list is cleared first. Repeated true broadcasts therefore
					// leave exactly one entry, and a false broadcast leaves it empty for onResume
					// to read.
					if (i == 2) {
						MyFragment.clearRedTipList();
						if (isVisible) {
							MyFragment.redTipList.add(TIP_ACTIONS[i]);
						}
					}
					showTip(tv_tips[i], isVisible);
				}
			}
		}
	};

	private class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_tab_hot:
				changeTab(true);
				break;
			case R.id.rl_tab_my:
				changeTab(false);
				break;
			}
		}
	}
}
