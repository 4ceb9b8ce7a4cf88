// Replacement for the swipe-menu list's SwipeMenuCreator (cn.swu.*, obfuscated names as the app calls
// them): fills the swipe menu of each row.
package cn.swu.b;

public interface c_2 {
    void create(a_2 menu);
}
