/*
 * Binds the reader activity to OnlineService over AIDL. It asks that service for the page
 * described by one shared Turn and shows a progress overlay or a reload overlay on the current
 * page. The constructor starts the bind and a daemon timer; when the connection arrives, the
 * service reference is set, a callback is registered and the listener's gotoRead runs. Every two
 * seconds the timer polls download progress and hands it to a Handler, which updates the
 * percentage text. Service callbacks post their view changes through runOnUiThread, and exit()
 * cancels the timer, closes the reader on the service side and unbinds.
 */
package com.bridefen.android.reader.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridefen.android.online.models.Turn;
import com.bridefen.android.online.service.AIDL_OnlineCallBack;
import com.bridefen.android.online.service.AIDL_OnlineService;
import com.bridefen.android.online.service.OnlineService;
import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.PageDtd;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.layout.HidePage;
import com.bridefen.android.reader.mainfile.CommonApplication;
import com.bridefen.android.reader.mainfile.Reader;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @功能描述 辅助Reader进行在线阅读的一些操作
 */
public class OnLineControlUtil {
    public static String Tag = "OnLineControlUtil";

    /**
     * Called from onServiceConnected only after register succeeds, so it is skipped when register
     * throws RemoteException.
     */
    public interface BindListener {
        void gotoRead();
    }

    /*
     * reloadView代表点了刷新按钮的效果 progressBarView代表下载进行时进度条的效果
     */
    RelativeLayout reloadView, progressBarView;
    /**
     * Fill-parent size at origin 0,0, shared by both overlays so whichever is shown covers the
     * whole current page.
     */
    AbsoluteLayout.LayoutParams layoutText;
    private Connection connection;
    /**
     * Null until onServiceConnected, and null again after a disconnect or exit(); the request,
     * refresh and updateTurn methods return early, and timer polls are skipped, while it is null.
     */
    AIDL_OnlineService onLineService;
    /**
     * Mutated in place by the updateTurn overloads and passed as is to the service's requestPage
     * and refreshPage, so its xml name must be set before those calls.
     */
    Turn turn;
    Reader reader;

    BindListener bindListener;

