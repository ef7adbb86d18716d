/*
 * Reuses the set pay password screen, switched into modify mode.
 */
package c57.cn.vcfilm.ui.activity;

/**
 * 修改支付密码：原密码和新密码
 */
public class ModifyPayPasswordActivity extends SetPayPasswordActivity {

	@Override
	protected boolean isModify() {
		return true;
	}
}
