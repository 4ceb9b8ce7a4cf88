/*
 * Holds the configuration of an opened book: package identity, metadata, layout size, scale and
 * offset, encryption settings, channel data, catalogs and the page list. Layout code reads the
 * scale factor and offsets to place layers, and channel lookups match names ignoring case.
 * getPageDtd finds a page or sub-page by id and, when its status is 0, parses its XML from a file,
 * internal storage or a decrypted string, depending on locationType and encryption.
 * getPageDtdByHref finds by href without parsing. Most members are plain getters and setters with
 * no checks.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;

import com.bridefen.android.decryption.DecryptionFile;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.reader.commonitem.Catalog;
import com.bridefen.android.reader.commonitem.MetadataDtd;
import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.Spine;
import com.bridefen.android.reader.commonitem.ThumbnailDtd;
import com.bridefen.android.reader.parsefile.ParseReference;
import com.bridefen.android.reader.util.ReadInternalFiles;
import com.bridefen.android.vcpaper.commonitem.ColumnPage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BookConfig {
	private String dmmVersion;
	private String packageId;
	private MetadataDtd metaData;
	private String orientation;
	/**
	 * Prefix joined directly to each page href with no separator inserted, so path "book/" and
	 * href "p1.xml" give "book/p1.xml".
	 */
	private String path;
	private OpfDtd opfDtd;
	private ChannelList channels;
	private List<PageDtd> pages;
	private List<ColumnPage> columnXmlList;
	private List<ColumnPage> alticleXmlList;
	private Spine spinePages;// 包含所有章节页数
	private ArrayList<ArrayList<ThumbnailDtd>> thumbnailList;
	private int dmmLayoutWidth;
	private int dmmLayoutHeight;
	/**
	 * Compared with 1 in getPageDtd: 1 means page files are decrypted with key before parsing, and
	 * other values read them as plain XML.
	 */
	private int encryption;
	/**
	 * Compared with 1 in getPageDtd: 1 reads unencrypted pages as files on disk, and other values
	 * read them through ReadInternalFiles; the value is also passed to decryptionSmall.
	 */
	private int locationType;
	/**
	 * Passed with locationType to decryptionSmall when encryption is 1.
	 */
	private String key;
	/**
	 * The only scale getLayoutParas uses, for both axes; scaleX and scaleY are not read there.
	 */
	private float scaleFactor;// x和y轴的缩放比例

	// extra
	private int screenWidth;
	private int screenHeight;
	private float scaleX;
	private float scaleY;
	private int width;
	private int height;
	/**
	 * Pixel offset added to every scaled layer position in getLayoutParas.
	 */
	private int x;
	private int y;
	private int DisplayStyle;// 页面配置的显示类型
	private List<Catalog> listCatalogs; 
	private int pageTotalMum;
	
	
	public List<ColumnPage> getAlticleXmlList() {
		return alticleXmlList;
	}

	/**
	 * Returns the first channel whose name matches ignoring case, or null when none matches or no
	 * channels are set.
	 */
	public Channel getChanle(String name) {
		Channel tempChannel = null;
		if (channels != null && channels.getCount() > 0) {
			for (Channel c : channels.getChannels()) {
				if (c.getName().equalsIgnoreCase(name)) {
					tempChannel = c;
					break;
				}
			}
		}
		return tempChannel;
	}

	public ChannelList getChannels() {
		return channels;
	}

	public List<ColumnPage> getColumnXmlList() {
		return columnXmlList;
	}

	public int getDisplayStyle() {
		return DisplayStyle;
	}

	public int getDmmLayoutHeight() {
		return dmmLayoutHeight;
	}

	public int getDmmLayoutWidth() {
		return dmmLayoutWidth;
	}

	public String getDmmVersion() {
		return dmmVersion;
	}

	public int getEncryption() {
		return encryption;
	}

	public int getHeight() {
		return height;
	}

	public String getKey() {
		return key;
	}

	public List<Catalog> getListCatalogs() {
		return listCatalogs;
	}

	public int getLocationType() {
		return locationType;
	}

	public MetadataDtd getMetaData() {
		return metaData;
	}

	/**
	 * Indexes into the content list of the first channel whose name matches channlename, ignoring
	 * case. Returns null for a negative id, an index at or past the list size, a zero count or no
	 * match. The search stops at the first matching channel even when it yields nothing. Example:
	 * with 3 items, id 2 returns the third and id 3 returns null.
	 */
	public NewsContent getNewsContent(int id, String channlename) {
		NewsContent tempNewsContent = null;
		if (channels != null && channels.getCount() > 0) {
			for (Channel c : channels.getChannels()) {
				if (c.getName().equalsIgnoreCase(channlename)) {
					if (id < 0) {
						return null;
					}
					if (c.getNewslist() != null
							&& c.getNewslist().getContentList() != null
							&& c.getNewslist().count > 0
							&& c.getNewslist().getContentList().size() > 0
							&& c.getNewslist().getContentList().size() > id) {
						tempNewsContent = c.getNewslist().getContentList()
								.get(id);
					}
					break;
				}
			}
		}
		return tempNewsContent;
	}

	public OpfDtd getOpfDtd() {
		return opfDtd;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getPackageId() {
		return packageId;
	}

	/**
	 * Returns the page or sub-page with this id, or null when none matches or when id or the page
	 * list is empty. Each top-level page is compared first, then its sub-pages, before moving to
	 * the next top-level page. A match with status 0 is parsed from its source first; if the
	 * source cannot be read, the unparsed entry is returned.
	 */
	public PageDtd getPageDtd(Context context, String id) {
		PageDtd tempPageDtd = null;
		if (id == null || "".equals(id) || pages == null
				|| pages.size() < 1) {
			return null;
		}

		for (PageDtd page : pages) {
			if (page.getId().equals(id)) {
				// Status 0 is the only case that triggers parsing; any other status returns the
				// entry as stored.
				if (page.getStatus() == 0) {
					ParseReference parseReference = new ParseReference();
					// For top-level pages, encryption 1 makes the same decryption call in both
					// branches; locationType only chooses between a file on disk (1) and
					// ReadInternalFiles (other values) for plain pages.
					if(locationType==1){
						if (encryption==1) {
							String decString = DecryptionFile.decryptionSmall(context, locationType, key, path+page.getHref());
							if (decString != null) {
								// The parser's return value replaces the loop variable, so the
								// parsed object is what gets returned.
								page = parseReference.parseXmlFeed(decString,page);
	                        }
						} else{
							File f = new File(path+page.getHref());
							if (f.exists()) {
								page = parseReference.parseXmlFeed(f, page);
							}
						}
					}else{
						if (encryption==1) {
							String decString = DecryptionFile.decryptionSmall(context, locationType, key, path+page.getHref());
							if (decString != null) {
								page = parseReference.parseXmlFeed(decString,page);
	                        }
						} else{
							InputStream inputStream = new ReadInternalFiles().readInternalFile(
									path+page.getHref(),
									context);
							if (inputStream != null) {
								page = parseReference.parseXmlFeed(inputStream,page);
								try {
									inputStream.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
				// Breaking here ends the search; the sub-pages of this page are not checked.
				tempPageDtd = page;
				break;
			}
			// Reached only when this top-level page did not match.
			if (page.getSubPages() != null) {
				for (int i = 0; i < page.getSubPages().size(); i++) {
					PageDtd tem = page.getSubPages().get(i);
					if (tem.getId().equals(id)) {
						if (tem.getStatus() == 0) {
							ParseReference parseReference = new ParseReference();
							// Here encryption is tested before locationType, giving the same three
							// sources as above. Whenever a source is missing, the unparsed
							// sub-page is returned at once, without setChildPageIndex.
							if (encryption==1) {
								String decString = DecryptionFile.decryptionSmall(context, locationType, key, path+tem.getHref());
								if (decString != null) {
									tem = parseReference.parseXmlFeed(decString,tem);
		                        } else{
									return tem;
								}
							} else if(locationType==1){
								File f = new File(path+tem.getHref());
								if (f.exists()) {
									tem = parseReference.parseXmlFeed(f, tem);
								} else{
									return tem;
								}
							}else{
								InputStream inputStream = new ReadInternalFiles()
								.readInternalFile(path+ tem.getHref(),
										context);
								if (inputStream != null) {
									tem = parseReference.parseXmlFeed(inputStream, tem);
								} else{
									return tem;
								}
							}
						}
						// The index is 1-based: the first sub-page (i = 0) gets 1.
						tem.setChildPageIndex(i+1);
						return tem;
					}
				}
			}
		}
		return tempPageDtd;
	}
	/**
	 * Same search order as getPageDtd but by href, with no parsing and no child index set, so
	 * returned pages keep whatever state they already had.
	 */
	public PageDtd getPageDtdByHref(Context context, String href) {
		PageDtd tempPageDtd = null;
		if (href == null || "".equals(href) || pages == null
				|| pages.size() < 1) {
			return null;
		}

		for (PageDtd page : pages) {
			if (page.getHref().equals(href)) {
				tempPageDtd = page;
				break;
			}
			if (page.getSubPages() != null) {
				for (int i = 0; i < page.getSubPages().size(); i++) {
					PageDtd tem = page.getSubPages().get(i);
					if (tem.getHref().equals(href)) {
						return tem;
					}
				}
			}
		}
		return tempPageDtd;
	}
	public int getPageTotalMum() {
		return pageTotalMum;
	}

	public List<PageDtd> getPages() {
		return pages;
	}

	public String getPath() {
		return path;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public Spine getSpinePages() {
		return spinePages;
	}

	public ArrayList<ArrayList<ThumbnailDtd>> getThumbnailList() {
		return thumbnailList;
	}

	/**
	 * Always the fixed id "title".
	 */
	public String getTitlePageId() {
		return "title";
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
	 * @param alticleXmlList
	 *            要设置的 alticleXmlList
	 */
	public void setAlticleXmlList(List<ColumnPage> alticleXmlList) {
		this.alticleXmlList = alticleXmlList;
	}

	/**
	 * @param channels
	 *            要设置的 channels
	 */
	public void setChannels(ChannelList channels) {
		this.channels = channels;
	}

	/**
	 * @param columnXmlList
	 *            要设置的 columnXmlList
	 */
	public void setColumnXmlList(List<ColumnPage> columnXmlList) {
		this.columnXmlList = columnXmlList;
	}

	/**
	 * @param displayStyle
	 *            the displayStyle to set
	 */
	public void setDisplayStyle(int displayStyle) {
		DisplayStyle = displayStyle;
	}

	/**
	 * @param dmmLayoutHeight
	 *            要设置的 dmmLayoutHeight
	 */
	public void setDmmLayoutHeight(int dmmLayoutHeight) {
		this.dmmLayoutHeight = dmmLayoutHeight;
	}

	/**
	 * @param dmmLayoutWidth
	 *            要设置的 dmmLayoutWidth
	 */
	public void setDmmLayoutWidth(int dmmLayoutWidth) {
		this.dmmLayoutWidth = dmmLayoutWidth;
	}

	/**
	 * @param dmmVersion
	 *            要设置的 dmmVersion
	 */
	public void setDmmVersion(String dmmVersion) {
		this.dmmVersion = dmmVersion;
	}

	/**
	 * @param encryption
	 *            要设置的 encryption
	 */
	public void setEncryption(int encryption) {
		this.encryption = encryption;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * @param key
	 *            要设置的 key
	 */
	public void setKey(String key) {
		this.key = key;
	}

	public void setListCatalogs(List<Catalog> listCatalogs) {
		this.listCatalogs = listCatalogs;
	}

	/**
	 * @param locationType
	 *            要设置的 locationType
	 */
	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	/**
	 * @param metaData
	 *            要设置的 metaData
	 */
	public void setMetaData(MetadataDtd metaData) {
		this.metaData = metaData;
	}

	public void setOpfDtd(OpfDtd opfDtd) {
		this.opfDtd = opfDtd;
	}

	/**
	 * @param orientation
	 *            要设置的 orientation
	 */
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	/**
	 * @param packageId
	 *            要设置的 packageId
	 */
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}

	public void setPageTotalMum(int pageTotalMum) {
		this.pageTotalMum = pageTotalMum;
	}

	public void setPages(List<PageDtd> pages) {
		this.pages = pages;

	}

	/**
	 * @param path
	 *            要设置的 path
	 */
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * @param scaleFactor
	 *            要设置的 scaleFactor
	 */
	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	/**
	 * @param scaleX
	 *            要设置的 scaleX
	 */
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;
	}

	/**
	 * @param scaleY
	 *            要设置的 scaleY
	 */
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;
	}

	/**
	 * @param screenHeight
	 *            要设置的 screenHeight
	 */
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	/**
	 * @param screenWidth
	 *            the screenWidth to set
	 */
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public void setSpinePages(Spine spinePages) {
		this.spinePages = spinePages;
	}

	public void setThumbnailList(ArrayList<ArrayList<ThumbnailDtd>> thumbnailList) {
		this.thumbnailList = thumbnailList;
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