    TextView progressTextView;
    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so the
     * text update runs there instead of on the timer thread.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String text = msg.getData().getString("progress");
                    // The reply is split on ';' as file name then percent: "p3.xml;42" sets "42%"
                    // only when the turn's xml name equals p3.xml ignoring case, so progress for
                    // other files is dropped.
                    String s[] = text.split(";");
                    if (s[0].equalsIgnoreCase(turn.getXmlName())) {
                        progressTextView.setText(s[1] + "%");
                    }
                    break;
                default:
            }
            super.handleMessage(msg);
        }
    };
    Timer timer;

    /**
     * Runs on the timer's thread; an empty reply or a RemoteException returns before any message
     * is sent, so the text keeps its last value.
     */
    private TimerTask task = new TimerTask() {
        public void run() {
            if (onLineService == null) {
                return;
            }
            Message message = new Message();
            message.what = 1;
            Bundle b = new Bundle();
            try {
                String progress = onLineService.requestProgress(
                        new Integer(Reader.packageId), turn.getXmlName());
                if (TextUtils.isEmpty(progress)) {
                    return;
                }
                b.putString("progress", progress);
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
            message.setData(b);
            handler.sendMessage(message);
        }
    };
    /**
     * First poll 2000 ms after construction, then one every 2000 ms.
     */
    private long delay = 2000;
    private long period = 2000;

    /**
     * 构造方法
     */
    public OnLineControlUtil(Reader reader, BindListener bindListener) {
        this.reader = reader;
        this.bindListener = bindListener;
        // 绑定服务
        doBind();
        // The turn starts at the page the reader will show next, with the package and content ids
        // boxed from the reader.
        turn = new Turn();
        turn.setPkgID(new Integer(Reader.packageId));
        turn.setPageID(reader.getNext());
        turn.setContentID(new Integer(reader.contentId));
        // 解析出要显示的布局
        reloadView = (RelativeLayout) LayoutInflater.from(reader).inflate(
                R.layout.vc_reader_reloadviewlayout, null);
        progressBarView = (RelativeLayout) LayoutInflater.from(reader).inflate(
                R.layout.vc_reader_page_progresslayout, null);
        layoutText = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 0, 0);
        progressTextView = (TextView) progressBarView
                .findViewById(R.id.my_textView);
        reloadView.setTag(Tag);
        progressBarView.setTag(Tag);
        // 给刷新按钮注册监听事件
        reloadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshPage();
            }
        });

        // A daemon timer does not keep the process alive; once cancelled by exit() or onComplete
        // it cannot be rescheduled, so a new instance is needed to poll again.
        timer = new Timer(true);
        timer.schedule(task, delay, period);
    }

    /**
     *  绑定服务
     */
    private void doBind() {
        Intent intent = new Intent(reader, OnlineService.class);
        // The connection keeps a reference to this instance so that its callbacks can set
        // onLineService; BIND_AUTO_CREATE starts OnlineService if it is not running.
        connection = new Connection(this);
        reader.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 退出的方法，调用的地方要调用onlineUtil=null;
     */
    public void exit() {
        // The timer is stopped first so no further polls reach the service while it is being
        // closed and unbound.
        timer.cancel();
        try {
            if (onLineService != null && reader != null) {
                onLineService.closeReader(Integer.parseInt(Reader.packageId));
            }
            reader.unbindService(connection);
            onLineService = null;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * turn所指页面的ID
     */
    public String getPageId() {
        // Looks up the book's page entry by the turn's xml name and returns its id, or null when
        // the lookup returns null.
        PageDtd page = reader.book.getPageDtdByHref(CommonApplication.readerContext, turn.getXmlName());
        return page == null ? null : page.getId();
    }

    public Turn getTurn() {
        return turn;
    }

    /**
     * 在异常情况下用这个刷新，
     */
    public void refreshPage() {
        if (onLineService == null) {
            return;
        }
        // Swaps the reload overlay for the progress overlay before asking the service again.
        Reader.currentPage.removeView(reloadView);
        // A view that still has a parent cannot be added to another one (Android throws
        // IllegalStateException), so it is detached wherever it currently sits.
        if (progressBarView.getParent() != null) {
            // 如果有父view，就移除
            ((ViewGroup) progressBarView.getParent())
                    .removeView(progressBarView);
        }
        // progress加载到 当前页面。就是reloadView的位置
        Reader.currentPage.addView(progressBarView, layoutText);
        // The text is reset to 0% so a stale percentage from an earlier download is not shown
        // before the first poll.
        progressTextView.setText("0%");
        try {
            onLineService.refreshPage(turn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载progressBarView并请求页面
     */
    public void requestPage() {
        // Same overlay steps as refreshPage, except that the reload overlay is not removed and the
        // service's requestPage is called instead.
        if (onLineService == null) {
            return;
        }
        if (progressBarView.getParent() != null) {
            ((ViewGroup) progressBarView.getParent())
                    .removeView(progressBarView);
        }
        Reader.currentPage.addView(progressBarView, layoutText);
        progressTextView.setText("0%");
        try {
            onLineService.requestPage(turn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setTurn(Turn turn) {
        this.turn = turn;
    }

    /**
     * 更新Turn中的部分信息
     */
    public void updateTurn(int pageId, int subPageId, String fileName) {
        turn.setPageID(pageId);
        turn.setSubPageID(subPageId);
        turn.setXmlName(fileName);
    }

    /**
     * 更新Turn中的文件名并刷新页面
     */
    public void updateTurn(String fileName) {
        // The name is stored even when the service is unbound, so a later request uses it.
        turn.setXmlName(fileName);
        if (onLineService == null) {
            return;
        }
        try {
            onLineService.refreshPage(turn);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * @ClassName Connection
     * @功能描述 连接服务端
     */
    public static class Connection implements ServiceConnection {
        /**
         * A static nested class with an explicit owner, so the connection does not capture an
         * implicit outer reference.
         */
        final OnLineControlUtil owner;

        public Connection(OnLineControlUtil owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("阅读端绑定成功...");
            // Wraps the binder in the AIDL proxy, then registers a fresh callback bound to this
            // owner, passing the package and content ids as Integers.
            owner.onLineService = AIDL_OnlineService.Stub.asInterface(service);
            try {
                owner.onLineService.register(new OnlineCallBack(owner),
                        CD.ROOTSHELF, new Integer(Reader.packageId), new Integer(owner.reader.contentId));
                owner.bindListener.gotoRead();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // After this, request and refresh calls become no-ops and polls stop until
            // onServiceConnected runs again and registers a new callback.
            owner.onLineService = null;
            System.out.println("绑定服务断开...");
        }

    }

    /**
     * @ClassName OnlineCallBack
     * @功能描述 进行回调
     */
    public static class OnlineCallBack extends AIDL_OnlineCallBack.Stub {

        /**
         * Each callback method logs the event; only onException, onComplete, onFinishedXml and
         * onFinishedResOfXml change state.
         */
        final OnLineControlUtil owner;

        public OnlineCallBack(OnLineControlUtil owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onException(int exceptionType, String fileName)
                throws RemoteException {
            System.out.println("onException() ... " + exceptionType + fileName);
            // An empty file name only removes the progress overlay. The reload overlay is shown
            // only when the failing file is the current page's href and that page is not yet
            // downloaded; any other file just drops the progress overlay.
            if (TextUtils.isEmpty(fileName)) {
                owner.reader.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Reader.currentPage.removeView(owner.progressBarView);
                    }
                });
            } else {
                // 这个filename 应该是要下载的xml文件
                if (owner.reader.pageDtd.getHref().equals(fileName)
                        && !owner.reader.pageDtd.isDownload()) {
                    owner.reader.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Reader.currentPage.removeView(owner.progressBarView);
                            // The reload overlay is detached first so that a second failure for
                            // the same page does not add it twice.
                            if (owner.reloadView.getParent() != null) {
                                ((ViewGroup) owner.reloadView.getParent())
                                        .removeView(owner.reloadView);
                            }
                            Reader.currentPage.addView(owner.reloadView,
                                    owner.layoutText);
                            // 若网络不可用或未连接
                            if (exceptionType == 1
                                    || exceptionType == -1
                                    || exceptionType == -200) {
                                Toast.makeText(
                                        owner.reader,
                                        owner.reader.getString(R.string.net_info_not_available_1),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    owner.reader.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Reader.currentPage.removeView(owner.progressBarView);
                        }
                    });
                }
            }
        }

        @Override
        public void onStartDown() throws RemoteException {
            System.out.println("onStartDown() ... ");
        }

        @Override
        public void onStopDown() throws RemoteException {
            System.out.println("onStopDown() ... ");
        }

        @Override
        public void onPrepare() throws RemoteException {
            System.out.println("onPrepare() ... ");
        }

        @Override
        public void onComplete() throws RemoteException {
            System.out.println("onComplete() ... ");
            // Timer.cancel has no effect when called again, so the second cancel inside exit() is
            // harmless.
            owner.timer.cancel();

            owner.exit();
            // Clears the reader's reference, as exit's own comment requires of its callers.
            owner.reader.onLineControlUtil = null;
        }

        @Override
        public void onFinishedXml(int contentId, int pageId)
                throws RemoteException {
            System.out.println("onFinishedXml() ... " + contentId + "--"
                    + pageId);
            // Ignores pages other than the one the reader will show next.
            if (owner.reader.getNext() != pageId) {
                return;
            }
            // The thumbnail is drawn only for a page that is not downloaded and has a non-empty
            // thumbnail value.
            if ((!owner.reader.pageDtd.isDownload())
                    && !TextUtils.isEmpty(owner.reader.pageDtd.getThumbnail())) {
                owner.reader.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The download flag is checked again on the UI thread, since
                        // onFinishedResOfXml can set it between posting and running.
                        if (!owner.reader.pageDtd.isDownload()) {
                            if (owner.progressBarView.getParent() != null) {
                                ((ViewGroup) owner.progressBarView.getParent())
                                        .removeView(owner.progressBarView);
                            }
                            owner.reader
                                    .drawThumbnail(Reader.currentPage, owner.reader.pageDtd.getThumbnail());
                            // The progress overlay is removed before the thumbnail is drawn and
                            // added back afterwards, making it the last child added to the page.
                            Reader.currentPage
                                    .addView(owner.progressBarView,
                                            owner.layoutText);
                        }
                    }
                });
            }
        }

        @Override
        public void onFinishedResOfXml(Turn rcvTurn) throws RemoteException {
            System.out.println("onFinishedResOfXml() ... "
                    + rcvTurn.getXmlName());
            // When the finished file is the current page, the page entry is reloaded from the book
            // by id and marked downloaded, so later checks see the new state before the page is
            // drawn.
            if (rcvTurn.getXmlName()
                    .equalsIgnoreCase(owner.reader.pageDtd.getHref())) {
                if (!owner.reader.pageDtd.isDownload()) {
                    owner.reader.pageDtd = owner.reader.book.getPageDtd(
                            CommonApplication.readerContext, owner.reader.pageDtd.getId());
                    owner.reader.pageDtd.setDownload(true);
                }
                owner.reader.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Reader.currentPage.removeView(owner.progressBarView);
                        if (owner.reader.pageDtd.getMediaType().equalsIgnoreCase(
                                "Application/x-BrideFen-Hidden")) {
                            // Hidden pages draw into the most recently added HidePage and turn off
                            // paging and scrolling, so the user stays on that page until its touch
                            // listener acts.
                            HidePage hidePage = owner.reader.listHidePages
                                    .get(owner.reader.listHidePages.size() - 1);
                            owner.reader.drawBg(owner.reader.pageDtd, hidePage.absoluteLayout);
                            owner.reader.getPageLayout(owner.reader.pageDtd,
                                    owner.reader.currentScrollLayout, hidePage.absoluteLayout);
                            // 禁止翻页
                            owner.reader.viewPager.setFling(false);
                            owner.reader.currentScrollLayout.setScrollFlag(false);
                            // 监听器
                            hidePage.setLayoutOnTouchListener();
                        } else {
                            owner.reader.drawBg(owner.reader.pageDtd, Reader.currentPage);
                            owner.reader.getPageLayout(owner.reader.pageDtd,
                                    owner.reader.currentScrollLayout, Reader.currentPage);
                        }
                    }
                });
            } else {
                // A finished file that is not the current page is only marked downloaded in the
                // book, so turning to it later needs no further request.
                owner.reader.book
                        .getPageDtdByHref(CommonApplication.readerContext, rcvTurn.getXmlName())
                        .setDownload(true);
            }
        }
    }
}
