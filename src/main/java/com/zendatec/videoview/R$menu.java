package com.zendatec.videoview;

/**
 * This is the menu resource ID, and it is unrelated to the view ID action_settings. The two share
 * a name but have different values.
 */
public final class R$menu {
    public static final int main = 2131623938;
}
