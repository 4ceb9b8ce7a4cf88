/*
 * Describes one page: its id, href, title and media type, a parse status, its place in a parent
 * and sub-page tree, and the lists of text, image, video, input, focus, command, audio and other
 * elements it shows. Element lists fill through add methods that create the list on the first call
 * and append in call order. Some getters also create an empty list when none exists, so they never
 * return null. Others return null until something is added, and parent and child links are
 * separate fields that are set one by one.
 */
package com.bridefen.android.reader.commonitem;

import android.text.TextUtils;

import com.bridefen.android.vcpaper.commonitem.MenubarDtd;

import java.util.ArrayList;
import java.util.List;

public class PageDtd {
	/**
	 * Values for status: a new page starts unparsed (0), and
	 * setStatus(PAGE_XML_PARSE_STATUE_PARSED) marks it parsed; nothing in this class changes
	 * status on its own.
	 */
	public final static int PAGE_XML_PARSE_STATUE_UNPARSED = 0;
	public final static int PAGE_XML_PARSE_STATUE_PARSED = 1;
	
	/**
	 * Values mediaType may hold; this class stores mediaType as given and never checks it against
	 * these.
	 */
	public final static String PAGE_MEDIA_TYPE_CONTENT = "Application/x-BrideFen-Content";
	public final static String PAGE_MEDIA_TYPE_INDEX = "Application/x-BrideFen-Index";
	public final static String PAGE_MEDIA_TYPE_COVER = "Application/x-BrideFen-Cover";
	public final static String PAGE_MEDIA_TYPE_HIDDEN = "Application/x-BrideFen-Hidden";
	
    public static final String DMM_LAYOUT_ORIENTATION_VERTICAL = "vertical";
    public static final String DMM_LAYOUT_ORIENTATION_HORIZONTAL = "horizontal";
	
	private String id;
	private String href;
	private String mediaType;
	private String title;
	private String thumbnail;
	private String type;
	private boolean isDownload;
	private boolean firstPage;//标识是否首页
	
	/**
	 * False by default; only setbSubPage changes it.
	 */
	private boolean bSubPage = false;
	//标记子页所在父页面的哪一页中
	private int ChildPageIndex;
	
	//标记页面所属栏目信息
	private String columnName;
	
	//页面子页对象列表
	private List<PageDtd> subPages;
	
	private int status = PAGE_XML_PARSE_STATUE_UNPARSED;
	
	//父页面对象
	private PageDtd parentPage;
	
	//页面底部栏
	private MenubarDtd menubarDtd;
	
	//页面背景图片相关的属性
	private BgImageDtd bgImage = null;
	
	//页面背景音频相关的属性
	private AudioDtd audio = null;
	
	//页面包含的视频元素对象列表
	private List<VideoDtd> videoArray = null;
	
	//页面包含的文字元素对象列表
	private List<TextDtd> textArray = null;
	
	//页面包含的Focus对象列表
	private List<FocusDtd> focusArray = null;
	
	//页面包含的输入框元素对象列表
	private List<InputDtd> inputArray = null;
	
	//页面包含的图片元素对象列表
	private List<ImgDtd> imgArray = null;
	
	//页面包含的img组数组
	private List<ElementGroupDtd> elementGroupArray = null;

	//配置命令列表
	private List<CmdDtd> cmdDtds;
	
	//页面包含的touchAudio对象列表
	private List<TouchAudioDtd> touchAudios;
	
	//页面包含的DynamicADDtd对象列表
	private List<DynamicADDtd> dynamicADDtdArray;
	
	//页面图片对象切换的src数组
	private List<String> srcList;
	
	//Dtd 所属的ImgSeriesDtd列表
	private List<ImgSeriesDtd> imgSeriesDtdList;
	
	//richtext的属性列表
	private List<RichTextData> richTextArray;
	
