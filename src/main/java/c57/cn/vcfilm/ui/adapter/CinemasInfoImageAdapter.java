/*
 * Builds poster views for a strip of a cinema's hot films and marks one chosen position with a
 * selected overlay. A promotion badge appears on films that carry promotion text. The selected
 * position is set in the constructor and changed through updateAdapter, and getView compares every
 * position against it. Each poster's image url is the fixed resource base followed by the film's
 * picture path, and it is loaded through ImageLoaderInputSize.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c57.cn.vcfilm.R;
import c57.cn.vcfilm.utils.StringUtil;
import c57.cn.vcfilm.utils.imageview.ImageLoaderInputSize;

import ixravia.cn.vcfilm.base.bean.hotFilmByCinemaId.Data;

import java.util.ArrayList;
import java.util.List;

public class CinemasInfoImageAdapter extends BaseAdapter {

    private static final String TAG = CinemasInfoImageAdapter.class.getSimpleName();
    
    private Context mContext;
    /**
     * These view fields hold only the children of the row built most recently. Each getView call
     * overwrites all of them before using them.
     */
    private ImageView imageView = null;
    private int size;
    
    private ImageView iv_img_black;
    private RelativeLayout rl_reduce;
    private TextView tv_reduce;
    private LayoutInflater mInflater;
    
    private List<Data> hotFilmsList = new ArrayList<Data>();
    
    private int selectedPosition = -1;// 选中的位置
    
    public CinemasInfoImageAdapter(Context context,
    		List<Data> hotFilmsList, 
    		int selectedPosition){
        mContext= context;
        mInflater = LayoutInflater.from(context);
        this.hotFilmsList = hotFilmsList;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Stores the new selection only. The overlays move once the list view asks for views again,
     * for example after notifyDataSetChanged.
     */
    public void updateAdapter(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public int getCount() {
        return hotFilmsList != null ? hotFilmsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A fresh view is inflated every time; convertView is not reused
    	View viewGroup = mInflater.inflate(
                R.layout.cinemasinfo_gallery_item, null);

        imageView = (ImageView) viewGroup.findViewById(R.id.iv_img);
        iv_img_black = (ImageView) viewGroup.findViewById(R.id.iv_img_black);
        rl_reduce = (RelativeLayout) viewGroup.findViewById(R.id.rl_reduce);
        tv_reduce = (TextView) viewGroup.findViewById(R.id.tv_reduce);
		String url = "http://img.media-host.example:8080/resource/" + hotFilmsList.get(position).getPicture();
		if(!url.startsWith("http://")){
			url = "http://img.media-host.example:8080/resource/" + url;
		}
        
        // Only the position equal to selectedPosition gets the selected overlay, and every other
        // poster gets the dark one. A value of -1 matches no position, so every poster is dark.
        if (selectedPosition == position) {
        	iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_selected);
        } else {
        	iv_img_black.setBackgroundResource(R.drawable.cinema_info_alpha_black_bg);
        }
		ImageLoaderInputSize imageLoaderInputSize = new ImageLoaderInputSize(url, imageView, true, 500);
		imageLoaderInputSize.displayImage();
		
		String promotion = hotFilmsList.get(position).getPromotion();
		// A null or empty promotion hides the badge. Any other text is shown after passing through
		// StringUtil.checkNull.
		if(promotion != null && !promotion.equals("")){
			rl_reduce.setVisibility(View.VISIBLE);
			tv_reduce.setText(StringUtil.checkNull(promotion));
		}else{
			rl_reduce.setVisibility(View.GONE);
		}
		
        return viewGroup;
    }
}
