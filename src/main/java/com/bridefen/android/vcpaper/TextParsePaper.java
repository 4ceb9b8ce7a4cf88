/*
 * Turns one text cell of a paper page template into page content. parse reads the cell's markup
 * into a ColumnDtd: a column name, a list of content types and matching one-based news indexes.
 * getLayout, which needs parse to have run first, finds the channel of that column and the news
 * item at the index, and draws one element for the type at typeIndex. Elements include the title,
 * author, date, abstract, picture, URL text, a function button or a share widget. Views that show
 * the same news item are collected in PaperTemp under column name and news index. Taps open the
 * column page through ColumnClickListener, and touches are passed on to PaperReader.
 */
package com.bridefen.android.vcpaper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContent;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.reader.layout.BaseLayoutItem;
import com.bridefen.android.reader.layout.BookConfig;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;
import com.bridefen.android.vcpaper.commonitem.PapperTypeUtill;
import com.bridefen.android.vcpaper.layout.FunctionLayoutItem;
import com.bridefen.android.vcpaper.layout.NewsShareLayoutItem;
import com.bridefen.android.vcpaper.layout.PaperImgLayoutItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class TextParsePaper extends BaseLayoutItem implements View.OnTouchListener {
	public static final String TAG = "TextLayoutPaper";
	ColumnDtd columDtd;// 栏目布局信息
	TextDtd textDtd;// 文档的基本信息，除特殊功能以外，其它样式为整体赋值
	String indexPage;// 目录页面所要跳转到的页面

	/**
	 * Position in the type list that getLayout draws; it moves forward when a picture can't be
	 * laid out.
	 */
	private int typeIndex = 0;
	/**
	 * Zero-based: the layout's one-based index minus one, so the text "0" gives -1. It is 0 until
	 * set.
	 */
	private int newsIndex;// 该新闻为新闻列表中的第newsIndex条
	private ChannelList channels;

	/**
	 * 1 for sina and 2 for qq, set by parse from share markup; 0 otherwise.
	 */
	private int shareType = 0;
	private int functionType;

	/**
	 * Kept from getLayout so setClick and onTouch can reach the PaperReader.
	 */
	private Context contextD;

	public TextParsePaper(TextDtd td) {
		this.textDtd = td;
	}

	private void setClick(AbsoluteLayout container, BookConfig book, int newsIndex) {
		// An empty view over the cell's rectangle serves as the tap target for the whole cell,
		// whatever element is drawn under it.
		View view = new View(contextD);
		container.addView(
				view,
				getLayoutParas(book, textDtd.getX(), textDtd.getY(),
						textDtd.getWidth(), textDtd.getHeight()));
		// Taps are only wired when the page runs inside a PaperReader; otherwise the overlay does
		// nothing.
		if (contextD instanceof PaperReader) {
			PaperReader rd = (PaperReader) contextD;
			view.setOnClickListener(new ColumnClickListener(this, book, rd, newsIndex));
			view.setFocusable(true);
			view.setOnTouchListener(this);
			view.setLongClickable(true);
		}

	}

	/**
	 * Returns false on every path, including after the picture fallback below.
	 */
	public boolean getLayout(Context contextD, AbsoluteLayout container,
			BookConfig book, PageHead head) {
		this.contextD = contextD;
		channels = book.getChannels();
		NewsContent c = null;
		Channel channel = null;
		PaperNewsViews p = null;
		if (channels != null && channels.getCount() > 0) {
			for (int c1 = 0; c1 < channels.getChannels().size(); c1++) {
				// Takes the first channel whose name matches the column name, ignoring case.
				if (channels.getChannels().get(c1).getName().equalsIgnoreCase(columDtd.getColumnName())) {
					channel = channels.getChannels().get(c1);
					break;
				}
			}
			if (channel != null) {
				if (columDtd.getIndex().size() > 0) {
					 try {
					      // Only the first index entry counts here: "3" becomes news index 2. Text
					      // that isn't a number is ignored, and the earlier value is kept.
					      setNewsIndex(new Integer(columDtd.getIndex().get(0)) -1);
					    } catch(NumberFormatException nfe) {
					    } catch (Exception ex) {
					    }
				}
				if (getNewsIndex() < 0) {
					c = null;
				} else {
					// Each condition is checked before get, so a short or empty list leaves c
					// null.
					if (channel.getNewslist() != null
							&& channel.getNewslist().getContentList() != null
							&& channel.getNewslist().count > 0
							&& channel.getNewslist().getContentList().size() > 0
							&& channel.getNewslist().getContentList().size() >
							getNewsIndex()) {
						c = channel.getNewslist().getContentList().get(getNewsIndex());
					}
				}
			}
		} else {
			c = null;
		}
		if (getNewsIndex() != -1)// 每条新闻在PaperTemp当中都有一个固定的空间来存储它的view
		{
			// The first cell seen for a column creates its inner map. Later cells with the same
			// news index reuse the same holder, so the title, author, time and other views of one
			// news item end up together.
			if (!PaperTemp.getPaperMap().containsKey(
					columDtd.getColumnName())) {
				Map<Integer, PaperNewsViews> map = new HashMap<Integer, PaperNewsViews>();
				p = new PaperNewsViews();
				map.put(getNewsIndex(), p);
				PaperTemp.getPaperMap()
				.put(columDtd.getColumnName(), map);
			} else {
				Map<Integer, PaperNewsViews> map = PaperTemp
						.getPaperMap().get(columDtd.getColumnName());
				if (map.containsKey(getNewsIndex())) {
					p = map.get(getNewsIndex());
				} else {
					p = new PaperNewsViews();
					map.put(getNewsIndex(), p);
				}
			}
		}

		// A cell with no types draws nothing.
		if (columDtd.getType().size() == 0)
			return false;
		// Only the type at position typeIndex is drawn per call.
		if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__title))) {
			// Copies the template so the shared textDtd keeps its original content. A missing news
			// item gives an empty title.
			TextDtd td = new TextDtd();
			td.copy(textDtd);
			if (c == null) {
				td.setContent("");
			} else {
				td.setContent(c.getName());
			}
			TextLayoutItem item = new TextLayoutItem(td);
			item.getLayout(contextD, container, book, head);
			// The tap overlay is skipped only when the container is tagged "contentPage".
			if (container.getTag(R.id.tag_second) == null
					|| !container.getTag(R.id.tag_second)
					.equals("contentPage"))// 当不为内容页面时设置点击事件
				setClick(container, book, getNewsIndex());
			// The title stores limit 0 under tag_third, while the abstract stores its character
			// limit.
			item.getTextView().setTag(R.id.tag_third, 0);
			if (p != null)
				p.setTitleTextView(item.getTextView());
			setViews(item.getViews());

		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__author))) {
			TextDtd td = new TextDtd();
			td.copy(textDtd);
			if (c == null) {
				td.setContent("");
			} else {
				td.setContent(c.getAuthor());
			}
			TextLayoutItem item = new TextLayoutItem(td);
			item.getLayout(contextD, container, book, head);
			if (p != null)
				p.setAuthorTextView(item.getTextView());
			setViews(item.getViews());
		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__time))) {
			// c and p were already chosen from the first index entry above; only the later
			// newsIndex checks see this new value.
			if (columDtd.getIndex().size() > 0) {
				 // Uses entry typeIndex, not entry 0, so time cells can point at a different news item;
				 // non-numeric text throws here.
				 setNewsIndex(new Integer(columDtd.getIndex().get(typeIndex)) -1);
			}
			TextDtd td = new TextDtd();
			td.copy(textDtd);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// A news index of -1 shows today's date as yyyy-MM-dd, for example 2000-01-31 style
			// text. Otherwise it shows the item's time, or nothing when no item was found.
			if (getNewsIndex() == -1) {
				td.setContent(sdf.format(new Date()));
			} else {
				if (c == null)
					td.setContent("");
				else
					td.setContent(sdf.format(c.getTime()));
			}
			TextLayoutItem item = new TextLayoutItem(td);
			item.getLayout(contextD, container, book, head);
			if (getNewsIndex() != -1)
				p.setTimeTextView(item.getTextView());
			setViews(item.getViews());

		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type_abstract))) {
			TextDtd td = new TextDtd();
			td.copy(textDtd);
			// Number of characters that fit in the box, from font size, box size and book scale.
			int number = PaperTemp.getContentNum(td.getFontSize(),
					td.getHeight(), td.getWidth(), book.getScaleFactor());
			// When the cell's font size gives 0, the count is worked out again with a 12.0f font.
			if (number == 0) {
				number = PaperTemp.getContentNum(12.0f, td.getHeight(),
						td.getWidth(), book.getScaleFactor());
			}
			if (c == null) {
				td.setContent("");
			} else {
				String content = c.getDescription();
				// Text is cut only when a positive limit exists and is exceeded; with limit 40, a
				// 55-character description is cut and a 30-character one is shown whole.
				if (number > 0 && content.length() > number)
					td.setContent(PaperTemp.interceptionString(content, number));
				else
					td.setContent(c.getDescription());
			}
			TextLayoutItem item = new TextLayoutItem(td);
			item.getLayout(contextD, container, book, head);
			if (container.getTag(R.id.tag_second) == null
					|| !container.getTag(R.id.tag_second).equals("contentPage"))
				setClick(container, book, getNewsIndex());
			item.getTextView().setTag(R.id.tag_third, number);
			if (p != null)
				p.setAbstractTextView(item.getTextView());
			setViews(item.getViews());
		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type_picture))) {
			ImgDtd id = new ImgDtd();
			if (c == null || c.getPictureUrl() == null) {
				// The shared columDtd carries the news id, with 0 when there is no picture, so
				// later users of this ColumnDtd see the last value set.
				columDtd.setId(0);
				id.setSrc("");
			} else {
				columDtd.setId(c.getId());
				id.setSrc(c.getPictureUrl());
				System.out.println(c.getName() + "?" + c.getPictureUrl());
			}
			// The image takes the cell's position, size and action type.
			id.setX(textDtd.getX());
			id.setY(textDtd.getY());
			id.setWidth(textDtd.getWidth());
			id.setHeight(textDtd.getHeight());
			id.setActionType(textDtd.getActionType());
			id.setColumnDtd(columDtd);
			PaperImgLayoutItem item = new PaperImgLayoutItem(id);
			// If the picture can't be laid out, the next type in the list is tried recursively
			// with typeIndex advanced.
			if (!item.paperGetLayout(contextD, container, book, head)) {
				// The fallback calls getLayout again, so the channel lookup runs again and the
				// next type is drawn. typeIndex stays moved forward afterwards, and this call
				// still registers the image and adds its own tap overlay.
				if (columDtd.getType().size() > typeIndex + 1) {
					typeIndex++;
					getLayout(contextD, container, book, head);
				}
			}
			if (p != null)
				p.setImageView(item.getImageView());
			if (container.getTag(R.id.tag_second) == null
					|| !container.getTag(R.id.tag_second).equals("contentPage"))
				setClick(container, book, getNewsIndex());
			setViews(item.getViews());

		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__video))) {
			VideoDtd vd = new VideoDtd();
			vd.setHeight(textDtd.getHeight());
			vd.setWidth(textDtd.getWidth());
			vd.setX(textDtd.getX());
			vd.setY(textDtd.getY());
		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__text))) {
			TextDtd td = new TextDtd();
			td.copy(textDtd);
			if (c == null) {
				td.setContent("");
			} else {
				// Shows the news URL. The "url" type and the attached columDtd, with the news id,
				// go to the text item.
				td.setContent(c.getUrl());
				columDtd.setId(c.getId());
			}
			td.setColumnDtd(columDtd);
			td.setType("url");
			TextLayoutItem item = new TextLayoutItem(td);
			item.getLayout(contextD, container, book, head);
			setViews(item.getViews());
		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__faction))) {
			// functionType comes from parse; c may be null here.
			FunctionLayoutItem f = new FunctionLayoutItem(textDtd, functionType);
			f.setContent(c);
			f.getLayout(contextD, container, book, head);
		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__blog))) {
			// Receives the share type and news index found during parsing; content is set only
			// when a news item exists.
			NewsShareLayoutItem f = new NewsShareLayoutItem(textDtd);
			f.setColumDtd(columDtd);
			f.setNewsIndex(newsIndex);
			f.setShareType(shareType);
			if (c != null)
				f.setContent(c);
			f.getLayout(contextD, container, book, head);
		} else if (columDtd.getType().get(typeIndex)
				.equals(contextD.getString(R.string.content_type__ad))) {

		}
		return false;
	}

	public int getNewsIndex() {
		return newsIndex;
	}

	/**
	 * Returns false so the view's own click and long-click handling still runs after PaperReader
	 * sees the event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (contextD instanceof PaperReader) {
			PaperReader rd = (PaperReader) contextD;
			rd.onTouch(v, event);
		}
		return false;
	}

	public ColumnDtd parse() {
		// A cell with no width or height yields null and leaves columDtd as it was.
		if (textDtd.getWidth() < 1 || textDtd.getHeight() < 1) {
			return null;
		}
		columDtd = new ColumnDtd();
		// A new ColumnDtd is made on each call. Cells that aren't "char" get it back empty.
		if (textDtd.getType().equals("char")) {
			String content = textDtd.getContent().trim();
			if (content.startsWith("<栏目")) {
				// Segments are split on '>' and each segment's first character is dropped.
				// "<栏目#A><T#1><P#2>" gives column "A", types T and P, and indexes "1" and "2".
				// Segments after the first that lack '#' are skipped.
				String[] name = content.split(">");
				int index = name[0].indexOf("#");
				if (index != -1) {
					columDtd.setColumnName(name[0]
							.substring(index + 1, name[0].length()));
				}
				for (int c = 1; c < name.length; c++) {
					int index1 = name[c].indexOf("#");
					if (index1 != -1) {
						columDtd.addType(name[c].substring(1, index1));
						columDtd.addIndexs(name[c].substring(index1 + 1,
								name[c].length()));
					}
				}
				return columDtd;
			} else if (content.startsWith("<微博")) {
				// Share markup adds one type and no index; the platform is chosen by substring.
				// This branch and the function branch end at the final return.
				columDtd.addType("微博");
				if (content.contains("sina")) {
					shareType = 1;
				} else if (content.contains("qq")) {
					shareType = 2;
				}
			} else if (content.startsWith("<功能")) {
				// The keywords are tested in this order, and the first match sets functionType;
				// with no match it keeps its earlier value.
				columDtd.addType("功能");
				if (content.contains("刷新")) {
					functionType = PapperTypeUtill.functionFlush;
				} else if (content.contains("收藏")) {
					functionType = PapperTypeUtill.functionStore;
				} else if (content.contains("搜索")) {
					functionType = PapperTypeUtill.functionSearch;
				} else if (content.contains("查看评论")) {
					functionType = PapperTypeUtill.functionSeeComments;
				} else if (content.contains("撰写评论")) {
					functionType = PapperTypeUtill.functionWriteComments;
				}
			} else {
				// Without a column prefix, a segment without '#' adds only a type. The index list
				// can then be shorter than the type list, and its positions stop lining up with
				// the types.
				String[] name = content.split(">");
				for (int c = 0; c < name.length; c++) {
					int index = name[c].indexOf("#");
					if (index != -1) {
						columDtd.addType(name[c].substring(1, index));
						columDtd.addIndexs(name[c].substring(index + 1,
								name[c].length()));
					} else {
						columDtd.addType(name[c].substring(1, name[c].length()));
					}
				}
				return columDtd;
			}
		}
		return columDtd;
	}

	public void setNewsIndex(int newsIndex) {
		this.newsIndex = newsIndex;
	}

}
