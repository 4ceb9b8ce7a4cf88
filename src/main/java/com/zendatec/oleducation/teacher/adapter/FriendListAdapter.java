/*
 * Binds friend rows with an avatar, an offline overlay, a name, a signature, a role, a city and,
 * when the layout has one, a checkbox. Checkbox state is kept per position in mCBFlag, which init
 * fills with false for every friend. Checked friends are gathered in chooseFriendlist, and that
 * same list object is passed to the ChooseFriendListener each time a row is bound. The letter
 * header is shown only on the first row whose header's first character matches.
 * setRecommendedUserinfo must be called before a box is checked, because the check compares
 * against that user.
 */
package com.zendatec.oleducation.teacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 朋友列表适配器
 */
public class FriendListAdapter extends BaseAdapter implements SectionIndexer {
	Context mContext;
	/**
	 * A single holder field is reused for every bind. The checkbox callback captures userInfo and
	 * itemPosition, not this field.
	 */
	ViewHolder viewHolder = null;
	private List<UserInfo> friendlist;
	/**
	 * Friends currently chosen. The listener receives this list itself.
	 */
	List<UserInfo> chooseFriendlist = new ArrayList<UserInfo>();
	/**
	 * Maps position to checked state. getView unboxes the value for each position it binds, so
	 * every bound position needs an entry.
	 */
	public Map<Integer, Boolean> mCBFlag = null;

	private float density;

	private LayoutInflater layoutInflater;
	private int layoutRes;
	private int screenWidth;
	private UserInfo recommendedUserinfo;
	private ChooseFriendListener mChooseFriendListener;
	private Handler mHandler;

	public FriendListAdapter(Context context, int layoutRes,
			List<UserInfo> friendlist) {
		this.friendlist = friendlist;
		this.layoutRes = layoutRes;
		this.mContext = context;
		this.layoutInflater = LayoutInflater.from(mContext);
		this.mCBFlag = new HashMap<Integer, Boolean>();
		this.screenWidth = DisplayHelper.getInstance().getScreenWidth();
		this.density = DisplayHelper.getInstance().getDensity();
		init();
	}

	/**
	 * Takes the first character of the trimmed string, upper-cased. It returns that character when
	 * it is a letter or digit, and "#" otherwise, so " bob" gives "B" and "张三" gives "#". The
	 * string must not be blank.
	 */
	private String getAlpha(String str) {
		String header = str.trim().substring(0, 1).toUpperCase();
		if (header.matches("[A-Za-z0-9]")) {
			return header;
		} else {
			return "#";
		}
	}

	@Override
	public int getCount() {
		return friendlist.size();
	}

