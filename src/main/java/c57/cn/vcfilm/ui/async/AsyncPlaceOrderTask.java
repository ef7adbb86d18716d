package c57.cn.vcfilm.ui.async;

import android.os.AsyncTask;
import android.os.Handler;

import c57.cn.vcfilm.base.MyApplication;
import c57.cn.vcfilm.service.ServiceClient;

/**
 * Places an order for the logged-in member off the main thread. The reply reaches the handler as
 * ServiceClient.doPlaceOrder posts it: a Payment under what 10.
 */
public class AsyncPlaceOrderTask extends AsyncTask<Void, Void, Void>
{
	private Handler handler;
	private String planId;
	private String cinemaId;
	private String mobile;
	private String seatIds;

	public AsyncPlaceOrderTask(Handler handler, String planId, String cinemaId, String mobile, String seatIds)
	{
		this.handler = handler;
		this.planId = planId;
		this.cinemaId = cinemaId;
		this.mobile = mobile;
		this.seatIds = seatIds;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		ServiceClient.doPlaceOrder(handler, MyApplication.getMemberId(), planId, cinemaId, mobile, seatIds);
		return null;
	}
}
