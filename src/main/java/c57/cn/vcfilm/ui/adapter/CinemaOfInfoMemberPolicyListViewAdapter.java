/*
 * Builds rows of a cinema's membership policies, numbering them from 1 and putting a "会员政策:"
 * heading line before the first. Rows read the caller's list by position in getView, so getItem
 * and getItemId carry no data.
 */
package c57.cn.vcfilm.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import c57.cn.vcfilm.R;

import ixravia.cn.vcfilm.base.bean.cinemaPolicyByCinemaID.PolicyList;

import java.util.List;

public class CinemaOfInfoMemberPolicyListViewAdapter extends BaseAdapter {
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 影院会员政策
	 */
	private List<PolicyList> policyList;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param policyList
	 */
	public CinemaOfInfoMemberPolicyListViewAdapter(Context context,
			List<PolicyList> policyList) {
		// Keeps the caller's list itself, not a copy. A null list gives zero rows through
		// getCount.
		this.context = context;
		this.policyList = policyList;
	}

	@Override
	public int getCount() {
		return policyList != null ? policyList.size() : 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.cinema_of_info_member_policy_item, null);
			holder.tv_policy_content = (TextView) convertView
					.findViewById(R.id.tv_policy_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 内容赋值
		String strPolicyContent = policyList.get(position).getMembershipPolicyContent();
		// A null policy content shows nothing after the number.
		strPolicyContent = strPolicyContent == null ? "" : strPolicyContent;
		// Position 0 with "A" gives "会员政策:\n1. A", and position 1 with "B" gives "2. B". Since the
		// whole text is replaced on every bind, a recycled view never keeps the heading.
		if (position == 0) {
			holder.tv_policy_content.setText("会员政策:\n" + (position + 1) + ". " + strPolicyContent);	
		}
		else {
			holder.tv_policy_content.setText((position + 1) + ". " + strPolicyContent);			
		}
		
		
		return convertView;
	}

	class ViewHolder {
		TextView tv_policy_content;
	}
}
