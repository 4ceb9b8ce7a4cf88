/*
 * Describes a hot zone on a page: its area, where and how long a marker shows, an action type, and
 * a destination with an optional target area. By default the zone is 320 by 480, the marker shows
 * for 2 seconds, the type is "page" and the destination is empty. isPopUp and getScr derive
 * answers from the destination fields; everything else is a plain accessor.
 */
package com.bridefen.android.reader.commonitem;

public class FocusDtd extends BaseDtd {

    /** 动作类型 */
    private String actionType;
    /** 热区显示时间，单位是秒 */
    private int signDuration = 2;
    /** 热区左上角X，单位：逻辑尺寸点 */
    private int x = 0;
    /** 热区左上角Y，单位：逻辑尺寸点 */
    private int y = 0;
    /** 热区宽度，单位是页面相对逻辑点 */
    private int width = 320;
    /** 热区高度，单位是页面相对逻辑点 */
    private int height = 480;
    /** 标记点显示X，单位：逻辑尺寸点 */
    private int signX = 0;
    /** 标记点显示Y，单位：逻辑尺寸点 */
    private int signY = 0;

    /** 目的地 */
    private String destination = "";
    /** 类型 */
    private String type = "page";
    /**
     * 目标打开区域X，单位：逻辑尺寸点
     */
    private int destinationAreaX = 0;
    /**
     * 目标打开区域Y，单位：逻辑尺寸点
     */
    private int destinationAreaY = 0;
    /**
     * 目标打开区域宽度，单位：逻辑尺寸点
     */
    private int destinationAreaWidth = 0;
    /**
     * 目标打开区域高度，单位：逻辑尺寸点
     */
    private int destinationAreaHeight = 0;

    /** 目标打开区域宽或高小于1时返回true */
    public boolean isPopUp() {
        // Either side below 1 is enough. The target area fields start at 0, so a zone is a pop-up
        // until both width and height are set to at least 1. For example, width 300 and height 0
        // gives true, while width 300 and height 200 gives false.
        if (destinationAreaWidth < 1 || destinationAreaHeight < 1) {
            return true;
        } else {
            return false;
        }
    }

    /** 获取目的地 */
    public String getDestination() {
        return destination;
    }

    /** 获取目标打开区域高度 */
    public int getDestinationAreaHeight() {
        return destinationAreaHeight;
    }

    /** 获取目标打开区域宽度 */
    public int getDestinationAreaWidth() {
        return destinationAreaWidth;
    }

    /** 获取目标打开区域X */
    public int getDestinationAreaX() {
        return destinationAreaX;
    }

    /** 获取目标打开区域Y */
    public int getDestinationAreaY() {
        return destinationAreaY;
    }

    public String getActionType() {
        return actionType;
    }

    public int getHeight() {
        return height;
    }

    public String getScr() {
        // Compares type case-insensitively, so "LINK" or "Link" also yields null, and any other
        // type, including the default "page", returns destination. type must not be null here, or
        // equalsIgnoreCase is called on null and throws NullPointerException.
        if (type.equalsIgnoreCase("link")) {
            return null;
        }
        return destination;
    }

    public int getSignDuration() {
        return signDuration;
    }

    public int getSignX() {
        return signX;
    }

    public int getSignY() {
        return signY;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    /**
     * Stores the value as given; a null destination is later returned by both getDestination and
     * getScr.
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setDestinationAreaHeight(int destinationAreaHeight) {
        this.destinationAreaHeight = destinationAreaHeight;
    }

    public void setDestinationAreaWidth(int destinationAreaWidth) {
        this.destinationAreaWidth = destinationAreaWidth;
    }

    public void setDestinationAreaX(int destinationAreaX) {
        this.destinationAreaX = destinationAreaX;
    }

    public void setDestinationAreaY(int destinationAreaY) {
        this.destinationAreaY = destinationAreaY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSignDuration(int signDuration) {
        this.signDuration = signDuration;
    }

    public void setSignX(int signX) {
        this.signX = signX;
    }

    public void setSignY(int signY) {
        this.signY = signY;
    }

    /**
     * The type decides getScr: setting "link" in any case makes getScr return null, while
     * getDestination still returns the stored value.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

}
