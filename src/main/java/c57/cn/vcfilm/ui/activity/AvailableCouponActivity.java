/*
 * Lists the coupons the logged-in member can use for a film at a cinema, and returns the chosen
 * coupon ids to the payment screen. onCreate reads the film id, cinema id and seat count from the
 * intent extras, builds the list and requests the coupons. handler receives the coupons under
 * SUCCESS and replaces the list, and stores the selected positions sent under SELECTED_LIST. The
 * back key or back row turns those positions into card ids and finishes with RESULT_AVAILABLE.
 */
package c57.cn.vcfilm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.service.NetConnectionService;
import c57.cn.vcfilm.service.ServiceClient;
import c57.cn.vcfilm.ui.adapter.AvailableCouponListViewAdapter;
import c57.cn.vcfilm.utils.LoadingDialog;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.effectivecard.CouponCards;
import ixravia.cn.vcfilm.base.bean.effectivecard.EffectiveCard;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponActivity extends BaseActivity
{

    private ListView lv_coupon;
    private RelativeLayout rl_back;

    private AvailableCouponListViewAdapter adapter;

    private List<CouponCards> couponCardsList;

    private LoadingDialog loadingDialog;

    private Context context;

    private String filmId;
    private String cinemaId;

    /**
     * Seat count handed to the adapter; 0 when the extra is absent.
     */
    private int seatCount;

    private final int SUCCESS = 10001;
    public static final int SELECTED_LIST = 20001;

    /**
     * Positions into couponCardsList, received through handler; null until a SELECTED_LIST message
     * arrives.
     */
    private List<Integer> selectedList;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        baseSetContentView(R.layout.available_coupon_activity);
        setTitleText(getResources().getString(R.string.available_coupon_title));
        setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));

        context = this;

        // The caller must supply extras; the film and cinema ids are null if their keys are
        // absent.
        Bundle bundle = getIntent().getExtras();
        filmId = bundle.getString("bundle_key_filmid");
        cinemaId = bundle.getString("bundle_key_cinemaid");

        seatCount = bundle.getInt("bundle_key_seatcount", 0);

        initView();
        getCouponCardById();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press is handled and consumed, so the activity finishes through
        // goBackPaymentOrderActivity with a result instead of the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            goBackPaymentOrderActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView()
    {
        loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

        couponCardsList = new ArrayList<CouponCards>();

        lv_coupon = (ListView) findViewById(R.id.lv_coupon);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);

        // The adapter starts with the empty list and receives handler, which reads SELECTED_LIST
        // messages as a List<Integer> of positions.
        adapter = new AvailableCouponListViewAdapter(context, handler, couponCardsList, seatCount);

        lv_coupon.setAdapter(adapter);

        rl_back.setOnClickListener(new MyClick());

        lv_coupon.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                String couponId = "";

                if (couponCardsList != null)
                {
                    // The row position indexes couponCardsList, which is the list given to the
                    // adapter on each refresh.
                    couponId = couponCardsList.get(position).getCardId();
                }

                ToActivity.goToCouponInfoActivity(context, false, couponId);
            }
        });
    }

    private void getCouponCardById()
    {
        if (NetConnectionService.isNetConnected(context))
        {
            // Coupons are requested only for a logged-in member, and the loading dialog shows only
            // while they are. Otherwise the user is told to log in.
            if (Contant.LoginInfo.isLogin)
            {
                // A logged-in state without a member object sends no request and shows nothing.
                if (Contant.LoginInfo.member != null)
                {
                    if (loadingDialog != null)
                    {
                        loadingDialog.show();
                    }
                    ServiceClient.getEffectiveCard(handler, SUCCESS, Contant.LoginInfo.member.getId(), filmId, cinemaId);
                }
            }
            else
            {
                String msg_content = getResources().getString(R.string.available_coupon_login_see);
                ToastUtil.showMessage(context, msg_content);
            }
        }
        else
        {
            ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
        }
    }

    Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case SUCCESS:
                // The dialog is dismissed for any result, including a null one.
                if (loadingDialog != null)
                {
                    loadingDialog.dismiss();
                }

                EffectiveCard effectiveCard = (EffectiveCard) msg.obj;

                if (effectiveCard != null)
                {
                    if (effectiveCard.getStatus().equals("ok"))
                    {
                        // The field is replaced, not appended to, so later selected positions
                        // index the newest list.
                        couponCardsList = effectiveCard.getCouponCards();

                        refreshListView();
                    }
                    else
                    {
                        ToastUtil.showMessage(context, effectiveCard.getMeg());
                    }

                }

                break;

            case SELECTED_LIST:
            {
                // positions of the coupons selected in the adapter
                selectedList = (List<Integer>) msg.obj;
            }
                break;
            }

            super.handleMessage(msg);
        };
    };

    private class MyClick implements View.OnClickListener
    {
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.rl_back:
                goBackPaymentOrderActivity();
                break;
            }
        }
    }

    private void refreshListView()
    {
        // A null coupon list leaves the adapter showing its earlier rows.
        if (couponCardsList != null)
        {
            adapter.update(couponCardsList);    
            adapter.notifyDataSetChanged();
        }
    }

    private void goBackPaymentOrderActivity()
    {
        // Null when nothing was selected; it is still put in the bundle, so the payment screen
        // then receives a null array.
        String[] arraySelected = toArraySelected();

        Intent intent = new Intent(context, PaymentOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArray("bundle_key_coupon_id_selected", arraySelected);
        intent.putExtras(bundle);
        setResult(PaymentOrderActivity.RESULT_AVAILABLE, intent);
        finish();
    }

    private String[] toArraySelected()
    {
        String[] arraySelected = null;

        // Each selected position maps to the card id at that position. Example: selectedList [0,
        // 2] gives the ids of the first and third coupons.
        if (selectedList != null && couponCardsList != null)
        {
            arraySelected = new String[selectedList.size()];

            for (int i = 0; i < selectedList.size(); i++)
            {
                int position = selectedList.get(i);
                arraySelected[i] = couponCardsList.get(position).getCardId();
            }
        }

        return arraySelected;
    }
}
