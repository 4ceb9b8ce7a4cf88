/*
 * Drives a reader menu panel with two controls, navigation style and display mode, and keeps their
 * state in button tags. btnNav's tag holds H or V, and navListener flips it through setNavVertical
 * and setNavHorizontal. btnDisplay's tag holds the current ReaderConfig.displayMode, and
 * btnMode1's tag holds the other mode that a tap switches to. Both changes are reported through
 * OnDisplayListener, which must be set with setOnDisplayListener before the user taps, because the
 * handlers call it directly.
 */
package com.bridefen.android.reader.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.mainfile.ReaderConfig;

/**
 * 菜单主界面
 */
public class ControllerWindowDisplay extends LinearLayout {

	/**
	 * 水平导航命令
	 */
	private static final String HORIZONTAL = "H";

	/**
	 * 垂直导航命令
	 */
	private static final String VERTICAL = "V";

	public static interface OnDisplayListener {
		public void onOpenGallery(boolean open);

		public void onDisplayMode(String mode);
	}
	
	private boolean state = true;
	OnDisplayListener onDisplayListener;

	LinearLayout displaylayout;
	int num = 0;// 0 竖阅读 1 横折叠阅读 2 横超出阅读
	private Button btnDisplay, btnMode1, btnNav;

	public ControllerWindowDisplay(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(
				R.layout.vc_reader_config_menu_display, this);
		initView();
	}

	public ControllerWindowDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.vc_reader_config_menu_display, this);
		initView();
	}

	/**
	 * Mode "0" offers "3" on btnMode1, and any other mode offers "0". So tapping btnMode1 switches
	 * between "0" and "3", and the two drawables swap to match. num is set to 1 or 2 here to
	 * record which case applies.
	 */
	private void drawDisplay() {
		btnDisplay.setTag(ReaderConfig.displayMode);
		if (ReaderConfig.displayMode.equals("0")) {
			btnDisplay
					.setBackgroundResource(R.drawable.vc_reader_display_weichaochu);
			btnMode1.setBackgroundResource(R.drawable.vc_reader_display_chaochu);
			btnMode1.setTag("3");
			num = 1;
		} else {
			num = 2;
			btnDisplay
					.setBackgroundResource(R.drawable.vc_reader_display_chaochu);
			btnMode1.setBackgroundResource(R.drawable.vc_reader_display_weichaochu);
			btnMode1.setTag("0");
		}
	}

	/**
	 * 初始化界面各项内容
	 */
	private void initView() {
		/**
		 * 导航样式设置器
		 */
		btnNav = (Button) findViewById(R.id.vc_reader_nav_controller);
		btnNav.setTag(HORIZONTAL);
		btnNav.setOnClickListener(new navListener());

		/**
		 * 阅读排版显示样式
		 */
		displaylayout = (LinearLayout) findViewById(R.id.vc_reader_display_selete);
		btnDisplay = (Button) findViewById(R.id.vc_reader_display_mode);
		btnMode1 = (Button) findViewById(R.id.vc_reader_display_1);
		drawDisplay();
		btnMode1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View view) {
				// Leaving mode "0" (num 1) asks for confirmation first. The negative button,
				// labelled sure, applies the change; the positive button, labelled cancel, does
				// nothing. Going back to "0" happens at once.
				if (1 == num) {
					new AlertDialog.Builder(getContext())
							.setTitle(getContext().getString(R.string.toast))
							.setNegativeButton(getContext().getString(R.string.sure),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											seleteMode(view);
										}
									}).setPositiveButton(getContext().getString(R.string.cancel), null).show();
				} else { seleteMode(view);
				}
			}
		});
		// Tapping the picker area itself closes it without changing the mode.
		displaylayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				displaylayout.setVisibility(View.GONE);
			}
		});
		btnDisplay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (displaylayout.isShown()) {
					displaylayout.setVisibility(View.GONE);
				} else {
					displaylayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	final void seleteMode(View view) {
		// The new mode comes from the tapped button's tag, which drawDisplay set. The order
		// matters: the global mode is stored, the buttons are redrawn from it, the picker is
		// hidden, and then the listener is told.
		ReaderConfig.displayMode = (String) view.getTag();
		drawDisplay();
		displaylayout.setVisibility(View.GONE);
		onDisplayListener.onDisplayMode(ReaderConfig.displayMode);
	}

	/**
	 * 返回是否水平显示
	 * 
	 * @return 返回是否水平显示
	 */
	public boolean isHorizontal() {
		// Reads the state from the tag rather than from a field; initView starts it at H.
		String tag = (String) btnNav.getTag();
		if (tag.equals(HORIZONTAL))
			return true;
		else
			return false;
	}

	/**
	 * 
	 * 设置水平排列
	 */
	public void setNavHorizontal() {
		// The drawable and the tag change together, so isHorizontal matches the icon. These
		// setters do not notify the listener.
		btnNav.setBackgroundResource(R.drawable.vc_reader_thumbs);
		btnNav.setTag(HORIZONTAL);
	}

	/**
	 * 
	 * 设置垂直排列
	 */
	public void setNavVertical() {
		btnNav.setBackgroundResource(R.drawable.vc_reader_list);
		btnNav.setTag(VERTICAL);
	}

	public void setOnDisplayListener(OnDisplayListener listener) {
		this.onDisplayListener = listener;
	}

	/**
	 * 在水平与垂直导航之间切换
	 */
	class navListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			String tag = (String) v.getTag();
			// A null or empty tag is ignored. H switches to vertical and reports
			// onOpenGallery(false); V switches back to horizontal and reports true.
			if (null == tag || "".equals(tag)) {
				return;
			}

			if (tag.equals(HORIZONTAL)) {
				setNavVertical();
				onDisplayListener.onOpenGallery(false);
			} else if (tag.equals(VERTICAL)) {
				setNavHorizontal();
				onDisplayListener.onOpenGallery(true);
			}
		}
	}
}