	@Override
	public UserInfo getItem(int position) {
		if (friendlist == null) {
			return null;
		} else {
			return friendlist.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the start and returns the first index whose upper-cased header begins with
		// the char code given as section, or -1 if there is none.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = friendlist.get(i).getHeader().toUpperCase();
			char firstChar = sortStr.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	public UserInfo getRecommendedUserinfo() {
		return recommendedUserinfo;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the char code of the header's first character, without upper-casing.
		return friendlist.get(position).getHeader().charAt(0);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		if (view == null) {
			view = layoutInflater.inflate(layoutRes, null);
			viewHolder = new ViewHolder();
			ViewUtils.inject(viewHolder, view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		final int section = getSectionForPosition(position);
		final UserInfo userInfo = friendlist.get(position);
		final int itemPosition = position;
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) viewHolder.muser_icon
				.getLayoutParams();
		// Avatar and overlay are both set to a fixed 120 by 120 pixels.
		lp.width = 120;
		lp.height = 120;
		viewHolder.muser_icon.setLayoutParams(lp);
		viewHolder.mriv_img_shelt.setLayoutParams(lp);
		if (userInfo != null) {
			ImageLoader.getInstance().displayImage(userInfo.getIconurl(),
					viewHolder.muser_icon,
					DisplayHelper.buildImageOptions(R.drawable.user_icon_bg));
			// The overlay covers the avatar only for users who are offline.
			if (!userInfo.isIsonline()) {
				viewHolder.mriv_img_shelt.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mriv_img_shelt.setVisibility(View.GONE);
			}
			viewHolder.mtv_user_name.setText(userInfo.getUsername());
			// A null or empty signature is shown as placeholder text.
			if (userInfo.getMysign() != null
					&& !"".equals(userInfo.getMysign())) {
				viewHolder.mtv_user_qianming.setText(userInfo.getMysign());
			} else {
				viewHolder.mtv_user_qianming.setText("这个人很懒，什么都没留下！");
			}
			// Type 0 is shown as teacher, and every other value as student.
			if (userInfo.getType() == 0) {
				viewHolder.mtv_user_type.setText("老师");
			} else {
				viewHolder.mtv_user_type.setText("学生");
			}
			String currentStr = userInfo.getHeader();

			// The header shows only on the first row of its section. For headers "A", "A", "B",
			// rows 0 and 2 show a header.
			if (position == getPositionForSection(section)) {
				if (TextUtils.isEmpty(currentStr)) {
					viewHolder.mllheader.setVisibility(View.GONE);
				} else {
					viewHolder.mllheader.setVisibility(View.VISIBLE);
					viewHolder.mheader.setText(currentStr);
				}
			} else {
				viewHolder.mllheader.setVisibility(View.GONE);
			}

			viewHolder.mtv_user_location.setText(userInfo.getCity());
		}
		// The checkbox exists only when layoutRes contains cb_friend. Otherwise injection leaves
		// the field null and the row has no selection.
		if (viewHolder.mcbfriend != null) {
			// The old callback is removed first, so restoring the state of a recycled row does not
			// fire it and change mCBFlag or chooseFriendlist.
			viewHolder.mcbfriend.setOnCheckedChangeListener(null);
			viewHolder.mcbfriend.setChecked(mCBFlag.get(position));
			viewHolder.mcbfriend
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								// Checking the recommended user is refused: the flag is set back
								// to false and the list is rebound, which unchecks the box.
								if (userInfo.getUserid() == getRecommendedUserinfo()
										.getUserid()) {
									AppUtil.showToastText(mContext, "不能推荐给朋友自己");
									mCBFlag.put(itemPosition, false);
									notifyDataSetChanged();
								} else {
									mCBFlag.put(itemPosition, true);
									chooseFriendlist.add(userInfo);
								}
							} else {
								mCBFlag.put(itemPosition, false);
								// Removes every entry with the same user id through the iterator,
								// because calling remove on the list while looping over it would
								// throw ConcurrentModificationException.
								Iterator<UserInfo> listIt = chooseFriendlist.iterator();
								while(listIt.hasNext()){
									UserInfo itemUser = listIt.next();
									if(itemUser.getUserid()==userInfo.getUserid()){
										listIt.remove();
									}
								}
							}
						}
					});
		}
		// Runs on each bind, not on checkbox changes, so the listener gets the shared list only
		// when a row is bound.
		if(mChooseFriendListener != null){
			mChooseFriendListener.getChooseFriendList(this.chooseFriendlist);
		}
		
		return view;
	}

	public Handler getmHandler() {
		return mHandler;
	}

	/**
	 * Sets every current position to unchecked. It does not clear chooseFriendlist.
	 */
	public void init() {
		for (int i = 0; i < friendlist.size(); i++) {
			mCBFlag.put(i, false);
		}
	}

	public void setOnChooseFriendListener(
			ChooseFriendListener chooseFriendListener) {
		this.mChooseFriendListener = chooseFriendListener;
	}

	public void setRecommendedUserinfo(UserInfo recommendedUserinfo) {
		this.recommendedUserinfo = recommendedUserinfo;
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/*
	 * 选择好友回调接口
	 */
	public interface ChooseFriendListener {
		/**
		 * Receives the adapter's own list of chosen friends, not a copy.
		 */
		public void getChooseFriendList(List<UserInfo> list);
	}

	public class ViewHolder {

		@ViewInject(R.id.riv_user_icon)
		RoundedImageView muser_icon;

		@ViewInject(R.id.tv_user_name)
		TextView mtv_user_name;

		@ViewInject(R.id.tv_user_location)
		TextView mtv_user_location;

		@ViewInject(R.id.ll_header)
		LinearLayout mllheader;

		@ViewInject(R.id.header)
		TextView mheader;

		@ViewInject(R.id.tv_user_qianming)
		TextView mtv_user_qianming;

		@ViewInject(R.id.tv_user_type)
		TextView mtv_user_type;

		@ViewInject(R.id.riv_img_shelt)
		RoundedImageView mriv_img_shelt;

		@ViewInject(R.id.cb_friend)
		CheckBox mcbfriend;

	}

}
