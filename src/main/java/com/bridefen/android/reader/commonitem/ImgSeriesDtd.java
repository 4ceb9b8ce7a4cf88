/*
 * Describes an image sequence element: position and size, an ordered list of ImgSeriesElementDtd
 * frames, a delay, slip direction, autoplay, reverse order, repeat count and whether a switch
 * method was set. The frame list is created on the first add and is null before that. All other
 * members are stored as given with no checks. Autoplay, reverse and the switch flag start false,
 * and the numeric fields start at 0.
 */
package com.bridefen.android.reader.commonitem;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片序列数据表现对象
 */
public class ImgSeriesDtd extends BaseDtd {

	/** 元素对应的X坐标 */
	private int x;
	/** 元素对应的y坐标 */
	private int y;
	/** 元素对应的宽度 */
	private int width;
	/** 元素对应的高度 */
	private int height;

	/**
	 * 单位：毫秒 元素无设置切换方式默认为自动播放,间隔时间为延时时间。
	 */
	private long delayTime;

	/**
	 * 滑动方向 多个图片，id标识的图片序列滑动方向
	 */
	private String slipAction;
	/** 自动播放:默认autoplay=false */
	private boolean autoplay = false;
	/** 播放顺序 :默认reverse=false */
	private boolean reverse = false;

	/**
	 * 这里的repeat表示需要多重复播放几次，0永远重复
	 */
	private int repeat;

	/** 元素切换方式是否设置，click和slip二选一 */
	private boolean isSwitchMethod = false;

	/** 动作类型 */
	private String actionType;
	/**
	 * 系列图片信息
	 */
	private List<ImgSeriesElementDtd> imgSeriesElementDtdList;

	/** 路径节点数据 */
	private String pathPoints;

	/**
	 * Frames are appended in call order; their seq numbers are not used to sort the list or
	 * checked for duplicates.
	 */
	public void addImgSeriesElementDtdList(ImgSeriesElementDtd imgSeries) {
		if (this.imgSeriesElementDtdList == null) {
			this.imgSeriesElementDtdList = new ArrayList<ImgSeriesElementDtd>();
		}
		this.imgSeriesElementDtdList.add(imgSeries);
	}

	public String getActionType() {
		return actionType;
	}

	public long getDelayTime() {
		return delayTime;
	}

	public int getHeight() {
		return height;
	}

	public List<ImgSeriesElementDtd> getImgSeriesElementDtdList() {
		return imgSeriesElementDtdList;
	}

	public String getPathPoints() {
		return pathPoints;
	}

	/**
	 * The field default is 0, which per the field comment means endless repetition, so a series
	 * never given a repeat count loops forever.
	 */
	public int getRepeat() {
		return repeat;
	}

	public String getSlipAction() {
		return slipAction;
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

	public boolean isAutoplay() {
		return autoplay;
	}

	public boolean isReverse() {
		return reverse;
	}

	/**
	 * Reports only whether a switch method was flagged; which one, click or slip, is not held
	 * here.
	 */
	public boolean isSwitchMethod() {
		return isSwitchMethod;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setAutoplay(boolean autoplay) {
		this.autoplay = autoplay;
	}

	/**
	 * The parameter is named internal, but it sets delayTime, which is in milliseconds.
	 */
	public void setDelayTime(long internal) {
		this.delayTime = internal;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setImgSeriesElementDtdList(
			List<ImgSeriesElementDtd> imgSeriesElementDtdList) {
		this.imgSeriesElementDtdList = imgSeriesElementDtdList;
	}

	public void setPathPoints(String pathPoints) {
		this.pathPoints = pathPoints;
	}

	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}

	public void setSlipAction(String slipAction) {
		this.slipAction = slipAction;
	}

	public void setSwitchMethod(boolean isSwitchMethod) {
		this.isSwitchMethod = isSwitchMethod;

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
