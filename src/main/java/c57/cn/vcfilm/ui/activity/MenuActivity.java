package c57.cn.vcfilm.ui.activity;

/**
 * 菜单界面：与主界面相同
 */
public class MenuActivity extends MainActivity {
}
