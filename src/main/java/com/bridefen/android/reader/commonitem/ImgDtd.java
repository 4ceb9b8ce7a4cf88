/*
 * Describes one image element: position and size, source, action type, an optional floating area,
 * FocusDtd hot zones attached to the image, rotation, shape type, path points and a ColumnDtd.
 * Size defaults to 320 by 480, and src and actionType default to empty strings. The float area
 * starts at 0, so a new image is not floating. focusArray is created on the first addFocus, and
 * getFocusArray returns null until then.
 */
package com.bridefen.android.reader.commonitem;

import com.bridefen.android.vcpaper.commonitem.ColumnDtd;

import java.util.ArrayList;
import java.util.List;

/***
 * 图片数据
 */
public class ImgDtd extends BaseDtd {
    /***
     * 图片x属性
     */
    private int x = 0;
    /***
     * 图片y属性
     */
    private int y = 0;
    /***
     * 图片宽度
     */
    private int width = 320;
    /***
     * 图片高度
     */
    private int height = 480;
    /***
     * 图片src
     */
    private String src = "";
    /** 动作类型 */
    private String actionType = "";
    /***
     * 浮动X属性
     */
    private int floatAreaX = 0;
    /***
     * 浮动Y属性
     */
    private int floatAreaY = 0;
    /***
     * 浮动图片宽度
     */
    private int floatAreaWidth = 0;
    /******
     * 浮动图片高度
     */
    private int floatAreaHeight = 0;

    /***
     * FocusDtd数组
     */
    private List<FocusDtd> focusArray;

    /** 图层旋转度 */
    private String rotation_angle;

    /** 旋转中心点 */
    private String view_point;
    /** "type":  "rect", "circle" */
    private String type;
    /** 路径节点数据 */
    private String pathPoints;
    /**
     * 组件属性
     */
    private ColumnDtd columnDtd;

    /**
     * Appends in call order with no duplicate check, so the same FocusDtd can be listed twice.
     */
    public void addFocus(FocusDtd focusDtd) {
        if (this.focusArray == null) {
            this.focusArray = new ArrayList<FocusDtd>();
        }
        this.focusArray.add(focusDtd);
    }

    public String getActionType() {
        return actionType;
    }

    public ColumnDtd getColumnDtd() {
        return columnDtd;
    }

    public int getFloatAreaHeight() {
        return floatAreaHeight;
    }

    public int getFloatAreaWidth() {
        return floatAreaWidth;
    }

    public int getFloatAreaX() {
        return floatAreaX;
    }

    public int getFloatAreaY() {
        return floatAreaY;
    }

    public List<FocusDtd> getFocusArray() {
        return focusArray;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Rotation angle, rotation centre, type and path points are kept as raw strings and are not
     * parsed or checked here; each stays null until set.
     */
    public String getPathPoints() {
        return pathPoints;
    }

    public String getRotation_angle() {
        return rotation_angle;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public String getView_point() {
        return view_point;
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

    /** 是否是浮动的图片 */
    public boolean isFloat() {
        // Both sides must strictly exceed 1: a 2 by 2 area is floating, but 1 by 100 or 100 by 1
        // is not. The float X and Y play no part in the decision.
        if (floatAreaWidth > 1 && floatAreaHeight > 1) {
            return true;
        }
        return false;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setColumnDtd(ColumnDtd columnDtd) {
        this.columnDtd = columnDtd;
    }

    public void setFloatAreaHeight(int floatAreaHeight) {
        this.floatAreaHeight = floatAreaHeight;
    }

    /**
     * Setting the float area's width or height directly changes what isFloat reports; both must be
     * above 1 for the image to float.
     */
    public void setFloatAreaWidth(int floatAreaWidth) {
        this.floatAreaWidth = floatAreaWidth;
    }

    public void setFloatAreaX(int floatAreaX) {
        this.floatAreaX = floatAreaX;
    }

    public void setFloatAreaY(int floatAreaY) {
        this.floatAreaY = floatAreaY;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPathPoints(String pathPoints) {
        this.pathPoints = pathPoints;
    }

    public void setRotation_angle(String rotation_angle) {
        this.rotation_angle = rotation_angle;
    }

    /**
     * Replaces the empty-string default; passing null makes getSrc return null instead of "".
     */
    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView_point(String view_point) {
        this.view_point = view_point;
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
