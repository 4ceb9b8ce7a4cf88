// Replacement for PullToRefreshSwipeMenuListView's IXListViewListener (cn.swu.*, obfuscated names as the
// app calls them).
package cn.swu.pulltorefreshswipemenulistviewsample;

public interface l {
    void onRefresh();

    void onLoadMore();
}
