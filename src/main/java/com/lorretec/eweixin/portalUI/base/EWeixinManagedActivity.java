/*
 * Base activity that holds a ViewRefresher, refreshes it against the window's decor view whenever
 * focus is gained, and releases it on destroy. It also clears all notifications on resume. The
 * network-error toast flag is stored in the ActivityHelper singleton, and pausing sets it to true.
 */
package com.lorretec.eweixin.portalUI.base;

import com.lorretec.common.activity.ManagedActivity;
import com.lorretec.eweixin.commonUI.refresher.ViewRefresher;
import com.lorretec.eweixin.portal.notification.NotificationModule;

public class EWeixinManagedActivity extends ManagedActivity {
	protected ViewRefresher viewRefresher = new ViewRefresher();

	public EWeixinManagedActivity() {
		super();
		// This is an overridable hook called from the constructor, so it runs before subclass
		// field initializers.
		addRefreshStrategy();
	}

	public void executeViewFresherTask() {
		if (viewRefresher != null) {
			viewRefresher.doRefresh();
		}
	}

	/* (non-Javadoc)
	 * @see com.lorretec.common.activity.ManagedActivity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		NotificationModule.getInstance().clearAllNotification();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the activity always sets the shared flag back to true.
		setIsShowToast(true);
	}

	/* (non-Javadoc)
	 * @see com.lorretec.common.activity.ManagedActivity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (viewRefresher != null) {
			viewRefresher.release();
		}
	}

	public boolean getIsShowToast () {
		return ActivityHelper.getInstance().getShowNetWorkError();
	}
	
	public void setIsShowToast(boolean isShow) {
		ActivityHelper.getInstance().setShowNetWorkError(isShow);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && viewRefresher != null) {
			// The decor view is rebound on each focus gain, so refreshing targets the current
			// window content.
			viewRefresher.setRootView(getWindow().getDecorView());
			viewRefresher.doRefresh();
		}
	}

	/*
    增加刷新策略函数
     */
	protected void addRefreshStrategy() {

	}
}
