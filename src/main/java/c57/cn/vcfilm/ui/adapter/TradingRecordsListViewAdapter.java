/*
 * Shows a money transaction history. Each row holds the record type name, a reformatted time, a
 * balance label and the amount, colored by whether money went out or came in. getView reads every
 * value from the Records at its position, passing it through StringUtil.checkNull. Conversion
 * failures are caught, so a bad time or number still produces a row. The nested classes hold the
 * string codes for money types and record types.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.MathUtil;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.querymoneyrecord.Records;

import java.util.Date;
import java.util.List;

/**
 * @description 交易记录界面的ListView
 */
public class TradingRecordsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<Records> recordsList;

    public TradingRecordsListViewAdapter(Context context, List<Records> recordsList) {
        super();
        this.context = context;
        this.recordsList = recordsList;
    }

    /**
     * Swaps the list without notifying, so the ListView refreshes only after notifyDataSetChanged
     * is called.
     */
    public void update(List<Records> recordsList) {
        this.recordsList = recordsList;
    }

    @Override
    public int getCount() {
        return recordsList != null ? recordsList.size() : 0;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.trading_records_list_item, null);


            holder.tv_bottom_line = (TextView) convertView.findViewById(R.id.tv_bottom_line);
            holder.tv_trading_type = (TextView) convertView.findViewById(R.id.tv_trading_type);
            holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tv_balance = (TextView) convertView.findViewById(R.id.tv_balance);
            holder.tv_trading_money = (TextView) convertView.findViewById(R.id.tv_trading_money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last row shows the bottom line. With 5 records, position 4 gives 4 + 1 == 5 and
        // shows it, while positions 0 to 3 hide it.
        if (position + 1 == recordsList.size()) {
            holder.tv_bottom_line.setVisibility(View.VISIBLE);
        } else {
            holder.tv_bottom_line.setVisibility(View.GONE);
        }

        holder.tv_trading_type.setText(StringUtil.checkNull(recordsList.get(position).getRecordTypeName()));
        holder.tv_date.setText(StringUtil.checkNull(recordsList.get(position).getRecordTime()));
        // The time is parsed and rendered again through DateTimeUtil. If either step throws,
        // recordTimeStr keeps its raw value, and that raw text is what the row shows.
        String recordTimeStr = recordsList.get(position).getRecordTime();
        try {
            Date recordTimeDate = DateTimeUtil.ConverToDate(recordTimeStr);
            recordTimeStr = DateTimeUtil.ConverToString(recordTimeDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_date.setText(StringUtil.checkNull(recordTimeStr));

        String moneyType = recordsList.get(position).getMoneyType();
        String recordType = recordsList.get(position).getRecordType();
        moneyType = StringUtil.checkNull(moneyType);
        recordType = StringUtil.checkNull(recordType);
        int color = 0;
        String money = recordsList.get(position).getMoney();
        String vcBalance = recordsList.get(position).getVcBalance();
        money = StringUtil.checkNull(money);
        vcBalance = StringUtil.checkNull(vcBalance);
        String balancefinalString = "";
        try {
            // The balance shown is the record's money plus its vcBalance, so 12.5 and 30 sum to
            // 42.5 before MathUtil formats it. If either string fails Double.valueOf, the label is
            // shown with nothing after it.
            balancefinalString = MathUtil.double2TwoDecimal(Double.valueOf(money) + Double.valueOf(vcBalance));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tv_balance.setText("余额：" + balancefinalString);

        // Expense codes get the red color resource. Income codes get the green one plus a leading
        // +, so 20.00 becomes +20.00. Any other code keeps color 0 and the bare amount.
        if (moneyType.equals(MoneyType.EXPEND)) {
            color = context.getResources().getColor(R.color.choose_seats_brick_red);
        } else if (moneyType.equals(MoneyType.INCOME)) {
            color = context.getResources().getColor(R.color.trading_record_green_light);
            money = "+" + money;
        }
        holder.tv_trading_money.setTextColor(color);
        holder.tv_trading_money.setText(money);

        return convertView;
    }

    class ViewHolder {
        TextView tv_bottom_line;
        TextView tv_trading_type;
        TextView tv_date;
        TextView tv_balance;
        TextView tv_trading_money;
    }

    /**
     * @description 资金类型
     */
    public class MoneyType {
        /**
         * These codes are compared with equals against the record's money type after
         * StringUtil.checkNull.
         */
        public static final String EXPEND="1";//支出
        public static final String INCOME="2";//收入
    }

    /**
     * @description 资金明细类型(收入)
     */
    public class RecordTypeIn {
        /**
         * Income and expense record codes reuse the same digits, so "1" is a recharge here but a
         * ticket purchase in RecordTypeOut. A record type alone therefore does not tell the two
         * apart.
         */
        public static final String RECHARGE="1";//充值
        public static final String BUY_TICKET_REFUND="2";//购票退款
        public static final String BUY_VOUCHER_REFUND="3";//买券退款
    }

    /**
     * @description 资金明细类型(支出)
     */
    public class RecordTypeOut {
        public static final String BUY_TICKET="1";//购票
        public static final String BUY_VOUCHER="2";//买券
        public static final String GET_CASH="3";//提现
    }


}
