/*
 * Audio element description: a source, an autostart flag, a box given by x, y, width and height,
 * and a progress bar with its own position, size and a visibility string. It also holds play and
 * pause image names, a repeat mode code and an interrupt string. Every value is stored as given,
 * and nothing is validated or derived here.
 */
package com.bridefen.android.reader.commonitem;

public class TouchAudioDtd extends BaseDtd {
	/**
	 * Null until setSrc is called; autostart is off by default.
	 */
	private String src=null;
	private boolean autostart = false;
	private int x;
	private int y;
	private int width;	
	private int height;	
	/**
	 * Defaults to "hidden"; other values are accepted unchecked.
	 */
	private String progressbar="hidden";	
	/**
	 * The bar position and size ints default to 0 until set.
	 */
	private int barX;
	private int barY;
	private int barWith;
	private int barHeigth;
	private String playImg;
	private String pauseImag;
	private int repeat;//1代表循环0不循环2重复n次
	private String interrupt;//0代表不终止继续 其余为html页
	
	public int getBarHeigth() {
		return barHeigth;
	}
	public int getBarWith() {
		return barWith;
	}
	public int getBarX() {
		return barX;
	}
	public int getBarY() {
		return barY;
	}
	public int getHeight() {
		return height;
	}
	public String getInterrupt() {
		return interrupt;
	}
	public String getPauseImag() {
		return pauseImag;
	}
	public String getPlayImg() {
		return playImg;
	}
	public String getProgressbar() {
		return progressbar;
	}
	/**
	 * Returns the raw mode code only; this class has no field for the count used by the
	 * repeat-n-times mode.
	 */
	public int getRepeat() {
		return repeat;
	}
	public String getSrc() {
		return src;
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
	public boolean isAutostart() {
		return autostart;
	}
	public void setAutostart(boolean autostart) {
		this.autostart = autostart;
	}
	public void setBarHeigth(int barHeigth) {
		this.barHeigth = barHeigth;
	}
	public void setBarWith(int barWith) {
		this.barWith = barWith;
	}
	public void setBarX(int barX) {
		this.barX = barX;
	}
	public void setBarY(int barY) {
		this.barY = barY;
	}
	public void setHeight(int height) {
		this.height = height;
	}
	public void setInterrupt(String interrupt) {
		this.interrupt = interrupt;
	}
	public void setPauseImag(String pauseImag) {
		this.pauseImag = pauseImag;
	}
	public void setPlayImg(String playImg) {
		this.playImg = playImg;
	}
	public void setProgressbar(String progressbar) {
		this.progressbar = progressbar;
	}
	public void setRepeat(int repeat) {
		this.repeat = repeat;
	}
	public void setSrc(String src) {
		this.src = src;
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
