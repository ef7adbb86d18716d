package c57.cn.vcfilm.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Loading indicator shown around requests: a spinner and a status text. */
public class LoadingDialog extends Dialog
{
	private TextView tv_status;

	public LoadingDialog(Context context, int theme)
	{
		super(context, theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 30, 40, 30);
		layout.addView(new ProgressBar(context));
		tv_status = new TextView(context);
		tv_status.setText("加载中...");
		layout.addView(tv_status);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	public void updateStatusText(String text)
	{
		tv_status.setText(text);
	}
}
