package c57.cn.vcfilm.ui.fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Red tips of the "my" menu item: the menu host adds one on each menu_item_my_tip_refresh broadcast
 * that carries true and shows the red dot while the list is not empty. Logout clears them.
 */
public class MyFragment
{
	public static List<String> redTipList = new ArrayList<String>();

	public static void clearRedTipList()
	{
		redTipList.clear();
	}
}
