// Stand-in for SmartRefreshLayout 1.x's RefreshState (not served): the pull-to-refresh states shown by header/footer.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}
