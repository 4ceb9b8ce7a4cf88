/*
 * Runs a newspaper-style reader screen that shows channels cached in the database first, then
 * refreshes them from the server in the background. onCreate loads the cached channels and starts
 * InitTask. InitTask logs in, fetches and flattens the channel tree, then starts several
 * WorkerRunnable threads that fetch each channel's news list in parallel and wait on a shared
 * latch. It compares the result with the cached channels and, when they differ, saves them and
 * redraws through PaperTemp. updatePage turns each page description into layout items, picking a
 * layout for each text and element group from its content.
 */
package com.bridefen.android.vcpaper;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;
import com.bridefen.android.Config;
import com.bridefen.android.db.NewsDBAccess;
import com.bridefen.android.exception.BrideFenException;
import com.bridefen.android.exception.BrideFenIOException;
import com.bridefen.android.exception.BrideFenParseException;
import com.bridefen.android.models.Channel;
import com.bridefen.android.models.ChannelList;
import com.bridefen.android.models.NewsContentList;
import com.bridefen.android.net.NetEngine;
import com.bridefen.android.net.NetUtils;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.FocusDtd;
import com.bridefen.android.reader.commonitem.ImgDtd;
import com.bridefen.android.reader.commonitem.ImgSeriesDtd;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.TextDtd;
import com.bridefen.android.reader.commonitem.TouchAudioDtd;
import com.bridefen.android.reader.commonitem.VideoDtd;
import com.bridefen.android.reader.layout.CmdLayoutItem;
import com.bridefen.android.reader.layout.ElementGroupLayoutItem;
import com.bridefen.android.reader.layout.ElementGroupScrollLayoutItem;
import com.bridefen.android.reader.layout.FocusLayoutItem;
import com.bridefen.android.reader.layout.ImgLayoutItem;
import com.bridefen.android.reader.layout.ImgSeriesLayoutItem;
import com.bridefen.android.reader.layout.MenuShenHang;
import com.bridefen.android.reader.layout.TextLayoutItem;
import com.bridefen.android.reader.layout.TouchAudioLayoutItem;
import com.bridefen.android.reader.layout.VideoLayoutItem;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.mainfile.InitReader;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.util.CmdContent;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.vcpaper.commonitem.ColumnDtd;
import com.bridefen.android.vcpaper.commonitem.PaperListItemDtd;
import com.bridefen.android.vcpaper.layout.ComplexEGLayout;
import com.bridefen.android.vcpaper.layout.ContentPagePopupWindow;
import com.bridefen.android.vcpaper.layout.PaperEGCompatibleWith;
import com.bridefen.android.vcpaper.layout.PaperListScrollLayoutItem;
import com.bridefen.android.vcpaper.layout.SlidingMenuLayout;
import com.bridefen.android.vcpaper.layout.TitleBarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PaperReader extends Reader {
	
	public InitTask asyncTask;
	/**
	 * Null until the first successful channel fetch; once set, later InitTask runs skip login and
	 * the channel request and reuse these same Channel objects, whose news lists the workers
	 * overwrite.
	 */
	ChannelList channellistfromSrv = null;
	/**
	 * One result slot per worker thread, sized from R.string.net_count; 0 means the worker
	 * finished without error, otherwise it holds that worker's error code.
	 */
	int[] netReturn;
	/**
	 * Set by jumpNewsContent and consumed and cleared by the next updatePage, so it only affects
	 * the page opened by that jump.
	 */
	private String newsIndex;
	private static final String TAG = "PaperReader";
	boolean needUpdateDate = false;
	//没有新闻的频道，获取新闻列表后从频道列表中移除
	List<Channel> deleteNullChannel= new ArrayList<Channel>();
	
	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 125dp at density 1.5 gives
	 * 187.5 + 0.5 = 188.
	 */
	private int Dp2Px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
	
	private void initSlidingMenu() {
		slidingMenu = new SlidingMenu(this);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // The behind offset is InitReader.dmw less 125dp; e.g. dmw 1280 at density 2.0 gives 1280
        // - 250 = 1030.
        int density = InitReader.dmw - Dp2Px(125);
        slidingMenu.setBehindOffset(density);
        slidingMenu.setFadeDegree(0.35f);
        slidingMenu.attachToActivity(this,SlidingMenu.SLIDING_CONTENT);
        slidingMenu.setMenu(R.layout.vc_reader_news_slidingmune);
        SlidingMenuLayout s = new SlidingMenuLayout();
        s.setListener(slidingMenu, this);
	}

	@Override
	public void drawOtherPage() {
		
		// Backgrounds and pages on both sides of the current one are drawn so a swipe in either
		// direction already has content.
		drawBg(currentPageNUM + 1);
		drawBg(currentPageNUM - 1);
		drawPage(currentPageNUM + 1);
		drawPage(currentPageNUM - 1);
	}

	@Override
	public void exitBrideFen() {
		// Cancels a pending or running refresh before PaperTemp is cleared, so a late
		// onPostExecute does not write into emptied caches.
		if (asyncTask.getStatus()!=null&&asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
			asyncTask.cancel(true);
		}
		PaperTemp.clearAll();
		super.exitBrideFen();
	}

	@Override
	protected void removePageViews(int pageSize) {

	}

	/** Points the newspaper at its server setting (R.string.http_prefix) unless a server is set already. */
	public static void initConfig(android.content.Context reader) {
		// channel_level is parsed with new Integer, so a non-numeric resource value throws
		// NumberFormatException here.
		if (Config.HTTP_SERVER == null) {
			Config.getInstance(reader, reader.getResources().getString(
					R.string.http_prefix), reader.getResources()
					.getString(R.string.app_code), reader.getResources()
					.getString(R.string.channel_code), reader
					.getResources().getString(R.string.lang), reader
					.getResources().getString(R.string.Client_Type), reader
					.getResources().getString(R.string.Version_Num), new Integer(
					reader.getResources().getString(R.string.channel_level)));
		}
	}

	public void getNewsFormNet() {
		// A new task is created on every call, because an AsyncTask instance can only be executed
		// once.
		asyncTask = new InitTask(this);
		asyncTask.execute();
		
	}
	
	
	/**
	 * Static so it holds only the explicit reader reference; result codes it returns are 0 for
	 * updated data, 3 for no change, -1 for no signal, 1 for other I/O errors, 2 for parse errors,
	 * or an exception's status code.
	 */
	public static class InitTask extends AsyncTask<String, Integer, Integer> {

		final PaperReader reader;

		public InitTask(PaperReader reader) {
			this.reader = reader;
		}

		@Override
		protected void onPreExecute() {

		}
		
		@Override
		protected Integer doInBackground(String... params) {


			initConfig(reader);

			NetEngine netEngine = NetEngine.getInstance(reader);
			// 获得频道树
			if (reader.channellistfromSrv == null) {
				try {
					// channel_code and user are used unqualified from this static class, so they
					// are static fields shared by every reader instance.
					if (TextUtils.isEmpty(channel_code)) {
						channel_code = reader.getString(R.string.channel_code);
					}
					if (user == null) {
						user = Config.getUserInfo(reader);
					}

					NetUtils.USER_ID = user.getUid();
					if (!TextUtils.isEmpty(user.getName())) {
						netEngine.login(user.getName(), user.getPasswd());
					} else {
						netEngine.login();
					}

					reader.channellistfromSrv = netEngine
						.getChannels(channel_code, true);
				} catch (BrideFenIOException e) {
					// The message text "No Signal" is the only thing separating -1 from 1;
					// onPostExecute shows the generic access-error toast for -1.
					if ("No Signal".equalsIgnoreCase(e.getMessage())) {
						return -1;
					} else {
						return 1;
					}
				} catch (BrideFenParseException e) {
					return 2;
				} catch (BrideFenException e) {
					return e.getStatusCode();
				}

			}
			// Flattens agency channels: for each top-level channel it descends through first
			// children while the type is NEWSAGENCY. E.g. top level [Agency(children [A, B]), C]
			// makes list [A, B]. list ends as the child list of the last agency descended into, or
			// stays the original list if there is none.
			if (reader.channellistfromSrv != null
					&& reader.channellistfromSrv.getCount() > 0) {
				List<Channel> list = reader.channellistfromSrv.getChannels();
				for (int j = 0; j < reader.channellistfromSrv.getCount(); j++) {
					Channel c = reader.channellistfromSrv.getChannels().get(j);
					while (c.getType().equalsIgnoreCase("NEWSAGENCY")) {
						if (c.getChildchannels() != null
								&& !c.getChildchannels().isEmpty()) {
							list = c.getChildchannels();
							c = list.get(0);
							continue;
						}
						break;
					}
					// An agency with no children stops the scan, leaving list as it was at that
					// point.
					if (c.getType().equalsIgnoreCase("NEWSAGENCY")) {
						break;
					}

				}
				reader.channellistfromSrv.setChannels(list);
				reader.channellistfromSrv.setCount(list.size());
			}

			// The first remaining channel's parent code becomes the shared channel_code.
			if (reader.channellistfromSrv.getCount() > 0) {
				channel_code = reader.channellistfromSrv.getChannels().get(0)
						.getParentCode();
			}

			// Worker count comes from a string resource parsed as an integer; the latch starts at
			// the same count, so await returns only after each worker has counted down once.
			reader.netReturn = new int[new Integer(reader
					.getString(R.string.net_count))];
			final CountDownLatch done = new CountDownLatch(reader.netReturn.length);
			for (int i = 0; i < reader.netReturn.length; ++i) { // start threads
				new Thread(new WorkerRunnable(reader,done, i)).start();
			}
			try {
				done.await(); // wait for all to finish
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Once the workers are done, the queued empty channels are removed and the count is
			// reset, so the count always matches the list size afterwards.
			if (reader.channellistfromSrv.getCount() > 0) {
				for (int i = 0; i < reader.deleteNullChannel.size(); i++) {
					reader.channellistfromSrv.getChannels().remove(reader.deleteNullChannel.get(i));
				}
				reader.channellistfromSrv.setCount(reader.channellistfromSrv.getChannels().size());
			}
			// reader.channels is the list loaded from the database in onCreate, so this compares
			// cached data with the fresh server data.
			reader.needUpdateDate = reader.needUpdate(reader.channels, reader.channellistfromSrv);
			// When data changed, it is saved and 0 is returned even if some workers recorded
			// errors; those codes are only reported when nothing changed.
			if (reader.needUpdateDate) {
				NewsDBAccess dba = new NewsDBAccess(reader);
				dba.saveNewsChannels(reader.channellistfromSrv);
				return 0;
			} else {
				// Returns the first nonzero worker code in worker order; 3 means every worker
				// succeeded and nothing changed.
				for (int i = 0; i < reader.netReturn.length; i++) {
					if (reader.netReturn[i] != 0) {
						return reader.netReturn[i];
					}
				}
				return 3;
			}
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			Log.v(TAG, "net work over");
			// Runs on the UI thread; only result 0 pushes the new channel list into the book and
			// refreshes list adapters and images for the current page.
			if (result == 0) {				
				reader.book.setChannels(reader.channellistfromSrv);
				PageHead head = new PageHead();
				head.setPageID(reader.pageDtd.getId());
				PaperTemp.updatelistAdapterMap(reader.book);
				PaperTemp.updateImage(reader,reader.book,head);
				
			}else if (result==3) {
				//数据没有更新
			} else if (result == 1) {
				Toast.makeText(reader,
						reader.getString(R.string.network_not_available),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(reader,
						reader.getString(R.string.network_access_error),
						Toast.LENGTH_SHORT).show();
			}			
		}
	}
	
	/**
	 * Returns false if either list is null. It returns true when the counts differ, when channels
	 * at the same position have different codes, or when their first news items differ in id or in
	 * presence. E.g. old [X, Y] and new [Y, X] is true at position 0.
	 */
	public boolean needUpdate(ChannelList oldlist,ChannelList newlist) {
		
		if(oldlist==null||newlist==null) {
			return false;
		}
		
		if (oldlist != null && oldlist.getChannels() != null) {
			if (oldlist.getCount() != newlist.getCount()) {
				return true;
			}
			for (int i= 0 ; i < oldlist.getCount(); i++) {
				Channel oldchannel = oldlist.getChannels().get(i);
				Channel newchannel = newlist.getChannels().get(i);
				if (oldchannel.getCode()!=null&&oldchannel.getCode().equals(newchannel.getCode())) {
					// The old channel has news: its first item's id must match the new one's,
					// otherwise the data counts as changed.
					if (oldchannel.getNewslist() != null && oldchannel.getNewslist().getCount() >=1) {						
						if (newchannel.getNewslist() != null &&newchannel.getNewslist().getCount() >= 1 && oldchannel.getNewslist().getContentList().get(0).getId()==newchannel.getNewslist().getContentList().get(0).getId()) {
					
						} else {
							return true;
						}
					} else if(newchannel.getNewslist()!=null&&newchannel.getNewslist().getCount()>0){
						return true;
					}
				} else {
					//数据存在，但是顺序不一样
					return true;
				}
			}
		} else if (newlist!=null&&newlist.getCount()>=1){
			return true;
		}
		return false;
	}
	
	/**
	 * Each worker takes the channels whose position modulo 5 equals its index, e.g. worker 2
	 * fetches channels 2, 7, 12, and so on.
	 */
	private static class WorkerRunnable implements Runnable {
		private final int index;
		private final CountDownLatch doneSignal;
		final PaperReader reader;

		WorkerRunnable(PaperReader reader,CountDownLatch doneSignal, int i) {
			this.reader = reader;
			this.doneSignal = doneSignal;
			index = i;
		}

		public void run() {
			NetEngine netEngine = NetEngine.getInstance(reader);		
			try {
				// The try block wraps the whole loop, so the first failed fetch ends this worker's
				// remaining channels and leaves its code in netReturn.
				if (reader.channellistfromSrv != null
						&& reader.channellistfromSrv.getCount() > 0) {
					for (int j = 0; j < reader.channellistfromSrv.getCount(); j++) {
						if (j % 5 == index) {
							// 获取每一个频道的新闻列表
							final Channel channel = reader.channellistfromSrv
									.getChannels().get(j);
							
							NewsContentList ncl = netEngine.getNewsContents(
									channel.getCode(), 0, new Integer(
											reader.getString(R.string.vc_reader_newscontent_countl)),
											false, true);
							// The picture directory is created only when the first news item has a
							// picture URL.
							if (ncl!=null&&ncl.count > 0&&ncl.contentList.get(0)
									.getPictureUrl() != null) {
								File f = new File(Config.getNewsPicSavePath(reader));
								if(!f.exists()){
									f.mkdirs();
								}
							}
							if (ncl==null||ncl.count<1) {
								// Workers run concurrently, so additions to the shared removal
								// list are synchronized on it; removal happens only after all
								// workers finish.
								synchronized (reader.deleteNullChannel) {
									reader.deleteNullChannel.add(channel);
								}
							}
							channel.setNewslist(ncl);
							// Each fetched channel is handed to PaperTemp.updateNews on the UI
							// thread, so news appears channel by channel before the task
							// completes.
							new Thread() {
								public void run() {
									reader.runOnUiThread(new Runnable() {
										public void run() {

											PaperTemp.updateNews(channel);

										}
									});
								};
							}.start();
							
						}
					}
				}

			} catch (BrideFenIOException e) {
				reader.netReturn[index] = 1;
			} catch (BrideFenParseException e) {
				reader.netReturn[index] = 2;
			} catch (BrideFenException e) {
				reader.netReturn[index] = e.getStatusCode();
			} finally {
				// Runs in finally, so the latch is counted down even when a fetch fails with any
				// exception.
				doneSignal.countDown();
			}
		}
	}

	// 从新闻转到内文
	public void jumpNewsContent(String pageID, int index) {
		// The index is kept as a string because updatePage writes it into a ColumnDtd's string
		// index list.
		newsIndex = index + "";
		// The current page id is saved as rootPageId before pageDtd is replaced with the target
		// page.
		rootPageId = pageDtd.getId();
		pageDtd = book.getPageDtd(this, pageID);
		new ContentPagePopupWindow(this, currentPage, book, pageDtd);
	}

	@Override
	protected void updatePage(PageDtd pageDtd, AbsoluteLayout currentPage) {

		// Without a target layout or a page id, nothing is drawn and no start time is recorded.
		if (currentPage == null || pageDtd.getId() == null) {
			return;
		}
		pageStartShowTime = System.currentTimeMillis();
		PageHead pageHead = new PageHead();
		pageHead.setPageID(pageDtd.getId());

		if (pageDtd.getBgImgdtd() != null
				&& pageDtd.getBgImgdtd().getVcdDtd() != null) {
			// Keys of attached ad descriptors from the background, images and plain texts are
			// collected in pageADList while the page is built.
			pageADList.add(pageDtd.getBgImgdtd().getVcdDtd().getKey());
		}

		if (pageDtd.getImgArray() != null && pageDtd.getImgArray().size() > 0) {

			for (ImgDtd img : pageDtd.getImgArray()) {

				if (img.getVcdDtd() != null) {
					pageADList.add(img.getVcdDtd().getKey());
				}
				ImgLayoutItem imgLayitem = new ImgLayoutItem(img);
				imgLayitem.getLayout(this, currentPage, book, pageHead);
			}

		}

		if (pageDtd.getTextArray() != null && pageDtd.getTextArray().size() > 0) {

			for (TextDtd text : pageDtd.getTextArray()) {
				// Text that is empty, starts with "<" or ends with ">" is treated as markup and
				// laid out by TextParsePaper instead of as plain text.
				if (TextUtils.isEmpty(text.getContent())
						|| text.getContent().startsWith("<") || text
								.getContent().endsWith(">")) {

					TextParsePaper tpp = new TextParsePaper(text);
					ColumnDtd cdtd = tpp.parse();
					// A parsed column without its own name takes the page's column name.
					if (cdtd.getColumnName() == null
							|| cdtd.getColumnName().equalsIgnoreCase("")) {
						cdtd.setColumnName(pageDtd.getColumnName());
					}
					if (newsIndex != null) {
						// After a jump, an empty index list gets the jump index. If its first
						// entry is numeric, the entry is replaced by the jump index. If it is not
						// numeric, the index is set on the parser directly and the text is laid
						// out at once.
						if (cdtd.getIndex().size() == 0) {
							cdtd.getIndex().add(newsIndex);								
						} else {
							try {
								new Integer(cdtd.getIndex().get(0));
							} catch (NumberFormatException e) {
								tpp.setNewsIndex(new Integer(newsIndex));
								tpp.getLayout(this, currentPage, book, pageHead);
								continue;
							} catch (Exception ex){
								
							}
							cdtd.getIndex().set(0, newsIndex);
						}
					}
					tpp.getLayout(this, currentPage, book, pageHead);

					continue;
				}
				if (text.getVcdDtd() != null) {
					pageADList.add(text.getVcdDtd().getKey());
				}
				TextLayoutItem tLayoutItem = new TextLayoutItem(text);
				tLayoutItem.getLayout(this, currentPage, book, pageHead);
			}
		}
		// Cleared after the text loop so the jump index applies to this page build only.
		newsIndex = null;
		if (pageDtd != null && pageDtd.getVideoArray().size() > 0) {

			for (VideoDtd video : pageDtd.getVideoArray()) {

				VideoLayoutItem videoLayoutItem = new VideoLayoutItem(video);
				videoLayoutItem.getLayout(this, currentPage, book,
						pageHead);
			}
		}
		
		if (pageDtd.getElementGroupArray() != null
				&& pageDtd.getElementGroupArray().size() > 0) {

			for (ElementGroupDtd egDtd : pageDtd.getElementGroupArray()) {
				// Element groups take the first matching layout: complex group, list group,
				// left-right compatible group, "slip" group, then the default group layout.
				if (PaperEGCompatibleWith.isComplexEG(egDtd, this)) {
					ComplexEGLayout cegl = new ComplexEGLayout(egDtd, pageDtd);
					cegl.parse(book);
					cegl.getLayout(this, currentPage, book, pageHead);
				} else {
					boolean lz = false;
					/*
					 * 第一个元素的文字中含有“列表”时，按新闻列表处理
					 */
					if (egDtd.getGroupArray().get(0).getTextArray() != null) {
						for (TextDtd tt : egDtd.getGroupArray().get(0)
								.getTextArray()) {
							String s = tt.getContent();
							s.trim();
							// A first group whose text contains "列表" (list) is drawn as a
							// scrolling news list; items without a column name inherit the page's.
							if (s.contains("列表")) {
								lz = true;
								break;
							}
						}
					}
					if (lz) {
						PaperListScrollLayoutItem pListScrollLayoutItem = new PaperListScrollLayoutItem(
								egDtd);
						List<PaperListItemDtd> tempPlids = pListScrollLayoutItem
								.parse();

						for (PaperListItemDtd paperListItemDtd : tempPlids) {
							if (paperListItemDtd.getColumnName() == null) {
								paperListItemDtd.setColumnName(pageDtd
										.getColumnName());
							}
						}
						pListScrollLayoutItem.getLayout(this, currentPage,
								book, pageHead);
						continue;
					}

					boolean leftRight =  PaperEGCompatibleWith.isCompatibleWith(egDtd, this);
					if (leftRight) {
						ElementGroupScrollLayoutItem egsli = new ElementGroupScrollLayoutItem(
								egDtd);
						egsli.setPageDtd(pageDtd);
						egsli.setPaperEGCompatibleWith(leftRight);
						egsli.getLayout(this, currentPage, book, pageHead);
						continue;
					}

					if ("slip".equals(egDtd.getSwitchMethod())) {
						ElementGroupScrollLayoutItem egsli = new ElementGroupScrollLayoutItem(
								egDtd);
						egsli.setPageDtd(pageDtd);
						egsli.getLayout(this, currentPage, book, pageHead);
						continue;
					}

					ElementGroupLayoutItem elementGroupLayoutItem = new ElementGroupLayoutItem(
							egDtd);
					elementGroupLayoutItem.setPageDtd(pageDtd);
					elementGroupLayoutItem.getLayout(this, currentPage, book,
							pageHead);
				}

			}
		}

		if (pageDtd.getFocusArray() != null
				&& pageDtd.getFocusArray().size() > 0) {

			for (FocusDtd focusDtd : pageDtd.getFocusArray()) {

				FocusLayoutItem focusLayoutItem = new FocusLayoutItem(focusDtd);
				focusLayoutItem.getLayout(this, currentPage, book, pageHead);

			}
		}

		if (pageDtd.getCmdDtds() != null && pageDtd.getCmdDtds().size() > 0) {

			CmdContent cc = new CmdContent();
			for (CmdDtd item : pageDtd.getCmdDtds()) {
				// A command whose effectiveCmd result is 0 is skipped; any other value is passed
				// to its layout item.
				int effec = cc.effectiveCmd(item);
				if (effec == 0) {
					continue;
				}
				CmdLayoutItem cmdLayoutItem = new CmdLayoutItem(item, effec);
				cmdLayoutItem.getLayout(this, currentPage, book, pageHead);

			}
		}

		if (pageDtd.getTouchAudios() != null
				&& pageDtd.getTouchAudios().size() > 0) {
			for (TouchAudioDtd audio : pageDtd.getTouchAudios()) {
				TouchAudioLayoutItem audioLayoutItem = new TouchAudioLayoutItem(
						audio);
				audioLayoutItem.getLayout(this, currentPage, book, pageHead);

			}
		}
		if (pageDtd.getImgSeriesDtdList() != null
				&& pageDtd.getImgSeriesDtdList().size() > 0) {
			for (ImgSeriesDtd isl : pageDtd.getImgSeriesDtdList()) {
				ImgSeriesLayoutItem ichil = new ImgSeriesLayoutItem(isl);
				ichil.getLayout(this, currentPage, book, pageHead);
			}
		}
		if (ReaderConfig.bottomMenu) {
			new MenuShenHang().addMenu(this, currentPage, book);
		}
		// Uses the field this.pageDtd, not the parameter, for the title, so the title follows the
		// reader's current page.
		TitleBarLayout.updateTitleName(this.pageDtd.getColumnName());
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		NewsDBAccess dba = new NewsDBAccess(this);
		// Cached channels are read before super.onCreate so they are available when the base
		// reader builds the book.
		channels = dba.getNewsChannels();
		super.onCreate(savedInstanceState);
		TitleBarLayout.getInstance().getTitleBarLayout(this, book);
		// The background refresh starts before the sliding menu exists; its result reaches the UI
		// only in onPostExecute.
		getNewsFormNet();
		PaperTemp.setFaviateNewsList(dba.getFaviateNews());
		if (InitReader.getInstance().getOpfDtd() != null) {
			initSlidingMenu();
		}
		
	}
	
	@Override
	protected void onStart() {
		long currentTime = System.currentTimeMillis();
		// A refresh starts only when more than interval_time milliseconds have passed since
		// CommonApplication.lastUpdateTime and no task is pending or running. Since onCreate
		// already started one, the first onStart normally finds it running and skips.
		if (currentTime - CommonApplication.lastUpdateTime > this.getResources().getInteger(R.integer.interval_time) && (asyncTask.getStatus()==null||asyncTask.getStatus()==AsyncTask.Status.FINISHED)) {
			getNewsFormNet();
			CommonApplication.lastUpdateTime = currentTime;
		}
		super.onStart();
	}

	@Override
	public void initDrawPage() {
		
		// Page 0 has no previous page, so only the next one is drawn; otherwise both neighbours
		// are drawn and the pager moves to next.
		drawBg(next);
		drawPage(next);
		if(next != 0){
			drawBg(next+1);
			drawPage(next+1);
			drawBg(next-1);
			drawPage(next-1);
			viewPager.setCurrentItem(next);
		}else{
			drawBg(next+1);
			drawPage(next+1);
		}

		// Child page backgrounds are drawn only when next is not xmlSize and the current page has
		// sub-pages.
		if(next != xmlSize && pageDtd.getSubPages() != null){
			drawChildPageBg(1);
		}
		currentPageValue();
		
	}
	
	@Override
	public void pageChange() {
		
		super.pageChange();
		// The map cache is cleared after the base page change runs.
		PaperTemp.clearMapCache();
	}
}
