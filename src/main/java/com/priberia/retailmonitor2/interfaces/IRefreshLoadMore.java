/*
 * Lets one implementer expose both its pull-to-refresh layout and its load-more footer holder.
 */
package com.priberia.retailmonitor2.interfaces;

import android.support.v4.widget.SwipeRefreshLayout;

import com.priberia.retailmonitor2.gui.viewholders.LoadMoreFooterHolder;

public interface IRefreshLoadMore {
    public SwipeRefreshLayout getRefreshLayout();
    public LoadMoreFooterHolder getFooter();
}