	/**
	 * Same create-then-append pattern as every add method here: the list is allocated on the first
	 * call and duplicate entries are kept.
	 */
	public void AddElementGroup(ElementGroupDtd egd)
	{
		if(null == elementGroupArray)
			elementGroupArray = new ArrayList<ElementGroupDtd>();
		elementGroupArray.add(egd);
	}	
	
	public void addAudios(TouchAudioDtd tad)
	{
		if(null == touchAudios)
			touchAudios = new ArrayList<TouchAudioDtd>();
		touchAudios.add(tad);
	}
	
	public void addCmd(CmdDtd cmdDtd)
	{
		if(null == cmdDtds)
			cmdDtds = new ArrayList<CmdDtd>();
		cmdDtds.add(cmdDtd);
	}
	
	public void addDynamicADDtd(DynamicADDtd dynamicAD)
	{
		if(null == dynamicADDtdArray)
			dynamicADDtdArray = new ArrayList<DynamicADDtd>();
		dynamicADDtdArray.add(dynamicAD);
	}
	
	public void addFocus(FocusDtd fd)
	{
		if(null == focusArray)
			focusArray = new ArrayList<FocusDtd>();
		focusArray.add(fd);
	}
	
	public void addImg(ImgDtd id)
	{
		if(null == imgArray)
			imgArray = new ArrayList<ImgDtd>();
		imgArray.add(id);
	}
	
	public void addImgSeriesDtdList(ImgSeriesDtd imgSeriesList)
	{
		if(null == imgSeriesDtdList)
			imgSeriesDtdList = new ArrayList<ImgSeriesDtd>();
		
		imgSeriesDtdList.add(imgSeriesList);
	}
	
	public void addInput(InputDtd id)
	{
		if(null == inputArray)
			inputArray = new ArrayList<InputDtd>();
		inputArray.add(id);
	}	
	
	public void addRichText(RichTextData rt)
	{
		if(null == richTextArray)
			richTextArray = new ArrayList<RichTextData>();
		richTextArray.add(rt);
	}
	
	/**
	 * Unlike the other adders, this one skips null and empty strings through TextUtils.isEmpty, so
	 * the list stays null if every src passed was empty; adding "" and then "a.png" gives a
	 * one-element list.
	 */
	public void addSrcList(String src)
	{
		if(!TextUtils.isEmpty(src))
		{
			if(null == srcList)
				srcList = new ArrayList<String>();
			srcList.add(src);
		}
	}
	
	/**
	 * Only appends: it does not set the child's parentPage, bSubPage or ChildPageIndex, and the
	 * same page can be added twice.
	 */
	public void addSubPage(PageDtd subPageDtd)
	{
		if(null == subPages)
			subPages = new ArrayList<PageDtd>();
		subPages.add(subPageDtd);
	}
	
	public void addText(TextDtd td)
	{
		if(null == textArray)
			textArray = new ArrayList<TextDtd>();
		textArray.add(td);
	}
	
	
	public void addVideo(VideoDtd vd)
	{
		if(null == videoArray)
			videoArray = new ArrayList<VideoDtd>();
		videoArray .add(vd);
	}
	/**
	 * Pairs with setAudio and returns null until that is called.
	 */
	public AudioDtd getAudiodtd() {
		return audio;
	}
	
	/**
	 * Pairs with setBgImage and returns null until that is called.
	 */
	public BgImageDtd getBgImgdtd() {
		return bgImage;
	}
	
	public int getChildPageIndex() {
		return ChildPageIndex;
	}
	/**
	 * Returns null until addCmd is called, and the same holds for getDynamicADDtdArray,
	 * getImgSeriesDtdList, getSrcList, getSubPages and getTouchAudios.
	 */
	public List<CmdDtd> getCmdDtds() {
		return cmdDtds;
	}
	
	public String getColumnName() {
		return columnName;
	}
	
	
	public List<DynamicADDtd> getDynamicADDtdArray() {
		return dynamicADDtdArray;
	}
	
