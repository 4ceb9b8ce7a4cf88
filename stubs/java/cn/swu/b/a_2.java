// Replacement for the swipe-menu list's SwipeMenu (cn.swu.*, obfuscated names as the app calls them):
// the buttons shown behind a row when it is swiped aside.
package cn.swu.b;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final List<d_2> items = new ArrayList<d_2>();

    /** addMenuItem */
    public void a(d_2 item) {
        items.add(item);
    }

    public List<d_2> getMenuItems() {
        return items;
    }
}
