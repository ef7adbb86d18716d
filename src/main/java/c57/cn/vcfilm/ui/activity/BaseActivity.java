/*
 * Wraps each screen's layout in a shared frame. baseSetContentView inflates the frame, inflates
 * the page into fl_base_content, installs the result and then wires the back button. setTitleText
 * and setBgColor use views found there, so they work only after baseSetContentView.
 */
package c57.cn.vcfilm.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;

/**
 * Screens put their page under a title bar with the back button (rl_back, which finishes the
 * screen unless the page sets its own listener) and the title text.
 */
public class BaseActivity extends Activity
{
	private View ll_base;
	private TextView tv_base_title;

	public void baseSetContentView(int layoutResId)
	{
		ll_base = getLayoutInflater().inflate(R.layout.base_activity, null);
		FrameLayout fl_base_content = (FrameLayout) ll_base.findViewById(R.id.fl_base_content);
		// attachToRoot true adds the page directly into the frame, so its layout params come from
		// the FrameLayout.
		getLayoutInflater().inflate(layoutResId, fl_base_content, true);
		setContentView(ll_base);
		// Looked up after setContentView, because findViewById searches the installed content.
		tv_base_title = (TextView) findViewById(R.id.tv_base_title);
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	public void setTitleText(String title)
	{
		tv_base_title.setText(title);
	}

	/** Background of the page below the title bar. */
	public void setBgColor(int color)
	{
		ll_base.setBackgroundColor(color);
	}
}
