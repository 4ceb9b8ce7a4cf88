/*
 * Keeps the download queue of a book's layout pages as spine positions, ordered by what to fetch
 * next. initDate must run first: it loads the saved LayoutMemento or builds a new one from the opf
 * spine, and the memento is null until then. rank reorders the queue around the page being read,
 * getNextID and getNextPage hand the download thread its next item, and removeID drops a finished
 * position and saves the memento.
 */
package com.bridefen.android.online.down.layout;

import android.annotation.SuppressLint;
import android.util.Log;

import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.online.models.Opf;
import com.bridefen.android.online.models.Turn;
import com.bridefen.android.reader.commonitem.ManifestItemDtd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayoutData {
	private Opf opf;
	private String path;
	public int pkgID;

	@SuppressLint("UseSparseArrays")
	public LayoutData(int pkgID, String path) {
		this.pkgID = pkgID;
		this.path = path;
	}

	/**
	 * 翻到某个页面，需要重新计算排序，把翻到的页面拎到第一位
	 */
	private void pageOn(int id, boolean first) {
		// Rotates the sorted queue so the entry at index leads and earlier ones wrap to the end.
		// With [0,1,2,5,7], a queued id 2 gives index 2 and [2,5,7,0,1]; an absent id 3 uses the
		// first larger entry, 5 at index 3, giving [5,7,0,1,2]. With no larger entry, index stays
		// 0 and the queue stays sorted.
		Collections.sort(layoutMemento.getUnList());
		int index = 0;
		if (!first) {
			int s = layoutMemento.getUnList().size();
			for (int i = 0; i < s; i++) {
				if (id < layoutMemento.getUnList().get(i)) {
					index = layoutMemento.getUnList().indexOf(
							layoutMemento.getUnList().get(i));
					break;
				}
			}
		} else {
			index = layoutMemento.getUnList().indexOf(id);
		}
		List<Integer> tem = new ArrayList<Integer>();
		tem.addAll(layoutMemento.getUnList()
				.subList(index, layoutMemento.getUnList().size()));
		tem.addAll(layoutMemento.getUnList().subList(0, index));
		layoutMemento.getUnList().clear();
		layoutMemento.getUnList().addAll(tem);
	}

	/** 向前翻页 */
	private void pageUp(int id, boolean first) {
		Collections.sort(layoutMemento.getUnList());
		int index = 0;
		if (!first) {
			int s = layoutMemento.getUnList().size();
			for (int i = 0; i < s; i++) {
				if (id < layoutMemento.getUnList().get(i)) {
					index = layoutMemento.getUnList().indexOf(
							layoutMemento.getUnList().get(i));
					break;
				}
			}
		} else {
			index = layoutMemento.getUnList().indexOf(id);
		}
		List<Integer> tem = new ArrayList<Integer>();

		// Reversing this view reverses that span of the backing list, so the chosen entry comes
		// first, then earlier ones descending, then later ones: [0,1,2,5,7] with id 2 becomes
		// [2,1,0,5,7].
		List<Integer> d = layoutMemento.getUnList().subList(0, index + 1);
		Collections.reverse(d);
		tem.addAll(d);
		tem.addAll(layoutMemento.getUnList().subList(index + 1,
				layoutMemento.getUnList().size()));
		layoutMemento.getUnList().clear();
		layoutMemento.getUnList().addAll(tem);
	}

	/**
	 * 取得下载块的ID
	 */
	public int getNextID() {
		if (layoutMemento.getUnList() == null
				|| layoutMemento.getUnList().size() <= 0) {
			return -1;
		}
		return layoutMemento.getUnList().get(0);
	}

	public ManifestItemDtd getNextPage(int key) {
		// The key is a spine position; the map gives its idref, which is matched against manifest
		// item ids, with the opf loaded on first use.
		String vcId = layoutMemento.getMap().get(key);
		if (opf == null) {
			opf = (Opf) OnLineFile.readOpf(pkgID, path);
		}
		List<ManifestItemDtd> mis = opf.getOpfDtd().getManifest().getManifestItems();
		int size = mis.size();
		for (int i = 0; i < size; i++) {
			ManifestItemDtd mid = mis.get(i);
			if (mid.getId().equals(vcId)) {
				return mid;
			}
		}
		return null;
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("UseValueOf")
	public void initDate() {

		// The saved memento is read first; it is rebuilt from the opf spine only when none was
		// saved.
		if (layoutMemento == null) {
			layoutMemento = (LayoutMemento) OnLineFile.readerOnLinFileSD(path, pkgID, "layout");
		}
		if (layoutMemento == null) {
			layoutMemento = new LayoutMemento();
			if (opf == null) {
				opf = (Opf) OnLineFile.readOpf(pkgID, path);
			}
			if (opf != null) {
				List<String> dtds = opf.getOpfDtd().getSpine().getIdRef();
				int size = dtds.size();
				for (int i = 0; i < size; i++) {
					layoutMemento.getMap().put(i, dtds.get(i));
					layoutMemento.getUnList().add(new Integer(i));
				}
			}
		}
	}

	/** 判断章节的文本是否下载完成 */
	public boolean isFinish(int pageID) {// 如果当前章节下载完成标识置位，则返回true
		return layoutMemento.isFinish()
				|| layoutMemento.getUnList().indexOf(pageID) == -1;
	}

	private LayoutMemento layoutMemento;

	public void rank(Turn turn) {
		// first is true only while the page is still queued; otherwise ordering starts from the
		// next larger queued position.
		if (layoutMemento.getUnList().size() != 0) {
			if (!isFinish(turn.getPageID())) {
				if (turn.isRight()) {
					pageOn(turn.getPageID(), true);
				} else {
					pageUp(turn.getPageID(), true);
				}
			} else {
				if (turn.isRight()) {
					pageOn(turn.getPageID(), false);
				} else {
					pageUp(turn.getPageID(), false);
				}
			}
		}
	}

	/** 从等待列表中删除已下载的元素 */
	@SuppressLint("UseValueOf")
	public void removeID(int id) {
		System.out.println("remove:" + id);
		// Wrapping the id makes this remove(Object) by value; a plain int would call remove(int)
		// and drop the entry at that index.
		layoutMemento.getUnList().remove(new Integer(id));
		layoutMemento.addFinishPageItem(id);
		if (layoutMemento.getUnList().size() == 0) {
			layoutMemento.setFinish(true);
			Log.d("LayoutData", "布局文件下载完成");
		}
		// Saved under the same "layout" name that initDate reads first.
		OnLineFile.saveOnLineFileSD(path, pkgID,
				"layout", layoutMemento);
	}

	public void saveXML(String href) {
		layoutMemento.addDoListItem(href);
	}
}
