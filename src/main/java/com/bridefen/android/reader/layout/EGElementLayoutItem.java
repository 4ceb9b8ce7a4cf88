/*
 * Handles one clickable element of an element group. It owns a transparent frame that may hold
 * selected and deselected hint images, plus child text, rich text, image, video and audio items
 * shown while the element is active. getLayout must run first, since it creates the frame and hint
 * images that swichImage and setHint use. In single-click mode a click goes to the owning
 * ElementGroupLayoutItem through changeElement, and the group's new and old selection ids decide
 * which element addChildLayout and removeChildLayout act on. Otherwise each click toggles this
 * element's own children.
 */
package com.bridefen.android.reader.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;

import com.bridefen.android.reader.commonitem.AudioDtd;
import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupShowDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.RichTextData;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.util.Audio;
import com.bridefen.android.reader.util.PageTemp;
import com.bridefen.android.reader.util.PlayAudio;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.util.RotateAnimation;
import com.bridefen.android.reader.util.RotateAnimation.InterpolatedTimeListener;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.android.vcpaper.TextParsePaper;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;

import java.util.ArrayList;
import java.util.List;

public class EGElementLayoutItem extends BaseLayoutItem implements View.OnClickListener, InterpolatedTimeListener
{
	/**
	 * In toggle mode, records whether this element's children are currently shown; onClick flips
	 * it.
	 */
	private boolean display = false;

	private EGElementDtd egElementDtd;

	private ElementGroupLayoutItem egLayoutItem;

	/**
	 * Child items created by addLayout; removeChildLayout asks each one to remove its views from
	 * the page layout.
	 */
	private List<BaseLayoutItem> layouts = null;

	private FrameLayout clickLayout = null;

	private ImageView selectedImage = null;

	private ImageView deSelectedImage = null;

	// 传值
	public ElementGroupShowDtd elementGroupShowDtd;

	private Context context;

	private boolean isSelected = false;

	/**
	 * Set when a flip animation starts so that interpolatedTime swaps the hint images once.
	 */
	private boolean enableRefresh;

	// 弹出音频广告时需要
	Audio audio;

	public AbsoluteLayout.LayoutParams focusLayout;

	public EGElementLayoutItem(EGElementDtd egElementDtd, ElementGroupLayoutItem egLayoutItem)
	{
		this.egElementDtd = egElementDtd;
		this.egLayoutItem = egLayoutItem;
	}

	/**
	 * Clears previously built children first, then builds and adds each child type in order: text,
	 * rich text, images, video and, only inside a Reader, audio.
	 */
	private void addLayout(Context context, com.bridefen.android.reader.view.AbsoluteLayout layout, BookConfig book,
			PageHead head)
	{
		removeChildLayout(layout);
		// 传值
		elementGroupShowDtd = null;
		// A new show record is made on every call and appended to the Reader's list, with the
		// element order and the current time in milliseconds as strings.
		elementGroupShowDtd = new ElementGroupShowDtd();
		elementGroupShowDtd.setEgElementDtd(egLayoutItem.getEgDtd());
		elementGroupShowDtd.addList(egElementDtd.getOrder() + "", System.currentTimeMillis() + "");
		if(context instanceof Reader){
			((Reader)context).elementGroupShowList.add(elementGroupShowDtd);
		}

		if (clickLayout != null)
		{
			swichImage(true);
		}
		if (layouts == null)
		{
			layouts = new ArrayList<BaseLayoutItem>();
		}
		// textDtd
		if (egElementDtd.getTextArray() != null && egElementDtd.getTextArray().size() > 0)
		{
			for (TextDtd textDtd : egElementDtd.getTextArray())
			{
				// Text that is empty, starts with < or ends with > is parsed by TextParsePaper,
				// and a parsed column with no name takes the page's column name. Any other text
				// becomes a plain TextLayoutItem.
				if (TextUtils.isEmpty(textDtd.getContent())
						|| textDtd.getContent().startsWith("<") || textDtd.getContent().endsWith(">"))
				{
					TextParsePaper textParsePaper = new TextParsePaper(textDtd);
					ColumnDtd columnDtd = textParsePaper.parse();
					if (columnDtd.getColumnName() == null
							|| columnDtd.getColumnName().equalsIgnoreCase(""))
					{
						columnDtd.setColumnName(egLayoutItem.getPageDtd()
								.getColumnName());
					}
					textParsePaper.getLayout(context, layout, book, head);
					layouts.add(textParsePaper);
				}
				else
				{
					TextLayoutItem txtItem = new TextLayoutItem(textDtd);
					txtItem.getLayout(context, layout, book, head);
					layouts.add(txtItem);
				}
			}
		}
		// add Rich Text
		if (egElementDtd.getRichTextArray() != null
				&& egElementDtd.getRichTextArray().size() > 0)
		{
			for (RichTextData d : egElementDtd.getRichTextArray())
			{
				RichTextLayoutItem item = new RichTextLayoutItem(d);
				item.getLayout(context, layout, book, head);
				layouts.add(item);
			}
		}
		// imgDtd
		if (egElementDtd.getImgArray() != null && egElementDtd.getImgArray().size() > 0)
		{
			for (ImgDtd imgDtd : egElementDtd.getImgArray())
			{
				ImgLayoutItem imgLayoutItem = new ImgLayoutItem(imgDtd);
				imgLayoutItem.getLayout(context, layout, book, head);
				layouts.add(imgLayoutItem);
			}
		}
		// video
		if (egElementDtd.getVideoArray() != null && egElementDtd.getVideoArray().size() > 0)
		{
			for (VideoDtd v : egElementDtd.getVideoArray())
			{
				VideoLayoutItem videoLayoutItem = new VideoLayoutItem(v);
				videoLayoutItem.getLayout(context, layout, book, head);
				layouts.add(videoLayoutItem);
			}
		}
		if (context instanceof Reader)
		{
			// 音频
			if (egElementDtd.getAudioArray() != null && egElementDtd.getAudioArray().size() > 0)
			{
				for (AudioDtd audioDtd : egElementDtd.getAudioArray())
				{
					// A new Audio is made for each entry, so after the loop the audio field refers
					// only to the last one, the one onClick can stop. Entries with an ad DTD also
					// record the show time and ad key on the Reader.
					audio = new Audio(context);
					if (audioDtd.getVcdDtd() != null){
						audio.setVcadDtd(audioDtd.getVcdDtd());
					}
					new PlayAudio().playAudio(context, book, audioDtd.getSrc(), audio,
							audioDtd.getRepeat());

					if (audioDtd.getVcdDtd() != null)
					{
						((Reader)context).audioAdSubmitData.setShowTime(System.currentTimeMillis());
						((Reader)context).audioAdSubmitData.setKey(audioDtd.getVcdDtd().getKey());
					}

					PageTemp.getInstance().addGroupAudios(audio);
				}
			}
		}
	}

