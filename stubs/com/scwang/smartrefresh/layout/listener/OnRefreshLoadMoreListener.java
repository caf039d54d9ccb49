/* Stand-in for SmartRefreshLayout 1.x (not served): 1.x combined listener, handed to the 2.0.5 kernel. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
