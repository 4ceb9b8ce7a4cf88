/*
 * Renders one row of the downloading list and lets the user pause, resume or select that download.
 * draw binds a DownloadInfo to the row, records its course ID as taskID and registers a
 * UICallBack, so later download events call setProgressBar and setDownButtonStatus on this same
 * row. setProgressBar caches the size text that setDownButtonStatus shows while loading. The
 * download button's tag, set by setDownBtn, decides whether a click stops or starts. Clicks and
 * checkbox toggles go out through the DownloadingListener given to setCheckBoxListener.
 */
package com.zendatec.oleducation.student.common.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.down.DownloadInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.NetworkUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DownloadingItem extends LinearLayout {

    private Context mContext;

    @ViewInject(R.id.img_small_icon)
    ImageView mImgIcon;

    @ViewInject(R.id.img_vertical_small_icon)
    ImageView mImgVerticalIcon;

    @ViewInject(R.id.check_box)
    CheckBox mCheckBox;

    @ViewInject(R.id.tv_name)
    TextView mTvName;

    @ViewInject(R.id.tv_status)
    TextView mTvStatus;

    @ViewInject(R.id.tv_percent)
    TextView mTvPercent;

    @ViewInject(R.id.pb)
    ProgressBar mProgressBar;
    @ViewInject(R.id.imgbtn_down)
    ImageView mImgDown;

    /**
     * Course ID of the bound task, set by draw; -1 means nothing is bound yet, and clicks then
     * send no start or stop.
     */
    int taskID = -1;

    private HttpHandler.State state;
    /**
     * Size text such as "1.5MB/10MB", rebuilt by setProgressBar and shown by setDownButtonStatus
     * in the LOADING state.
     */
    private String stringPer;
    DownloadingListener mDownloadingListener;
    DownloadInfo mDownloadInfo;
    /**
     * Formats megabytes with at most two decimals and no trailing zeros, so 1.5 prints as "1.5"
     * and 10.0 as "10".
     */
    DecimalFormat df2 = new DecimalFormat("###.##");

    /**
     * The listener receives start and stop clicks, checkbox toggles and the refresh after a
     * download succeeds; while it is null, download-button clicks send nothing and only the
     * network and permission checks run.
     */
    public void setCheckBoxListener(DownloadingListener listener) {
        mDownloadingListener = listener;
    }

    public DownloadingItem(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public DownloadingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    /**
     * 根据状态,画checkBox
     */
    private void drawCheckBox(DownloadInfo task, ArrayList<String> checkedId, boolean isEdit) {
        // 是否是编辑状态
        if (isEdit) {
            // In edit mode the checkbox replaces the download button; the button's parent is
            // hidden so its whole container disappears.
            mCheckBox.setVisibility(VISIBLE);
            ((View) mImgDown.getParent()).setVisibility(GONE);
        } else {
            mCheckBox.setVisibility(GONE);
            ((View) mImgDown.getParent()).setVisibility(VISIBLE);
        }
        // A row is checked only in edit mode and only when its course ID, as a string, is in
        // checkedId; otherwise the box is cleared, so an earlier binding's checked state never
        // carries over.
        boolean isChecked = false;
        // 判断当前项是否被选中
        if (checkedId != null && isEdit) {
            for (int i = 0; i < checkedId.size(); i++) {
                if (checkedId.get(i).equals(task.getTask().getCourseID() + "")) {
                    isChecked = true;
                    break;
                }
            }
        }
        if (isChecked) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }

        // A new CheckedListener is set on every draw; it reads mDownloadInfo at click time, so it
        // reports the currently bound task.
        mCheckBox.setOnClickListener(new CheckedListener(this));

    }

    private void initView(Context context) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.item_under_lead_class_list, this);
        // Binds the @ViewInject fields and the @OnClick handler from the inflated layout; those
        // fields are null until this runs.
        ViewUtils.inject(this, mainView);

        ViewGroup.LayoutParams layoutParams = mImgIcon.getLayoutParams();
        // Icon width is three tenths of the screen width less 20 dp, truncated to int before the
        // integer division: a 1080 px screen at density 3 gives (1080 - 60) / 10 * 3 = 306 px, and
        // the 16:9 height is 306 * 9 / 16 = 172 px.
        int width = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper.getInstance().getDensity()) / 10 * 3;
        layoutParams.width = width;
        layoutParams.height = width * 9 / 16;
        mImgIcon.setLayoutParams(layoutParams);

        // 竖排预览图
        int verticalWidth = (int) (DisplayHelper.getInstance().getScreenWidth() - 20 * DisplayHelper.getInstance().getDensity()) / 10 * 3;
        // The vertical icon uses the same width with a 19:25 aspect, so 306 px wide gives 306 * 25
        // / 19 = 402 px tall.
        LinearLayout.LayoutParams verticalLayoutParams = new LinearLayout.LayoutParams(verticalWidth, verticalWidth * 25 / 19);
        mImgVerticalIcon.setLayoutParams(verticalLayoutParams);
    }

    /**
     * 根据状态设置下载按钮图标
     */
    private void setDownBtn(boolean isStart) {
        // The tag mirrors the icon: true means a download is active and the next click should stop
        // it; downOnClickListener reads it.
        if (isStart) {
            mImgDown.setImageResource(R.drawable.img_stop);
            mImgDown.setTag(Boolean.valueOf(true));
        } else {
            mImgDown.setImageResource(R.drawable.img_down);
            mImgDown.setTag(Boolean.valueOf(false));
        }
    }

    /**
     * 设置下载按钮和状态
     *
     */
    final void setDownButtonStatus() {
        // Without a bound task the button falls back to the start icon and the status text keeps
        // its previous value.
        if (mDownloadInfo == null || mDownloadInfo.getTask() == null) {
            setDownBtn(false);
            return;
        }
        // The task's stored state is mapped to an HttpHandler.State; a null mapping is treated
        // like an unbound task.
        state = mDownloadInfo.getTask().getHttpHandlerState(mDownloadInfo.getTask().getState());
        if (state == null) {
            setDownBtn(false);
            return;
        }
        switch (state) {
            case WAITING:
                setDownBtn(true);
                mTvStatus.setText("等待下载");
                break;
            case STARTED:
                setDownBtn(true);
                mTvStatus.setText("准备下载");
                break;
            case LOADING:
                setDownBtn(true);
                if (mDownloadInfo != null && mDownloadInfo.getTask() != null) {
                    // Shows the size text cached by the latest setProgressBar call rather than a
                    // fixed label.
                    mTvStatus.setText(stringPer);
                } else {
                    mTvStatus.setText("正在下载");
                }

                break;
            case FAILURE:
                setDownBtn(false);
                mTvStatus.setText("暂停下载");
                break;
            case CANCELLED:
                setDownBtn(false);
                mTvStatus.setText("暂停下载");
                break;
            // SUCCESS changes only the status text; the button icon and tag keep their previous
            // values.
            case SUCCESS:
                mTvStatus.setText("下载完成");
                break;
            default:
                setDownBtn(false);
                mTvStatus.setText("暂停下载");
                break;
        }
    }

    /**
     * 根据进度,设置ProgressBar
     */
    final void setProgressBar(long totalSize, long currentSize) {
        if (totalSize > 0) {
            // Percent is computed in long arithmetic before the cast, so 50 of 200 bytes gives
            // 5000 / 200 = 25; a non-positive total leaves the bar and percent text unchanged.
            int percent = (int) (currentSize * 100 / totalSize);
            mProgressBar.setProgress(percent);
            mTvPercent.setText(String.valueOf(percent) + "%");
        }
        // Rebuilt on every call, even when totalSize is 0: 1572864 of 10485760 bytes gives
        // "1.5MB/10MB".
        stringPer = df2.format((double) currentSize / 1024 / 1024) + "MB/" + df2.format((double) totalSize / 1024 / 1024) + "MB";
    }

    @OnClick(R.id.imgbtn_down)
    public void downOnClickListener(View view) {
        // A network type of -1 is handled as no network: the user gets a toast and no start or
        // stop is sent.
        if (NetworkUtils.getNetworkType(mContext) == -1) {
            Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6.0 on, storage write permission is requested at run time; mContext
                // must be an Activity for the cast below, and when AppUtil.requestPermissions
                // returns false the click ends with a toast.
                List<String> nopermissions = new ArrayList<>();
                nopermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // 是否有相关权限
                if (!AppUtil.requestPermissions((Activity) mContext, nopermissions, "下载功能需要，请容许操作！", 10003)) {
                    AppUtil.showToastText(mContext, "没有现在权限，请从应用管理中打开相应权限后进行下载!");
                    return;
                }
            }
            if (mDownloadingListener != null) {
                // Relies on setDownBtn having set the tag before; a missing tag counts as not
                // started.
                if (Boolean.TRUE.equals(mImgDown.getTag())) {
                    // Stop or start is sent to the listener by course ID only once draw has bound
                    // a task.
                    if (mDownloadingListener != null && taskID != -1) {
                        mDownloadingListener.onStopDown(taskID);
                    }
                } else {
                    if (mDownloadingListener != null && taskID != -1) {
                        mDownloadingListener.onStartDown(taskID);
                    }
                }
                // Re-reads the task's current state, so the icon reflects any change the listener
                // made before returning.
                setDownButtonStatus();
            }
        }
    }

    /**
     * 根据数据,绘制当前项UI
     */
    public void draw(final DownloadInfo downloadInfo, ArrayList<String> checkId, boolean isEdit) {
        // A null info or task leaves the row showing whatever it showed before.
        if (downloadInfo == null || downloadInfo.getTask() == null) {
            return;
        }
        mDownloadInfo = downloadInfo;
        taskID = mDownloadInfo.getTask().getCourseID();
        mTvName.setText(mDownloadInfo.getTask().getName());
        setProgressBar(mDownloadInfo.getTask().getFileLength(), mDownloadInfo.getTask().getProgress());
        // Replaces the download's callback with one bound to this row, so progress and state
        // events update this view from now on.
        mDownloadInfo.setListener(new UICallBack(this));
        setDownButtonStatus();
        drawCheckBox(downloadInfo, checkId, isEdit);
        // Type-4 tasks load into the vertical image with the error display options; all others use
        // the landscape image stretched with FIT_XY and the default options.
        if (mDownloadInfo.getTask().getType() == 4) {// 类型4使用竖排图标

            mImgIcon.setVisibility(GONE);
            mImgVerticalIcon.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(mDownloadInfo.getTask().getIconUrl(), mImgVerticalIcon, DisplayHelper.getInstance().getErrorDisplayOptions());

        } else {
            mImgIcon.setVisibility(VISIBLE);
            mImgVerticalIcon.setVisibility(GONE);
            mImgIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(mDownloadInfo.getTask().getIconUrl(), mImgIcon, DisplayHelper.getInstance().getDefaultDisplayOptions());
        }
    }
}
