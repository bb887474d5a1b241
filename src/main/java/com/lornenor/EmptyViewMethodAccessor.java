package com.lornenor;

import android.view.View;

/**
 * Interface that allows PullToRefreshBase to hijack the call to
 * AdapterView.setEmptyView()
 * 
 */
public interface EmptyViewMethodAccessor 
{

	/**
	 * Calls to AdapterView.setEmptyView() should be re-directed to call this
	 * method instead.
	 * 
	 * @param emptyView
	 *            - View to be set as the empty View
	 */
	void setEmptyViewInternal(View emptyView);

	/**
	 * AdapterView.setEmptyView() needs to be called on the implementing
	 * AdapterView.
	 * 
	 * @param emptyView
	 *            - View to be set as the Empty View
	 */
	void setEmptyView(View emptyView);

}