	/**
	 * Shows exactly one of the two hint images, according to isSelected; both must already exist,
	 * which holds once getLayout has created them under the same image-source check swichImage
	 * uses.
	 */
	private void setHint()
	{
		if (isSelected)
		{
			selectedImage.setVisibility(View.VISIBLE);
			deSelectedImage.setVisibility(View.GONE);
		}
		else
		{
			selectedImage.setVisibility(View.GONE);
			deSelectedImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Does nothing unless a selected or deselected image source is set. With no action type, or an
	 * unknown one, the hint images switch at once and addAnimation is called. The four known
	 * rolling types start a RotateAnimation about the frame's center, taken from its current size,
	 * and leave the image swap to interpolatedTime.
	 */
	private void swichImage(boolean isSelected)
	{
		if (!TextUtils.isEmpty(egElementDtd.getSrcImgSelected())
				|| !TextUtils.isEmpty(egElementDtd.getSrcImgDeselected()))
		{
			this.isSelected = isSelected;
			if (egElementDtd.getActionType() == null)
			{
				setHint();
				addAnimation(context, clickLayout, egElementDtd.getActionType());
			}
			else
			{
				enableRefresh = true;
				RotateAnimation animation;
				// The left and right rolls differ only in the boolean direction argument and turn
				// about the Y axis; the top and down rolls turn about the X axis.
				if (egElementDtd.getActionType().equals("left_rolling_over_right"))
				{
					float cx = clickLayout.getWidth() / 2.0f;
					float cy = clickLayout.getHeight() / 2.0f;
					animation = new RotateAnimation(cx, cy, true);
					animation.setRotate_type(RotateAnimation.ROTATE_Y);
				}
				else if (egElementDtd.getActionType().equals("right_rolling_over_left"))
				{
					float cx = clickLayout.getWidth() / 2.0f;
					float cy = clickLayout.getHeight() / 2.0f;
					animation = new RotateAnimation(cx, cy, false);
					animation.setRotate_type(RotateAnimation.ROTATE_Y);
				}
				else if (egElementDtd.getActionType().equals("top_rolling_over_down"))
				{
					float cx = clickLayout.getWidth() / 2.0f;
					float cy = clickLayout.getHeight() / 2.0f;
					animation = new RotateAnimation(cx, cy, true);
					animation.setRotate_type(RotateAnimation.ROTATE_X);
				}
				else if (egElementDtd.getActionType().equals("down_rolling_over_top"))
				{
					float cx = clickLayout.getWidth() / 2.0f;
					float cy = clickLayout.getHeight() / 2.0f;
					animation = new RotateAnimation(cx, cy, true);
					animation.setRotate_type(RotateAnimation.ROTATE_X);
				}
				else
				{
					setHint();
					addAnimation(context, clickLayout, egElementDtd.getActionType());
					return;
				}
				animation.setInterpolatedTimeListener(this);
				animation.setFillAfter(true);
				clickLayout.startAnimation(animation);
			}
		}
	}

	/**
	 * Called when the group changes selection: only the element whose order matches the group's
	 * new selection id builds its children.
	 */
	public void addChildLayout(Context context, com.bridefen.android.reader.view.AbsoluteLayout layout, BookConfig book,
			PageHead head)
	{
		if (egElementDtd.getOrder() == egLayoutItem.getNewSelectId())
		{
			addLayout(context, layout, book, head);
		}
	}

	public EGElementDtd getEgElementDtd()
	{
		return egElementDtd;
	}

	@Override
	public boolean getLayout(Context context, com.bridefen.android.reader.view.AbsoluteLayout layout, BookConfig book,
			PageHead head)
	{
		this.context = context;
		if (clickLayout == null)
		{
			clickLayout = new FrameLayout(context);
		}
		clickLayout.setBackgroundColor(Color.TRANSPARENT);

		// Kept in a field because the frame and both hint images share these scaled bounds.
		focusLayout = getLayoutParas(book, egElementDtd.getX(), egElementDtd.getY(),
				egElementDtd.getWidth(), egElementDtd.getHeight());

		if (!TextUtils.isEmpty(egElementDtd.getSrcImgSelected())
				|| !TextUtils.isEmpty(egElementDtd.getSrcImgDeselected()))
		{
			selectedImage = new ImageView(context);
			deSelectedImage = new ImageView(context);

			ReadBitmapMng.getInstance().loadBitmap(deSelectedImage, context, book,
					egElementDtd.getSrcImgDeselected(), head, focusLayout, null);
			ReadBitmapMng.getInstance().loadBitmap(selectedImage, context, book,
					egElementDtd.getSrcImgSelected(), head, focusLayout, null);

			clickLayout.addView(selectedImage, focusLayout);
			clickLayout.addView(deSelectedImage, focusLayout);

			selectedImage.setVisibility(View.GONE);
			deSelectedImage.setVisibility(View.GONE);
			selectedImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
			deSelectedImage.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
		}
		// In single-click mode the selected element builds its children without touching display;
		// in toggle mode it also marks itself shown. Unselected elements show the deselected hint.
		if (egLayoutItem.isSingleClickType()
				&& egElementDtd.getOrder() == egLayoutItem.getNewSelectId())
		{
			addLayout(context, layout, book, head);
		} else if (egElementDtd.getOrder() == egLayoutItem.getNewSelectId()) {
			display = true;
			addLayout(context, layout, book, head);
		} else {
			display = false;
			swichImage(false);
		}
		layout.addView(clickLayout, focusLayout);

		clickLayout.setOnClickListener(this);
		return true;
	}

	@Override
	public void interpolatedTime(float interpolatedTime)
	{
		// Swaps the hint images once the animation passes its midpoint; clearing enableRefresh
		// stops repeat swaps on later frames.
		if (enableRefresh && interpolatedTime > 0.5f)
		{
			setHint();
			enableRefresh = false;
		}
	}

	@Override
	public void onClick(View v)
	{
		if (egLayoutItem.isSingleClickType())
		{
			egLayoutItem.changeElement(egElementDtd.getOrder());
		}
		else
		{
			Reader readerActivity = null;
			if(context instanceof Reader){
				readerActivity = (Reader)context;
			}
			// A second click hides the children. The element's playing audio is stopped and
			// dropped from the page's group audio list. Inside a Reader the shown data is then
			// submitted, the show list cleared and the group's touch count raised by one.
			if (display)
			{
				// 再次点击时停止本元素的音频
				if (audio != null && audio.myPlayer.isPlaying())
				{
					audio.stopAudio();
					PageTemp.groupAudios.remove(audio);
				}
				removeChildLayout(egLayoutItem.getParentLayout());
				display = false;
				if(readerActivity != null){
					readerActivity.submitElemetGropData();
					readerActivity.clearElementGroupShowList();
					egLayoutItem.setTouchTimes(egLayoutItem.getTouchTimes() + 1);
				}
			}
			else
			{
				// Showing uses the group's stored context, layout, book and head, because onClick
				// doesn't have the values getLayout received.
				addLayout(egLayoutItem.getContext(), egLayoutItem.getParentLayout(), egLayoutItem
						.getBook(), egLayoutItem.getPageHead());
				display = true;
			}
		}
	}

	/**
	 * Counterpart of addChildLayout: only the element matching the group's old selection id clears
	 * its children.
	 */
	public void removeChildLayout(Context context, com.bridefen.android.reader.view.AbsoluteLayout layout,
			BookConfig book, PageHead head)
	{
		if (egElementDtd.getOrder() == egLayoutItem.getOldSelectId())
		{
			removeChildLayout(layout);
		}
	}

	/**
	 * Resets the hint to deselected if the frame exists, then removes each child item's views; the
	 * layouts list itself is kept.
	 */
	public void removeChildLayout(com.bridefen.android.reader.view.AbsoluteLayout layout)
	{
		if (clickLayout != null)
		{
			swichImage(false);
		}

		if (layouts != null)
		{
			for (BaseLayoutItem itemLayout : layouts)
			{
				itemLayout.removeLayout(layout);
			}
		}
	}
}
