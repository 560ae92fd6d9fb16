/*
 * Contract shared by the swipe-back activities: expose the SwipeBackLayout, switch its gesture on
 * or off, and close the activity by scrolling it off.
 */
package com.mivotix.mengyangche.jichat.app;

public interface SwipeBackActivityBase {
	public SwipeBackLayout getSwipeBackLayout();

	public void setSwipeBackEnable(boolean enable);

	public void scrollToFinishActivity();

}
