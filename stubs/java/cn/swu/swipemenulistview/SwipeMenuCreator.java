// Replacement for the swipe-menu list's SwipeMenuCreator: fills the swipe menu of each row.
package cn.swu.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
