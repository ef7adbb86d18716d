/*
 * Binds a list of member cards to expandable rows. Each row has a collapsed title layout and an
 * opened layout, and both show the cinema name, card number, background image and logo. A parallel
 * list of integer flags, one per card, records which row is open, and getView reads it to choose
 * the visible layout. A tap on a title resets every flag to 0, marks that row 1 and refreshes, so
 * at most one card is open at a time. Tapping an opened card moves to the cinema information
 * screen.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.base.ToActivity;
import c57.cn.vcfilm.utils.HLog;
import c57.cn.vcfilm.utils.imageview.ImageLoader;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.memberCardById.Card;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 我的会员卡ListView适配器
 */
public class MyVIPCardsListViewAdapter extends BaseAdapter {


    private final String TAG = MyVIPCardsListViewAdapter.class.getSimpleName();
    private Context context;
    private List<Card> cardList;
    /**
     * One entry per card: 0 means collapsed and 1 means open. It is rebuilt whenever a title is
     * tapped, and stays null when the adapter is built with a null list.
     */
    private List<Integer> openFlagList;
    private View layout_my_card_title_temp;
    private View layout_my_card_open_temp;

    /**
     * With a null list the flags stay null and getCount returns 0, so no row is drawn.
     */
    public MyVIPCardsListViewAdapter(Context context, List<Card> cardList) {
        super();
        this.context = context;
        this.cardList = cardList;
        if (cardList != null) {
            initOpenFlagList(cardList.size());
        }
    }

    @Override
    public int getCount() {
        return cardList != null ? cardList.size() : 0;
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
        // Children are inflated and looked up only for a new row. A recycled row brings its holder
        // back through the tag, so every view below is set again for the current position.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.my_vip_cards_item, null);

            holder.iv_card = (ImageView) convertView.findViewById(R.id.iv_card);
            holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            holder.tv_cinema_name = (TextView) convertView.findViewById(R.id.tv_cinema_name);
            holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
            holder.tv_cinema_name_card = (TextView) convertView.findViewById(R.id.tv_cinema_name_card);
            holder.tv_card_num_card = (TextView) convertView.findViewById(R.id.tv_card_num_card);
            holder.layout_my_card_title = convertView.findViewById(R.id.layout_my_card_title);
            holder.layout_my_card_open = convertView.findViewById(R.id.layout_my_card_open);
            holder.iv_card_title = (ImageView) convertView.findViewById(R.id.iv_card_title);
            holder.iv_logo_title = (ImageView) convertView.findViewById(R.id.iv_logo_title);
            holder.tv_cinema_name_title = (TextView) convertView.findViewById(R.id.tv_cinema_name_title);
            holder.tv_card_num_title = (TextView) convertView.findViewById(R.id.tv_card_num_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Null names and numbers become empty strings, so a recycled row never keeps an earlier
        // card's text. The same value fills all three copies of the name, and likewise the number.
        String cinemaName = "";
        if (cardList.get(position).getCname() != null)
            cinemaName = cardList.get(position).getCname();
        holder.tv_cinema_name.setText(cinemaName);
        holder.tv_cinema_name_card.setText(cinemaName);
        holder.tv_cinema_name_title.setText(cinemaName);

        String cardNum = "";
        if (cardList.get(position).getCinemanCardNum() != null)
            cardNum = cardList.get(position).getCinemanCardNum();
        holder.tv_card_num.setText("卡号：" + cardNum);
        holder.tv_card_num_card.setText(cardNum);
        holder.tv_card_num_title.setText("卡号：" + cardNum);

        //图片加载
        String urlFlag = cardList.get(position).getBackgroundImg();//影院会员卡背景静态图片
        // The background image name is joined into a fixed path with a ".png" suffix. The same URL
        // feeds both the row image and the title image; with no name nothing is loaded.
        String url = urlFlag == null ? null : "http://img.cinema-app.example:8080/resource/images/background/" + urlFlag + ".png";
        ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, holder.iv_card, true, 300);
        imageLoaderInputSize.displayImage();

        ImageLoaderInputSize imageLoaderInputSizeTitle = new ImageLoaderInputSize(url, holder.iv_card_title, true, 300);
        imageLoaderInputSizeTitle.displayImage();

        String urlLogo = cardList.get(position).getLogoImg();
        if (urlLogo != null && !urlLogo.startsWith("http://")) {
            urlLogo = "http://img.cinema-app.example:8080/resource/" + urlLogo;
        }
        HLog.d(TAG, "-->>position=" + position);
        HLog.d(TAG, "-->>cinemaName=" + cinemaName);
        HLog.d(TAG, "-->>urlLogo=" + urlLogo);
        ImageLoader imageLoaderLogo = new ImageLoader(urlLogo, holder.iv_logo, false);
        imageLoaderLogo.displayImage();

        ImageLoader imageLoaderLogoTitle = new ImageLoader(urlLogo, holder.iv_logo_title, false);
        imageLoaderLogoTitle.displayImage();

        // Null or empty flags leave visibility as it is. Otherwise flag 0 shows only the title and
        // 1 shows only the opened layout, which also resets a recycled row to this position's
        // state.
        if (openFlagList == null || openFlagList.size() == 0) {

        } else if (openFlagList.get(position) == 0) {
            holder.layout_my_card_title.setVisibility(View.VISIBLE);
            holder.layout_my_card_open.setVisibility(View.GONE);
        } else {
            holder.layout_my_card_title.setVisibility(View.GONE);
            holder.layout_my_card_open.setVisibility(View.VISIBLE);
        }

        //标题的布局
        final View layout_my_card_title = holder.layout_my_card_title;
        //打开后的布局
        final View layout_my_card_open = holder.layout_my_card_open;

        holder.layout_my_card_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visibility is switched at once for the tapped row. The flags are then rebuilt to
                // all zeros with only this position set to 1, and notifyDataSetChanged redraws
                // every row from them, collapsing any card opened earlier.
                layout_my_card_title.setVisibility(View.GONE);
                layout_my_card_open.setVisibility(View.VISIBLE);
                initOpenFlagList(cardList.size());
                openFlagList.set(position, 1);
                notifyDataSetChanged();
            }
        });

        holder.layout_my_card_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cinema information screen for the cinema id of the card at this
                // position.
                ToActivity.goToCinemaInfoActivity(context, false, cardList.get(position).getCinemaId(),"");
            }
        });

        return convertView;
    }


    /**
     * Replaces the flag list with listSize zeros, so every card starts collapsed; a size of 0
     * gives an empty list.
     */
    private void initOpenFlagList(int listSize) {
        openFlagList = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            openFlagList.add(0);
        }
    }

    class ViewHolder {
        ImageView iv_card;
        ImageView iv_logo;
        TextView tv_cinema_name;
        TextView tv_card_num;

        TextView tv_cinema_name_card;
        TextView tv_card_num_card;

        View layout_my_card_title;
        View layout_my_card_open;

        ImageView iv_card_title;
        ImageView iv_logo_title;
        TextView tv_cinema_name_title;
        TextView tv_card_num_title;
    }

}
