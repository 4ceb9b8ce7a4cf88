// Replacement for PullToRefreshSwipeMenuListView's OnMenuItemClickListener (cn.swu.*, obfuscated names
// as the app calls them): position is the row's adapter position, index the button's.
package cn.swu.pulltorefreshswipemenulistviewsample;

import cn.swu.b.a_2;

public interface m_2 {
    void onMenuItemClick(int position, a_2 menu, int index);
}
