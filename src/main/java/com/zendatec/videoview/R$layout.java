package com.zendatec.videoview;

/**
 * This is the ID of the controller layout, which is the one layout exposed here. The view IDs in
 * R$id are meant to be found after this layout has been inflated.
 */
public final class R$layout {
    public static final int controller_layout = 2130903203;
}