	/**
	 * Creates and stores an empty list when none exists, so the result is never null and anything
	 * the caller adds to it stays on the page.
	 */
	public List<ElementGroupDtd> getElementGroupArray() {
		if(null == elementGroupArray)
			elementGroupArray = new ArrayList<ElementGroupDtd>();		
		return elementGroupArray;
	}
	
	/**
	 * Same never-null rule as getElementGroupArray.
	 */
	public List<FocusDtd> getFocusArray() {
		if(null == focusArray)
			focusArray = new ArrayList<FocusDtd>();
		return focusArray;
	}
	public String getHref() {
		return href;
	}
	public String getId() {
		return id;
	}
	
	public List<ImgDtd> getImgArray() {
		if(null == imgArray)
			imgArray = new ArrayList<ImgDtd>();
		return imgArray;
	}
	
	public List<ImgSeriesDtd> getImgSeriesDtdList() {
		return imgSeriesDtdList;
	}
	
	public List<InputDtd> getInputArray() {
		if(null == inputArray)
			inputArray = new ArrayList<InputDtd>();
		return inputArray;
	}
	
	public String getMediaType() {
		return mediaType;
	}
	
	public MenubarDtd getMenubarDtd() {
		return menubarDtd;
	}
	/**
	 * Null unless setParentPage was called.
	 */
	public PageDtd getParentPage() {
		return parentPage;
	}

	public List<RichTextData> getRichTextArray() {
		if(richTextArray == null)
			richTextArray = new ArrayList<RichTextData>();
		return richTextArray;
	}

	public List<String> getSrcList() {
		return srcList;
	}
	public int getStatus() {
		return status;
	}
	public List<PageDtd> getSubPages() {
		return subPages;
	}
	
	public List<TextDtd> getTextArray() {
		if(null == textArray)
			textArray = new ArrayList<TextDtd>();

		return textArray;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public String getTitle() {
		return title;
	}
	public List<TouchAudioDtd> getTouchAudios() {
		return touchAudios;
	}
	public String getType() {
		return type;
	}
	
	/**
	 * Never null, even after setVideoArray(null): the next call here replaces the null with a
	 * fresh empty list.
	 */
	public List<VideoDtd> getVideoArray() {
		if(null == videoArray)
			videoArray = new ArrayList<VideoDtd>();
		return videoArray;
	}	
	
	public boolean isDownload() {
		return isDownload;
	}
	public boolean isFirstPage() {
		return firstPage;
	}
	public boolean isbSubPage() {
		return bSubPage;
	}
	
	
	
	public void setAudio(AudioDtd audio) {
		this.audio = audio;
	}
	
	public void setBgImage(BgImageDtd bgImage) {
		this.bgImage = bgImage;
	}
	
	public void setChildPageIndex(int childPageIndex) {
		ChildPageIndex = childPageIndex;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	
	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public void setHref(String href) {
		this.href = href;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}
	
	public void setMenubarDtd(MenubarDtd menubarDtd) {
		this.menubarDtd = menubarDtd;
	}
	
	public void setParentPage(PageDtd parentPage) {
		this.parentPage = parentPage;
	}	
	
	/**
	 * Accepts any int; the PAGE_XML_PARSE_STATUE_ constants are the only values this class
	 * defines.
	 */
	public void setStatus(int status) {
		this.status = status;
	}	
	
	/**
	 * Replaces the whole child list, so pages added earlier through addSubPage are dropped, and
	 * passing null makes getSubPages return null again.
	 */
	public void setSubPages(List<PageDtd> subPages) {
		this.subPages = subPages;
	}
	
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * Stores the given list reference itself, so later addVideo calls append to the caller's list.
	 */
	public void setVideoArray(List<VideoDtd> videoArray) {
		this.videoArray = videoArray;
	}
	
	public void setbSubPage(boolean bSubPage) {
		this.bSubPage = bSubPage;
	}
	
}
