/*
 * Lists red packets on the payment screen, with each row showing the amount, the validity range
 * and a selection circle. A parallel list of 0/1 flags tracks selection; updateAdapter supplies
 * the packets and builds that list, so it must run before rows are drawn. When clicks are allowed,
 * tapping a circle makes that packet the only selected one or clears the selection, and reports
 * the change through the Handler. When clicks are blocked, the tap only shows a toast.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.ui.activity.PaymentOrderActivity;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.ToastUtil;

import ixravia.cn.vcfilm.base.bean.redpackages.Reds;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 支付页面红包列表的ListView适配器
 */
public class PaymentRedPackagesListViewAdapter extends BaseAdapter {

    private static final String TAG = PaymentRedPackagesListViewAdapter.class.getSimpleName();
    private Context context;
    private boolean isCanClick=true;//红包是否可以点击/绑定
    private List<Reds> redsList;
    private List<Integer> redsSelectedList;//用来判断红包是否被选中,0为未选中,1为选中
    /**
     * Receives one message per selection change, with what codes taken from PaymentOrderActivity.
     */
    private Handler handler;
    /**
     * The selection list is not built here; updateAdapter creates it.
     */
    public PaymentRedPackagesListViewAdapter(Context context,Handler handler, List<Reds> redsList,boolean isCanClick) {
        super();
        this.context = context;
        this.handler = handler;
        this.redsList = redsList;
        this.isCanClick=isCanClick;
    }

    /**
     * Swaps in new packets, resets every selection to 0 and sets whether taps may select. It does
     * not call notifyDataSetChanged, so the list redraws only when that is called.
     */
    public void updateAdapter(List<Reds> redsList, boolean isCanClick ){
        this.redsList = redsList;
        this.isCanClick=isCanClick;
        initRedsSelectedList();
    }

    @Override
    public int getCount() {
        return redsList != null ? redsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.payment_red_packages_item, null);
            holder.tv_redpackage_price = (TextView) convertView.findViewById(R.id.tv_redpackage_price);//红包价格
            holder.tv_redpackage_valid = (TextView) convertView.findViewById(R.id.tv_redpackage_valid);//红包有效期
            holder.iv_selected = (ImageView) convertView.findViewById(R.id.iv_selected);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The amount passes through StringUtil.checkNull and gets a 元 suffix.
        holder.tv_redpackage_price.setText(StringUtil.checkNull(redsList.get(position).getRedpackage().getMoney()) + "元");
        // If either date fails to convert, the exception is logged and the validity text is left
        // empty for this row.
        try {
            Date useStartTime = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseStartTime());
            Date useEndTime = DateTimeUtil.String2Date(redsList.get(position).getRedpackage().getUseEndTime());
            String startTime = DateTimeUtil.ConverToStringPoint(useStartTime);
            String endTime = DateTimeUtil.ConverToStringPoint(useEndTime);
            String valid=startTime+"-"+endTime;
            holder.tv_redpackage_valid.setText("有效期："+StringUtil.checkNull(valid));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_redpackage_valid.setText("");
        }

        // The circle image is chosen from this position's flag, so a recycled row never shows
        // another packet's state.
        if (redsSelectedList.get(position) == 0) {
            holder.iv_selected.setImageResource(R.drawable.icon_payment_order_circle);
        } else {
            holder.iv_selected.setImageResource(R.drawable.icon_payment_order_circle_selected);
        }

        final ImageView iv_selected=holder.iv_selected;
        holder.iv_selected.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if(!isCanClick){
                    //红包不可选时提示
                    ToastUtil.showMessage(context,context.getString(R.string.payment_order_binding_redpackage));
                }else{
                    //切换选中状态并通知
                    if (redsSelectedList.get(position) == 0) {
                        // Once the flags are rebuilt to all zeros, a 1 is inserted at this
                        // position, so this packet is the only one read as selected and any
                        // earlier choice is dropped. The message carries the chosen Reds as obj.
                        initRedsSelectedList();
                        redsSelectedList.add(position, 1);
                        iv_selected.setImageResource(R.drawable.icon_payment_order_circle_selected);
                        Message msg=Message.obtain();
                        msg.obj=redsList.get(position);
                        msg.what= PaymentOrderActivity.REFRESH_RED_PACKAGES_PRICE_ADD;
                        handler.sendMessage(msg);
                    }else{
                        // Deselecting rebuilds the flags to all zeros and sends a message with no
                        // obj, because nothing stays selected.
                        initRedsSelectedList();
                        redsSelectedList.add(position, 0);
                        iv_selected.setImageResource(R.drawable.icon_payment_order_circle);
                        Message msg=Message.obtain();
                        msg.what= PaymentOrderActivity.REFRESH_RED_PACKAGES_PRICE_DISMISS;
                        handler.sendMessage(msg);
                    }
                    // Redraws all rows so the previously chosen circle goes back to unselected.
                    notifyDataSetChanged();
                }
            }
        });

        return convertView;
    }

    /**
     * With a null packet list the old flags are kept; otherwise the list is rebuilt with one 0 per
     * packet.
     */
    private void initRedsSelectedList() {
        if(redsList!=null){
            redsSelectedList=new ArrayList<Integer>();
            for(int i=0;i<redsList.size();i++){
                redsSelectedList.add(i,0);
            }
        }
    }

    class ViewHolder {
        TextView tv_redpackage_price;
        TextView tv_redpackage_valid;
        ImageView iv_selected;
    }


}
