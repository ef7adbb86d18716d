/*
 * Builds the rows of a list of a cinema's next-day showings, each with play and end time, format,
 * hall and prices, and opens seat choice or login on tap. getView picks one of three price panels
 * from the cinema's sale and docking flags and the static login and VIP flags in
 * Contant.LoginInfo. It then fills both the online and the not-supported panel texts from the
 * PlanList at that position. A non-empty promotion name swaps the low-price block for a
 * reduced-price block and recomputes the VIP price from the promotion type and value. Taps either
 * start seat choice through ToActivity with the row's plan, hall, cinema and film ids, send
 * NEED_VIP to the handler, or go to login.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.Contant;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.data.PromotionType;
import c57.cn.vcfilm.model.MChooseSeat;
import c57.cn.vcfilm.ui.activity.CinemaInfoActivity;
import c57.cn.vcfilm.utils.DateTimeUtil;
import c57.cn.vcfilm.utils.StringUtil;

import ixravia.cn.vcfilm.base.bean.cinemaInfoByID.CinemaInfoByID;
import ixravia.cn.vcfilm.base.bean.filmPlan.PlanList;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the adapter's own copy of the plan list. getItem and getItemId return null and 0,
 * so row data is read by position only inside getView and its click listeners.
 */
public class CinemaInfoTomorrowListViewAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 消息处理
     */
    private Handler handler;
    /**
     * 电影场次列表数据
     */
    private List<PlanList> filmPlanList = new ArrayList<PlanList>();
    /**
     * 影院信息
     */
    private CinemaInfoByID cinemaInfoByID;
    /**
     * 影院名称
     */
    private String cinemaName;
    /**
     * 影院地址
     */
    private String cinemaAddress;
    /**
     * 影片名称
     */
    private String filmName;
    /**
     * 营销活动名称
     */
    private String promotion;
    /**
     * 营销活动类型
     */
    private String promotionType;
    /**
     * 营销活动值
     */
    private String promotionValue;

    /**
     * 构造函数
     *
     * @param context
     * @param handler
     * @param filmPlanList
     * @param filmName
     * @param cinemaAddress
     * @param cinemaName
     * @param cinemaInfoByID
     *            影院状态
     */
    public CinemaInfoTomorrowListViewAdapter(Context context,
                                             Handler handler, List<PlanList> filmPlanList, String filmName,
                                             String cinemaAddress, String cinemaName, CinemaInfoByID cinemaInfoByID,
                                             String promotion, String promotionType, String promotionValue) {
        // Stores every argument as given except the plan list, whose elements are copied into this
        // adapter's own ArrayList. A null filmPlanList throws here, and adding or removing items
        // in the caller's list later does not change the rows.
        this.context = context;
        this.handler = handler;
        this.filmPlanList.addAll(filmPlanList);
        this.filmName = filmName;
        this.cinemaAddress = cinemaAddress;
        this.cinemaName = cinemaName;
        this.cinemaInfoByID = cinemaInfoByID;
        this.promotion = promotion;
        this.promotionType = promotionType;
        this.promotionValue = promotionValue;
    }

    @Override
    public int getCount() {
        return filmPlanList != null ? filmPlanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled convertView keeps whatever text, visibility and listeners the previous row left.
     * So these are set on each call rather than only at inflation, and each listener closes over
     * the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On the first use of this row view, the layout is inflated without a parent and every
        // child view is cached in a ViewHolder stored as the view's tag, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.cinemainfo_today_item, null);
            holder.layout_cinemainfo_price_vip = convertView
                    .findViewById(R.id.layout_cinemainfo_price_vip);
            holder.layout_cinemainfo_price_no_vip = convertView
                    .findViewById(R.id.layout_cinemainfo_price_no_vip);
            holder.layout_cinemainfo_not_support_online_buy_tickets = convertView
                    .findViewById(R.id.layout_cinemainfo_not_support_online_buy_tickets);
            holder.tv = (TextView) convertView.findViewById(R.id.tv);

            // 非会员 开放时间 1
            holder.btn_buy = (Button) convertView.findViewById(R.id.btn_buy);
            holder.rl_height = (RelativeLayout) convertView
                    .findViewById(R.id.rl_height);
            holder.rl_low = (RelativeLayout) convertView
                    .findViewById(R.id.rl_low);
            holder.startTime = (TextView) convertView
                    .findViewById(R.id.startTime);
            holder.endTime = (TextView) convertView.findViewById(R.id.endTime);
            holder.tv_format = (TextView) convertView
                    .findViewById(R.id.tv_format);
            holder.tv_hallname = (TextView) convertView
                    .findViewById(R.id.tv_hallname);
            holder.tv_price = (TextView) convertView
                    .findViewById(R.id.tv_price);
            holder.tv_sprice = (TextView) convertView
                    .findViewById(R.id.tv_sprice);
            holder.tv_price_login_vip = (TextView) convertView
                    .findViewById(R.id.tv_price_login_vip);
            holder.tv_price_login_original = (TextView) convertView
                    .findViewById(R.id.tv_price_login_original);

            // 不开放时间2
            holder.startTime_not_support = (TextView) convertView
                    .findViewById(R.id.startTime_not_support);
            holder.endTime_not_support = (TextView) convertView
                    .findViewById(R.id.endTime__not_support);
            holder.tv_format_not_support = (TextView) convertView
                    .findViewById(R.id.tv_format_not_support);
            holder.tv_hallname_not_support = (TextView) convertView
                    .findViewById(R.id.tv_hallname_not_support);

            holder.tv_sprice_reduce = (TextView) convertView
                    .findViewById(R.id.tv_sprice_reduce);
            holder.tv_sprice_reduce_promotion = (TextView) convertView.findViewById(R.id.tv_sprice_reduce_promotion);
            holder.rl_low_reduce = (RelativeLayout) convertView
                    .findViewById(R.id.rl_low_reduce);
            holder.tv_free_card_text = (TextView) convertView.findViewById(R.id.tv_free_card_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Online sale needs isSale "2" and dockingFlag "1" together. Then a logged-in VIP sees the
        // VIP price panel and everyone else the non-VIP panel, while any other flag pair shows
        // only the not-supported panel. A null cinemaInfoByID, cinema or flag throws, is caught
        // and printed, and the three panels keep their visibility from inflation or from the row
        // this view last showed.
        try {
            // 影院支持会员服务
            if (cinemaInfoByID.getCinema().getIsSale().equals("2")
                    && cinemaInfoByID.getCinema().getDockingFlag()
                    .equals("1")) {
                holder.layout_cinemainfo_not_support_online_buy_tickets
                        .setVisibility(View.GONE);
                // 用户登录 开放时间
                if (Contant.LoginInfo.isLogin
                        && Contant.LoginInfo.isVIP) {
                    holder.layout_cinemainfo_price_vip
                            .setVisibility(View.VISIBLE);
                    holder.layout_cinemainfo_price_no_vip
                            .setVisibility(View.GONE);
                } else {
                    holder.layout_cinemainfo_price_vip
                            .setVisibility(View.GONE);
                    holder.layout_cinemainfo_price_no_vip
                            .setVisibility(View.VISIBLE);
                }
            }
            // 不开放时间
            else {
                holder.layout_cinemainfo_price_vip.setVisibility(View.GONE);
                holder.layout_cinemainfo_price_no_vip.setVisibility(View.GONE);
                holder.layout_cinemainfo_not_support_online_buy_tickets
                        .setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 开放时间 1
        holder.startTime.setText(StringUtil.checkNull(filmPlanList.get(position)
                .getPlaytime()));
        holder.endTime
                .setText(StringUtil.checkNull(filmPlanList.get(position)
                        .getEndtime())
                        + "结束");
        holder.tv_format.setText(StringUtil.checkNull(filmPlanList
                .get(position).getTypeName())
                + StringUtil.checkNull(filmPlanList.get(position)
                .getFilmLanguage()));
        holder.tv_hallname.setText(StringUtil.checkNull(filmPlanList
                .get(position).getHallName()));
        holder.tv_price.setText(StringUtil.checkNull(filmPlanList.get(position)
                .getPrice()));
        holder.tv_sprice.setText(StringUtil.checkNull(filmPlanList
                .get(position).getSprice()));
        holder.tv_price_login_vip.setText(StringUtil.checkNull(filmPlanList
                .get(position).getSprice()));
        holder.tv_price_login_original.setText(StringUtil
                .checkNull(filmPlanList.get(position).getPrice()));

        // 不开放时间 2
        holder.startTime_not_support.setText(StringUtil
                .checkNull(filmPlanList.get(position).getPlaytime()));
        holder.endTime_not_support
                .setText(StringUtil.checkNull(filmPlanList.get(position)
                        .getEndtime())
                        + "结束");
        holder.tv_format_not_support
                .setText(StringUtil.checkNull(filmPlanList.get(position)
                        .getTypeName())
                        + StringUtil.checkNull(filmPlanList.get(position)
                        .getFilmLanguage()));
        holder.tv_hallname_not_support.setText(StringUtil
                .checkNull(filmPlanList.get(position).getHallName()));

        // sPrice is kept raw, without checkNull, because it is parsed as a number below and is
        // also written as is to the original-price label when a promotion applies.
        String sPrice = filmPlanList.get(position).getSprice();
        String price_origin = StringUtil.checkNull(filmPlanList.get(position)
                .getPrice());
        // 优惠价格
        holder.tv_sprice_reduce
                .setText(StringUtil.checkNull(sPrice));

        // A non-empty promotion name shows the reduced-price block, hides the free-card text and
        // puts sprice in the label that otherwise shows the original price. No promotion restores
        // the plain low-price block, the free-card text and the original price. Both branches set
        // all four views, so a recycled row never mixes the two states.
        if (promotion != null && !promotion.equals("")) {
            holder.rl_low.setVisibility(View.GONE);
            holder.rl_low_reduce.setVisibility(View.VISIBLE);
            holder.tv_free_card_text.setVisibility(View.GONE);
            holder.tv_price_login_original.setText(sPrice);
        } else {
            holder.rl_low.setVisibility(View.VISIBLE);
            holder.rl_low_reduce.setVisibility(View.GONE);
            holder.tv_free_card_text.setVisibility(View.VISIBLE);
            holder.tv_price_login_original.setText(price_origin);
        }

        // Double.valueOf throws on a null or non-numeric sprice or promotionValue, and equals
        // throws on a null promotionType. The catch then leaves the promotion text empty and the
        // VIP price at sprice, as set before it.
        holder.tv_sprice_reduce_promotion.setText("");
        try {
            if (promotion != null && !promotion.equals("")) {
                double tempRealPrice = Double.valueOf(sPrice);
                // With no promotion value the reduction stays 0.0, so an immediate reduction shows
                // sprice as a double, e.g. "35" becomes "35.0".
                double tempValue = 0.0;
                if (promotionValue != null && !promotionValue.equals("")) {
                    tempValue = Double.valueOf(promotionValue);
                }

                if (promotionType.equals(PromotionType.full_reduce.getCode() + "")) {

                } else {
                    if (promotionType.equals(PromotionType.immediately_reduce.getCode() + "")) {
                        double tempRealPriceR = 0.0;
                        // An immediate reduction subtracts the value from sprice with a floor of
                        // zero: sprice "35" with value "10" gives "25.0", and sprice "8" with
                        // value "10" gives "0.0". The result goes to both the promotion text and
                        // the VIP price.
                        if (tempRealPrice <= tempValue) {
                            tempRealPriceR = 0.0;
                        } else {
                            tempRealPriceR = tempRealPrice - tempValue;
                        }
                        holder.tv_sprice_reduce_promotion.setText(StringUtil.checkNull(tempRealPriceR + ""));
                        holder.tv_price_login_vip.setText(StringUtil.checkNull(tempRealPriceR + ""));
                    } else if (promotionType.equals(PromotionType.immediately_reduce_to.getCode() + "")) {
                        // Reduce-to shows promotionValue as given as the new price. It was already
                        // parsed above, so a non-numeric value throws before reaching this line.
                        holder.tv_sprice_reduce_promotion.setText(promotionValue);
                        holder.tv_price_login_vip.setText(StringUtil.checkNull(promotionValue));
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Read after the promotion step, so the buy button passes whatever the VIP price view
        // finally shows: the computed price under an immediate reduction, the promotion value
        // under reduce-to, otherwise sprice. It is a final local because the anonymous listener
        // below captures it.
        final String sPrice_reduce = holder.tv_price_login_vip.getText().toString();



        // 购买 1
        holder.btn_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // filmInfo joins the type name, two spaces, "明天(", the date from
                // DateTimeUtil.getTomoMD(), ")", the play time and "场". For example, type "3D" and
                // play time "19:30" give "3D  明天(", then that date, then ")19:30场".
                String filmInfo = StringUtil.checkNull(filmPlanList.get(position)
                        .getTypeName())
                        + "  明天("
                        + DateTimeUtil.getTomoMD() + ")"
                        + StringUtil.checkNull(filmPlanList.get(position)
                        .getPlaytime()) + "场";
                // Passes the displayed VIP price sPrice_reduce, false and the row's raw sprice,
                // along with the promotion fields and a new MChooseSeat. The rl_height listener
                // differs only in these three arguments.
                ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress, filmInfo,
                        sPrice_reduce, filmPlanList.get(position).getHallName(), filmPlanList.get(position).getPlanId(),
                        filmPlanList.get(position).getCinemaId(), false, filmPlanList.get(position).getSprice(),
                        promotion, promotionType, promotionValue, filmPlanList.get(position).getFilmId(), new MChooseSeat());

            }
        });
        // 购买 1
        holder.rl_height.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String filmInfo = StringUtil.checkNull(filmPlanList.get(position)
                        .getTypeName())
                        + "  明天("
                        + DateTimeUtil.getTomoMD() + ")"
                        + StringUtil.checkNull(filmPlanList.get(position)
                        .getPlaytime()) + "场";
                // Same call as the buy button, except that it passes the row's original price,
                // true and an empty string in place of sPrice_reduce, false and sprice.
                ToActivity.goToChooseSeatActivity(context, false, filmName, cinemaName, cinemaAddress, filmInfo,
                        filmPlanList.get(position).getPrice(), filmPlanList.get(position).getHallName(),
                        filmPlanList.get(position).getPlanId(), filmPlanList.get(position).getCinemaId(), true, "",
                        promotion, promotionType, promotionValue, filmPlanList.get(position).getFilmId(), new MChooseSeat());

            }
        });

        // A logged-in user's tap sends a NEED_VIP message, taken from Message's pool, to the
        // handler. A logged-out user goes to login with the row's cinema id.
        holder.rl_low.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Contant.LoginInfo.isLogin) {
                    Message msg = Message.obtain();
                    msg.what = CinemaInfoActivity.NEED_VIP;
                    handler.sendMessage(msg);
                } else {
                    ToActivity.goToLoginActivity(context,
                            false, StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
                }
            }
        });

        // Same behaviour as rl_low, set here as well because the promotion state shows
        // rl_low_reduce in rl_low's place.
        holder.rl_low_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Contant.LoginInfo.isLogin) {
                    Message msg = Message.obtain();
                    msg.what = CinemaInfoActivity.NEED_VIP;
                    handler.sendMessage(msg);
                } else {
                    ToActivity.goToLoginActivity(context,
                            false, StringUtil.checkNull(filmPlanList.get(position).getCinemaId()));
                }
            }
        });

        return convertView;
    }

    /**
     * Caches one row's child views; it is created once per inflated view and reused through the
     * view's tag.
     */
    class ViewHolder {
        Button btn_buy;
        View layout_cinemainfo_price_vip;
        View layout_cinemainfo_price_no_vip;
        View layout_cinemainfo_not_support_online_buy_tickets;
        TextView tv;
        RelativeLayout rl_height;
        RelativeLayout rl_low;
        TextView startTime;
        TextView endTime;
        TextView tv_format;
        TextView tv_hallname;
        TextView tv_price;
        TextView tv_sprice;
        TextView tv_price_login_vip;
        TextView tv_price_login_original;
        TextView startTime_not_support;
        TextView endTime_not_support;
        TextView tv_format_not_support;
        TextView tv_hallname_not_support;
        TextView tv_sprice_reduce;
        TextView tv_sprice_reduce_promotion;
        RelativeLayout rl_low_reduce;
        TextView tv_free_card_text;
    }
}
