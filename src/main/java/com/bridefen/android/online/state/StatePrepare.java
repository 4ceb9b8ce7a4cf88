/*
 * Prepares a package for download on a background thread. It removes a stale online folder, loads
 * the anti-piracy key, then takes the OPF from the StateManager or a saved copy. Failing both, it
 * parses content.opf on disk or fetches it over the network. The worker runs its own looper and
 * posts one message to itself; its handler starts downloading with the OPF found, then quits the
 * loop. Starting downloads stores the OPF and builds the DownManager on the StateManager. It then
 * switches to StateStartDown if the turn's page lies within the spine.
 */
package com.bridefen.android.online.state;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bridefen.android.online.down.OnLineFile;
import com.bridefen.android.online.models.OnLineKey;
import com.bridefen.android.online.models.Opf;
import com.bridefen.android.online.net.NetPath;
import com.bridefen.android.online.net.NetWorking;
import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.parsefile.ParseReference;

import java.io.File;

/**
 * 准备状态
 * 
 */
public class StatePrepare implements State {

	private StateManager stateManager;

	@Override
	public void Handle(StateManager state) {
		stateManager = state;
		stateManager.getOnLineListener().onPrepare(stateManager.pkgID);
		LooperThread thread = new LooperThread(this);
		new Thread(thread).start();
	}

	@Override
	public void Log() {
		System.out.println(" \n 准备状态...");
	}

	class LooperThread extends Thread {
		public Handler mHandler;

		StatePrepare prepare;

		LooperThread(StatePrepare prepare) {
			super();
			this.prepare = prepare;
		}

		@SuppressLint("HandlerLeak")
		public void run() {
			// Looper.prepare must come before the Handler is created, because the Handler binds to
			// this thread's looper. The message is only handled once Looper.loop starts.
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (prepare.opf != null) {
						prepare.gotoStartDown(prepare.opf);
					} else {
						System.out.println("OPF 文件下载错误");
					}
					// 处理完成后退出消息循环，结束线程
					Looper.myLooper().quit();
				}
			};
			// The file and network steps run on this worker before the message is queued, so the
			// handler sees their result in prepare.opf.
			examineFolder();
			// 获取防盗版KEY
			onlineDmm();
			// 解析OPF
			examineOpf();
			Message msg = new Message();
			// 发送消息
			mHandler.sendMessage(msg);
			Looper.loop();
		}
	}

	// 读取或解析得到的opf
	Opf opf;

	// 检测 online 文件夹
	final void examineFolder() {
		// 定义OPF路径
		String opfPath = stateManager.getPath() + stateManager.pkgID + "/" + "content.opf";
		// The online folder is removed only when content.opf is missing. File.delete removes a
		// directory only if it is empty.
		File opfFile = new File(opfPath);
		// 判断OPF路径是否存在
		if (!opfFile.exists()) {
			// 在内存卡中查找online文件夹
			String villagePath = stateManager.getPath() + "online";
			File villageFile = new File(villagePath);
			// 判断文件夹是否存在
			if (villageFile.exists()) {
				// 删除online文件
				villageFile.delete();
			}
		}
	}

	// 获取防盗版KEY
	final void onlineDmm() {
		// The stored key is read only once; a key already on the StateManager is kept.
		if (stateManager.getOnLineDmm() == null) {
			// 取出防盗版KEY
			OnLineKey onLineDmm = (OnLineKey) OnLineFile.readDmm(stateManager.pkgID);
			stateManager.setOnLineDmm(onLineDmm);
		}
	}

	// OPF 解析
	public void examineOpf() {
		// 判断是否已有opf，有则直接使用
		if (stateManager.getOpf() != null) {
			// 开始下载资源
			gotoStartDown(stateManager.getOpf());
		} else {
			// 判断在文件夹中是否有OPF文件可以解析
			opf = (Opf) OnLineFile.readOpf(stateManager.pkgID, stateManager.getPath());
			// Null means no saved OPF exists for this package, so it is parsed from disk or
			// downloaded.
			if (opf == null) {
				// 解析本地或网络中的OPF文件
				downOpfTask();
			}
		}
	}

	// 去网络下载OPF文件
	public int downOpfTask() {
		// 封装opf文件所存储的路径
		String opfDirPath = stateManager.getPath() + stateManager.pkgID + "/";
		File opfDir = new File(opfDirPath);
		// 判断opf文件存储路径是否存在
		if (!opfDir.exists()) {
			// 不存在则创建文件夹
			opfDir.mkdirs();
		}
		// 定义opf文件的路径
		String opfPath = opfDirPath + "content.opf";
		File opfFile = new File(opfPath);
		// Stays 200 when content.opf is already on disk; otherwise it takes the network return
		// code.
		int id = 200; // id为网络返回码
		if (opfFile.exists()) { // 判断OPF文件是否已经下载
			if (opf == null) { // 判断opf是否为空
				ParseReference parseRef = new ParseReference();
				// opf数据
				OpfDtd opfDtd = parseRef.parseOpfFeed(opfFile);
				// 筛选opf中的隐藏页
				Opf opf = new Opf();
				opf.filterHidden(opfDtd);
				this.opf = opf;
				// The filtered OPF is saved under the same package ID and path that readOpf uses.
				OnLineFile.saveOpf(this.opf, stateManager.pkgID, stateManager.getPath());
			}
		} else {
			NetPath netPath = NetWorking.getOnLineOpf(stateManager.getOnLineListener(),
					stateManager.getPath(), stateManager.pkgID);

			Object obj = netPath.getNetReturnObj();

			// The network result is read as a Boolean, and content.opf is parsed only when it is
			// true.
			if (obj != null && (Boolean) obj) {
				ParseReference parseRef = new ParseReference();
				// opf数据
				OpfDtd opfDtd = parseRef.parseOpfFeed(opfFile);
				// 筛选opf中的隐藏页
				Opf opf = new Opf();
				opf.filterHidden(opfDtd);
				this.opf = opf;
				OnLineFile.saveOpf(this.opf, stateManager.pkgID, stateManager.getPath());
			}

			id = netPath.getNetReturnID();
		}

		return id;
	}

	// 判断是否超出最大页数
	private boolean isOverRange() {
		// 取出opf中的最大页数
		int index = stateManager.getOpf().getOpfDtd().getSpine().getIdRef().size();
		// 取出当前页ID
		int pageID = stateManager.turn.getPageID();
		// Example: a spine of 10 entries accepts page IDs 0 through 9, while 10 or -1 counts as
		// out of range.
		if (pageID >= index || pageID < 0) { // 当前页ID不能大于最大页数，也不能小于0
			return true;
		}
		return false;
	}

	// 去下载资源
	final void gotoStartDown(Opf opf) {
		// setOpf keeps any earlier OPF, so the manager's copy, not the argument, goes to the
		// DownManager.
		stateManager.setOpf(opf);
		stateManager.setDownManager(stateManager.contentID, stateManager.pkgID,
				stateManager.getOpf());
		// When the page is out of range, the state stays unchanged and no download starts.
		if (!isOverRange()) {
			// 更改状态
			stateManager.setState(new StateStartDown());
			// 下载信息
			stateManager.Request();
		}
	}

}
