/*
 * Models one entry of an element group: its order, selected and deselected button images, position
 * and size, an action type, and lists of audio, text, image, video and rich-text children. Each
 * child list stays null until its first add call creates an ArrayList. The matching setters
 * replace the list outright, and the getters return the live list, so callers must handle null and
 * any change they make lands in this object.
 */
package com.bridefen.android.reader.commonitem;

import java.util.ArrayList;
import java.util.List;

/**
 * 数组元素，包含单个显示图文声影的元素
 */
public class EGElementDtd extends BaseDtd {

    /**
     * 存储元素顺序
     */
    private int order;

    /**
     * btnImg
     */
    private String srcImgSelected;

    /**
     * unbtnImg
     */
    private String srcImgDeselected;

    /**
     * 音频
     */
    private List<AudioDtd> audioArray;

    /**
     * 文字
     */
    private List<TextDtd> textArray;
    /**
     * 图片
     */
    private List<ImgDtd> imgArray;
    
    /**
     * image宽
     */
    private int width;
    /**
     * image高
     */
    private int height;
    /**
     * x坐标
     */
    private int x = 0;
    /**
     * y坐标
     */
    private int y = 0;

    /** 动作类型 */
    private String actionType;
    
    /**
     * 视频
     */
    private List<VideoDtd> videoArray;
    
    /**
     * 富文本
     */
    private List<RichTextData> richTextArray;

    /**
     * After setAudioArray this appends to the caller's own list, which must therefore be mutable;
     * the same holds for the other add methods and their setters.
     */
    public void addAudio(AudioDtd audio) {
        if (this.audioArray == null) {
            this.audioArray = new ArrayList<AudioDtd>();
        }
        this.audioArray.add(audio);
    }

    public void addImg(ImgDtd img) {
        if (this.imgArray == null) {
            this.imgArray = new ArrayList<ImgDtd>();
        }
        this.imgArray.add(img);
    }

    /**
     * Rich text has no replacing setter, so this is the only way to fill richTextArray, and
     * getRichTextArray returns null until it has been called once.
     */
    public void addRichText(RichTextData richText) {
        if (this.richTextArray == null) {
            this.richTextArray = new ArrayList<RichTextData>();
        }
        this.richTextArray.add(richText);
    }

    public void addText(TextDtd text) {
        if (this.textArray == null) {
            this.textArray = new ArrayList<TextDtd>();
        }
        this.textArray.add(text);
    }

    public void addVideo(VideoDtd video) {
        if (this.videoArray == null) {
            this.videoArray = new ArrayList<VideoDtd>();
        }
        this.videoArray.add(video);
    }

    public String getActionType() {
        return actionType;
    }

    public List<AudioDtd> getAudioArray() {
        return audioArray;
    }

    /**
     * Width and height default to 0 here, unlike the 320 by 480 defaults of ImgDtd and FocusDtd.
     */
    public int getHeight() {
        return height;
    }

    public List<ImgDtd> getImgArray() {
        return imgArray;
    }

    /**
     * Order is stored as given; nothing here sorts group entries by it or checks for duplicates.
     */
    public int getOrder() {
        return order;
    }

    public List<RichTextData> getRichTextArray() {
        return richTextArray;
    }

    public String getSrcImgDeselected() {
        return srcImgDeselected;
    }

    /**
     * Selected and deselected image sources are plain strings that start null and are never
     * checked against each other.
     */
    public String getSrcImgSelected() {
        return srcImgSelected;
    }
 
    public List<TextDtd> getTextArray() {
        return textArray;
    }

    public List<VideoDtd> getVideoArray() {
        return videoArray;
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

    public void setAudioArray(List<AudioDtd> audioArray) {
        this.audioArray = audioArray;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImgArray(List<ImgDtd> imgArray) {
        this.imgArray = imgArray;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSrcImgDeselected(String srcImgDeselected) {
        this.srcImgDeselected = srcImgDeselected;
    }

    public void setSrcImgSelected(String srcImgSelected) {
        this.srcImgSelected = srcImgSelected;
    }

    public void setTextArray(List<TextDtd> textArray) {
        this.textArray = textArray;
    }

    public void setVideoArray(List<VideoDtd> videoArray) {
        this.videoArray = videoArray;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * image左上角横坐标，以页面为坐标系
     * 
     * @param x
     */
    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

}
