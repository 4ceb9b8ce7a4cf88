/*
 * Describes a group of EGElementDtd entries shown in one area, with its position and size. It
 * records how the user switches between entries (click or slip), the slip direction, the click
 * selection mode, autoplay and an interval. The string constants name the expected values, but the
 * setters store any string, so code comparing switchMethod or the others must allow for values
 * outside them. groupArray is created on the first addGroupArray, and getGroupArray returns null
 * before that.
 */
package com.bridefen.android.reader.commonitem;

import com.bridefen.android.vcpaper.commonitem.ColumnDtd;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组元素，包含显示图文声影的元素数组
 */
public class ElementGroupDtd extends BaseDtd {

    /** 写死的属性 */
    public static final String SWITCH_METHOD_CLICK = "click";
    /**
     * The string values, not the Java names, are what gets compared, so renaming a constant leaves
     * behaviour alone while editing its text changes what matches.
     */
    public static final String SWITCH_METHOD_SLIP = "slip";

    /**
     * SLIP_ACTION values are meant for slipAction, and CLICK_SELECT_TYPE values for
     * clickSelectType.
     */
    public static final String SLIP_ACTION_HORZIONTAL = "horizontal";
    public static final String SLIP_ACTION_VETTICAL = "vertical";

    public static final String CLICK_SELECT_TYPE_SINGLE = "single";
    public static final String CLICK_SELECT_TYPE_MULTIPLE = "multiple";

    /**
     * 切换方式
     */
    private String switchMethod;

    /**
     * 轮播时长
     */
    private long internal;

    /**
     * 滑动方向
     */
    private String slipAction;

    /**
     * 单击选择方式
     */
    private String clickSelectType;

    /**
     * 存放消息数组；数组中包含一组显示信息
     */
    private List<EGElementDtd> groupArray;

    /**
     * 是否自动播放.否：false
     */
    private boolean autoPlay = false;

    /**
     * 设置类型
     */
    private String setType;

    public void addGroupArray(EGElementDtd egElementDtd) {
        if (this.groupArray == null) {
            this.groupArray = new ArrayList<EGElementDtd>();
        }
        this.groupArray.add(egElementDtd);
    }

    public String getClickSelectType() {
        return clickSelectType;
    }

    public List<EGElementDtd> getGroupArray() {
        return groupArray;
    }

    /**
     * The size and position getters read fields declared further down the class, which Java
     * allows; all four of those fields start at 0.
     */
    public int getHeight() {
        return height;
    }

    public long getInternal() {
        return internal;
    }

    public String getSetType() {
        return setType;
    }

    public String getSlipAction() {
        return slipAction;
    }

    public String getSwitchMethod() {
        return switchMethod;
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

    /**
     * 组件的宽度，单位是页面相对逻辑尺寸点。
     */
    private int width;
    /**
     * 组件的高度，单位是页面相对逻辑尺寸点。
     */
    private int height;

    /**
     * 组件的左上角X，单位：逻辑尺寸点。
     */
    private int x = 0;

    /**
     * 组件的左上角Y，单位：逻辑尺寸点。
     */
    private int y = 0;

    /**
     * 组件属性
     */
    private ColumnDtd columnDtd;
    
    /**
     * columnDtd comes from the vcpaper package and is only held here; it stays null until set.
     */
    public ColumnDtd getColumnDtd() {
        return columnDtd;
    }

    public void setColumnDtd(ColumnDtd columnDtd) {
        this.columnDtd = columnDtd;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setClickSelectType(String clickSelectType) {
        this.clickSelectType = clickSelectType;
    }

    /**
     * Replaces the whole list; a later addGroupArray appends to this same list object, so it must
     * be mutable.
     */
    public void setGroupArray(List<EGElementDtd> groupArray) {
        this.groupArray = groupArray;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInternal(long internal) {
        this.internal = internal;
    }

    public void setSetType(String setType) {
        this.setType = setType;
    }

    public void setSlipAction(String slipAction) {
        this.slipAction = slipAction;
    }

    public void setSwitchMethod(String switchMethod) {
        this.switchMethod = switchMethod;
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
