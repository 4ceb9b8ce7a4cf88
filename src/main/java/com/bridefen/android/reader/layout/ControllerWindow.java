/*
 * Runs the reader's controller menu inside a sliding drawer, wiring up views that the activity's
 * layout already holds: exit, share, back and catalogue buttons, a thumbnail gallery with a seek
 * bar and title, and a catalog list. Opening the drawer fills the gallery through ImageAdapter,
 * which loads each thumbnail on the single-thread executor exsc. Seek bar and gallery selection
 * update each other and the title text. Closing, exiting, sharing, choosing a page or changing
 * display mode shuts exsc down, and it is recreated only when the drawer opens again. Page jumps
 * go through reader.jumpPage, posted to the UI thread from a short-lived thread.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.BitmapMng;
import com.bridefen.android.reader.commonitem.Catalog;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.ThumbnailDtd;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.share.DefaultShare;
import com.bridefen.android.reader.util.ThumbBitmapWorkerTask;
import com.bridefen.android.reader.view.MultiDirectionSlidingDrawer;
import com.bridefen.android.reader.view.MultiDirectionSlidingDrawer.OnDrawerCloseListener;
import com.bridefen.android.reader.view.MultiDirectionSlidingDrawer.OnDrawerOpenListener;
import com.bridefen.android.reader.view.MyGallery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

//控制器菜单类
public class ControllerWindow {

	static String Tag = "ControllerWindow";

	/**
	 * Set only when the context is a Reader; every jump, exit and refresh goes through it.
	 */
	Reader reader;
	BookConfig book;

	FrameLayout contentLayout; // 菜单内容父布局
	private int dmw, dmh; // 设备屏幕的宽度和高度

	public MultiDirectionSlidingDrawer mDrawer; // 抽屉控件
	/**
	 * Thumbnail loader. shutdown stops it accepting new tasks, while tasks already queued still
	 * run; onDrawerOpened replaces it once it is shut down.
	 */
	ExecutorService exsc = Executors.newSingleThreadExecutor();
	LinearLayout galleryLayout, listLayout; // 布局
	MyGallery gallery; // 缩略图的画廊
	private ListView listView;
	private List<View> views;
	TextView textView; // 标题
	SeekBar seekBar; // seeKbar
	LinearLayout handlelayout; // 拖动栏
	/**
	 * Tracks the gallery position, seeded from reader.getNext() and updated on each selection.
	 */
	int selectIndex;
	/**
	 * Written by selectOnePage from the clicked view's tag and read again later inside the posted
	 * runnable.
	 */
	String pageId;
	/**
	 * Number of spine page ids; any gallery or seek position at or above it is the end page.
	 */
	int xmlSize; // 页的总数
	/**
	 * Side length of each thumbnail cell, e.g. a 1280 wide landscape screen gives (1280 - 40) / 4
	 * = 310, an 800 wide portrait screen gives 200.
	 */
	int galleryItemScale;
	Context context;

	/**
	 * True when the book's width is at least its height; equal sides count as horizontal.
	 */
	private boolean isHorizontal; // 是否水平显示

	/**
	 * 显示菜单：打开抽屉（位置由布局决定）
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The parameters are ignored; only the drawer animation runs.
		mDrawer.animateOpen();
	}

	public boolean isShowing() {
		return mDrawer.isOpened();
	}

	/**
	 * 收起菜单
	 */
	public void cancel() {
		mDrawer.animateClose();
	}

	/**
	 * The context must be an Activity whose content view already holds every id looked up here,
	 * since each view is used right after lookup.
	 */
	public ControllerWindow(final Context context, BookConfig book) {

		super();
		this.context = context;
		this.book = book;

		mDrawer = (MultiDirectionSlidingDrawer) ((Activity) context)
				.findViewById(R.id.drawer);
		if (context instanceof Reader) {
			this.reader = (Reader) context;
		}

		dmw = book.getScreenWidth();
		dmh = book.getScreenHeight();

		gallery = (MyGallery) ((Activity) context)
				.findViewById(R.id.thumbs_gallery);

		listView = (ListView) ((Activity) context).findViewById(R.id.listview);
		views = new ArrayList<View>();

		contentLayout = (FrameLayout) ((Activity) context)
				.findViewById(R.id.vc_reader_config_menu_content_layout);

		textView = (TextView) ((Activity) context)
				.findViewById(R.id.title_textview);
		seekBar = (SeekBar) ((Activity) context)
				.findViewById(R.id.thumbs_seekbar);
		// The seek bar takes 90% of the screen width, e.g. 1280 gives 1152.
		seekBar.getLayoutParams().width = (int) (dmw * 0.9);

		handlelayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.handle);

		final ImageView arrowImageView = (ImageView) ((Activity) context)
				.findViewById(R.id.handle_image);

		Button buttonExit = (Button) ((Activity) context)
				.findViewById(R.id.vc_reader_exit);
		final ControllerWindowDisplay imageShowStyle = (ControllerWindowDisplay) ((Activity) context)
				.findViewById(R.id.vc_reader_config_menu_display);
		imageShowStyle.setOnDisplayListener(new onDisplayListener(this));

		Button buttonShare = (Button) ((Activity) context)
				.findViewById(R.id.vc_reader_share);
		if (!ReaderConfig.shareFunction)
			buttonShare.setVisibility(View.GONE);
		Button buttonExpand = (Button) ((Activity) context)
				.findViewById(R.id.vc_reader_back);
		Button buttonClosePop = (Button) ((Activity) context)
				.findViewById(R.id.vc_reader_catalogue);

		galleryLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.vc_reader_config_menu_gallerylayout);
		listLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.vc_reader_config_menu_listlayout);
		listLayout.setVisibility(View.GONE);

		LinearLayout cancelLayout = (LinearLayout) ((Activity) context)
				.findViewById(R.id.content);

		// An empty listener makes the content area clickable, so taps on it are consumed instead
		// of reaching views behind the drawer.
		cancelLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		mDrawer.setOnDrawerCloseListener(new OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				arrowImageView.setImageResource(R.drawable.top_mune_down);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.drawable.arrowrote);
				arrowImageView.setAnimation(animation);
				handlelayout.setBackgroundColor(0x00000000);
				// After closing, no new thumbnail tasks are accepted until the drawer opens again.
				exsc.shutdown();

			}
		});

		mDrawer.setOnDrawerOpenListener(new OnDrawerOpenListener() {
			@Override
			public void onDrawerOpened() {
				handlelayout
						.setBackgroundColor(context
								.getResources()
								.getColor(
										R.color.vc_reader_controller_bg));
				arrowImageView.setImageResource(R.drawable.top_mune_up);
				Animation animation = AnimationUtils.loadAnimation(context,
						R.drawable.arrowrote);
				arrowImageView.setAnimation(animation);

				// A shut-down executor cannot be restarted, so a new one is made for this opening.
				if (exsc.isShutdown()) {
					exsc = Executors.newSingleThreadExecutor();
				}

				// Horizontal navigation builds the full thumbnail menu with the seek bar;
				// otherwise only the gallery is refilled, after xmlSize is recomputed because
				// ImageAdapter.getView compares against it.
				if (imageShowStyle.isHorizontal()) {
					thumbsMenu(context, book);
					imageShowStyle.setNavHorizontal();
				} else if (textView != null) {
					xmlSize = book.getSpinePages().getIdRef().size();
					thumbsShow(context, book);
					imageShowStyle.setNavVertical();
				}

			}
		});
		if (book.getHeight() > book.getWidth()) {
			isHorizontal = false;
		} else
			isHorizontal = true;
		buttonExit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				exsc.shutdown();
				mDrawer.animateClose();
				reader.exitBrideFen();
			}
		});
		buttonExpand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exsc.shutdown();
				mDrawer.animateClose();
			}
		});
		buttonShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DefaultShare().share(context);
				mDrawer.animateClose();
				exsc.shutdown();
			}
		});
		// Jumps to the title page through titleMenu.
		buttonClosePop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				titleMenu(context, book);
			}
		});
		// Horizontal books get 10 px gallery spacing and four cells from the screen width less 40
		// px.
		if (isHorizontal) {
			gallery.setSpacing(10);
			galleryItemScale = (book.getScreenWidth() - 40) / 4;
		} else {
			gallery.setSpacing(0);
			galleryItemScale = book.getScreenWidth() / 4;
		}
	}

	// 目录
	private List<String> getData(BookConfig book_config) {
		// One title per catalog entry in catalog order, so list position i maps back to catalog
		// entry i in titleListMenu's click handler.
		List<Catalog> listCatalogs = book_config.getListCatalogs();
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < listCatalogs.size(); i++) {
			data.add(listCatalogs.get(i).getTitle());
		}
		return data;
	}

	// 缩略图最后一页显示
	final void showEndPage(View view, LinearLayout layout, BookConfig book) {
		// Builds the extra last gallery cell; its image sets no tag_first, so clicking it only
		// shuts exsc down in selectOnePage and makes no jump.
		com.bridefen.android.reader.view.ImageView im = new com.bridefen.android.reader.view.ImageView(context);
		// Style 1 shows the read_end image; 0 and any other value show landscape.
		switch (ReaderConfig.displayStyle) {
		case 0:
			im.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.landscape));
			break;
		case 1:
			im.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.read_end));
			break;
		default:
			im.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.landscape));
			break;
		}
		im.setScaleType(ScaleType.FIT_CENTER);
		im.setOnClickListener(new selectOnePage(this));
		// Fixed pixel sizes, not scaled by screen width as the thumbnail cells are.
		if (isHorizontal) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					224, 168);
			params.topMargin = 15;
			im.setLayoutParams(params);
		} else {
			if (ReaderConfig.phoneOrPad)
				im.setLayoutParams(new Gallery.LayoutParams(150, 200));
			else
				im.setLayoutParams(new Gallery.LayoutParams(168, 224));
		}
		layout.addView(im);
		((ViewGroup) view).addView(layout);
		if (isHorizontal) {
			view.setLayoutParams(new Gallery.LayoutParams(250, LayoutParams.FILL_PARENT));
		} else {
			if (ReaderConfig.phoneOrPad)
				view.setLayoutParams(new Gallery.LayoutParams(150, LayoutParams.FILL_PARENT));
			else
				view.setLayoutParams(new Gallery.LayoutParams(210, LayoutParams.FILL_PARENT));
		}
	}

	// 缩略图列表
	final void thumbsMenu(Context context, BookConfig book_Config) {
		// Calls thumbsShow first, then sets the seek bar range to match the adapter's count.
		xmlSize = book_Config.getSpinePages().getIdRef().size();// 页的总数
		thumbsShow(context, book_Config);
		int next = reader.getNext();
		int tmpXmlSize = xmlSize;
		if(InitReader.copyRight_Page)
			tmpXmlSize += 1;
		views.add(textView);
		seekBar.setMax(tmpXmlSize - 1);
		seekBar.setProgress(next);
		views.add(seekBar);
		// Replaces any listener set by an earlier call.
		seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar sb) {
				final int progress = sb.getProgress();
				Log.v(Tag, "seekBar 选择了 ..." + progress);
				try {
					// The thread only posts back to the UI thread, so the jump runs there after
					// the touch event has returned.
					new Thread() {
						public void run() {
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// ReaderConfig.disappear decides whether seeking also closes
									// the drawer.
									if (ReaderConfig.disappear)
										mDrawer.animateClose();
									reader.jumpPage(progress);
								}
							});
						}
					}.start();
				} catch (Exception e) {
					Log.v(Tag, e.getMessage());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar sb) {

			}

			@Override
			public void onProgressChanged(SeekBar sb, int progress,
					boolean fromUser) {
				Log.v(Tag, "seekBai--- onProgressChanged : " + progress);
				// The end page has no idRef entry, so no PageDtd is looked up for it.
				if (progress >= xmlSize) {
					textView.setText(context.getString(R.string.end_page));
					// Gallery selection in turn sets the seek bar progress in onItemSelected,
					// keeping the two in step.
					gallery.setSelection(progress);
				} else {
					PageDtd pageDtd = book_Config.getPageDtd(context, book_Config
							.getSpinePages().getIdRef().get(progress));
					textView.setText(pageDtd.getTitle());
					gallery.setSelection(progress);
				}
			}
		});

	}

	// 缩略图显示
	final void thumbsShow(final Context context, final BookConfig book_config) {

		// A new adapter each call drops the cells built by the previous one.
		gallery.setAdapter(new ImageAdapter(context, book_config));
		gallery.setSelection(reader.getNext()); // 给画廊的SpinePages().idRef里的idRef对应的position赋值
		selectIndex = reader.getNext();
		// Called with the id of the reader's current page before the gallery asks for new cells.
		BitmapMng.getInstance().clearOtherBitmapExceptCurrentPage(
				reader.pageDtd.getId());
		gallery.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, final View v,
					final int position, long id) {
				Log.v(Tag, "gallery---onItemSelected ： " + position);
				selectIndex = position;
				if (position >= xmlSize) {
					textView.setText(context.getString(R.string.end_page));
					seekBar.setProgress(position);
					// clearThumbnails gets the new position in both branches.
					BitmapMng.getInstance().clearThumbnails(position);
				} else {
					PageDtd pageDtd = book_config.getPageDtd(context,
							book_config.getSpinePages().getIdRef().get(position));
					textView.setText(pageDtd.getTitle());
					seekBar.setProgress(position);
					BitmapMng.getInstance().clearThumbnails(position);
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	// 列表目录
	final void titleListMenu(final Context context, final BookConfig book_config) {
		// Phones take half the screen width; pads take 30% in landscape and 40% in portrait, e.g.
		// 1280 * 0.3 = 384.
		listView.setScrollingCacheEnabled(false);
		if (ReaderConfig.phoneOrPad) {
			listView.setAdapter(new ArrayAdapter<String>(context,
					R.layout.list_item_phone, getData(book_config)));
			listView.getLayoutParams().width = (int) (book_config
					.getScreenWidth() * 0.5);
		} else {
			listView.setAdapter(new ArrayAdapter<String>(context,
					R.layout.list_item_pad, getData(book_config)));
			if (book_config.getWidth() > book_config.getHeight())
				listView.getLayoutParams().width = (int) (book_config
						.getScreenWidth() * 0.3);
			else
				listView.getLayoutParams().width = (int) (book_config
						.getScreenWidth() * 0.4);
		}
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mDrawer.animateClose();
				// Position indexes getListCatalogs in the same order getData used for the list
				// labels.
				reader.jumpPage(book_config.getListCatalogs().get(position)
						.getId());
			}
		});
		// Alpha 128 of 255 makes the list background about half transparent.
		listView.setBackgroundColor(Color.argb(128, 56, 56, 67));
	}

	// 跳转到目录页
	final void titleMenu(final Context context, final BookConfig book) {
		// Shuts exsc down, then jumps only if the drawer is still shown: page 0 when firstPage is
		// set or the title page has no PageDtd or no background image, otherwise the title page.
		exsc.shutdown();
		try {
			new Thread() {
				public void run() {
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (mDrawer.isShown()) {
								mDrawer.animateClose();
								if (ReaderConfig.firstPage) {
									reader.jumpPage(0);
								} else {
									if (book.getPageDtd(context,
											book.getTitlePageId()) == null) {
										reader.jumpPage(0);
									} else if (book.getPageDtd(context,
											book.getTitlePageId())
											.getBgImgdtd() == null) {
										reader.jumpPage(0);
									} else {
										reader.jumpPage(book.getTitlePageId());
									}
								}
							}
						}
					});
				}
			}.start();
		} catch (Exception e) {
			Log.v(Tag, e.getMessage());
		}
	}

	// 缩略图
	class ImageAdapter extends BaseAdapter {

		private Context myContext;
		private BookConfig book;

		public ImageAdapter(Context myContext, BookConfig book) {
			super();
			this.myContext = myContext;
			this.book = book;
		}

		@Override
		public int getCount() {
			if(InitReader.copyRight_Page)
				return book.getThumbnailList().size() + 1;
			else
				return book.getThumbnailList().size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView is returned as it is; content is built only for new cells, one
		 * image per ThumbnailDtd of the page.
		 */
		@Override
		public View getView(int currentPage, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = new ScrollView(myContext);
				LinearLayout layout = new LinearLayout(myContext);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setGravity(1);
				if (currentPage < xmlSize) {

					ArrayList<ThumbnailDtd> single = book.getThumbnailList()
							.get(currentPage);
					for (int i = 0; i < single.size(); i++) {
						ThumbnailDtd so = single.get(i);
						com.bridefen.android.reader.view.ImageView iv = new com.bridefen.android.reader.view.ImageView(myContext);
						// The default icon shows until the worker task supplies the thumbnail.
						iv.setImageResource(R.drawable.vc_reader_defaulticon);
						iv.setLayoutParams(new Gallery.LayoutParams(
								galleryItemScale, galleryItemScale));

						ThumbBitmapWorkerTask task = new ThumbBitmapWorkerTask(
								iv, currentPage, myContext, book, so.getImageName());
						try {
							exsc.execute(task);
						} catch (RejectedExecutionException e) {
							Log.v(ControllerWindow.Tag, "submit task fail");
						}

						iv.setScaleType(ScaleType.FIT_CENTER);
						// selectOnePage reads this thumbnail id as the page id to jump to.
						iv.setTag(R.id.tag_first, so.getId());
						iv.setOnClickListener(new selectOnePage(
								ControllerWindow.this));
						layout.addView(iv);
					}
					((ViewGroup) view).addView(layout);
					view.setLayoutParams(new Gallery.LayoutParams(
							galleryItemScale, LayoutParams.FILL_PARENT));

					view.setTag(currentPage);
				} else {
					showEndPage(view, layout, book);
				}
			}
			return view;
		}
	}

	/**
	 * Holds the window so display changes and gallery/list switches can reach its fields.
	 */
	static class onDisplayListener implements
			ControllerWindowDisplay.OnDisplayListener {

		final ControllerWindow window;

		onDisplayListener(ControllerWindow window) {
			this.window = window;
		}

		@Override
		public void onDisplayMode(String s) {

			// displayMode runs on the calling thread; only the refresh and drawer close are posted
			// to the UI thread.
			InitReader.getInstance().displayMode(window.book, window.context);
			window.reader.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					window.exsc.shutdown();
					window.reader.refreshCurrentPage();
					window.mDrawer.animateClose();
				}
			});

		}

		@Override
		public void onOpenGallery(boolean b) {
			if (b) {
				window.listLayout.setVisibility(View.GONE);
				window.thumbsMenu(window.context, window.book);
				window.galleryLayout.setVisibility(View.VISIBLE);
			} else {
				window.titleListMenu(window.context, window.book);
				window.galleryLayout.setVisibility(View.GONE);
				window.listLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Shared click handler for thumbnails and the end cell, reading the target from the tag_first
	 * tag.
	 */
	public static class selectOnePage implements View.OnClickListener {

		final ControllerWindow window;

		public selectOnePage(ControllerWindow window) {
			this.window = window;
		}

		@Override
		public void onClick(View arg0) {
			window.pageId = (String) arg0.getTag(R.id.tag_first);
			// The executor is shut down even when no jump follows, so later cells get no thumbnail
			// tasks until the drawer reopens.
			window.exsc.shutdown();
			// Null or empty ids make no jump.
			if (window.pageId != null && !"".equals(window.pageId)) {
				try {
					new Thread() {
						public void run() {
							((Activity) window.context)
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (window.mDrawer.isShown()) {
												window.mDrawer.animateClose();
												// "-1" jumps to index xmlSize, the position just
												// after the last spine page.
												if (window.pageId.equals("-1")) {
													window.reader
															.jumpPage(window.xmlSize);
												} else {
													window.reader
															.jumpPage(window.pageId);
												}
											}
										}
									});
						}
					}.start();
				} catch (Exception e) {
					Log.v(Tag, e.getMessage());
				}
			}
		}

	}

}
