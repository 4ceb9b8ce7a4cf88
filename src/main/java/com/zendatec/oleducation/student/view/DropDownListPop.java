/*
 * Shows a drop-down popup with a category list and, in two-level mode, a sub-category list beside
 * it, and reports the chosen pair of indices to a SelectCourseTypeListener. The constructor
 * inflates the popup layout, injects the annotated views and wires both adapters, which read the
 * shared mCategories list and mFousCategoryIndex. Callers set the mode with setTwoAdaterData, then
 * the data with setCategories, and open the popup with show(), which must run before any row click
 * because the click handlers dismiss mPopupWindow. Picking a leaf category or any sub-category
 * reports and closes; picking a non-leaf category only refreshes the sub-list.
 */
package com.zendatec.oleducation.student.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择课程类型下拉框
 * 
 */
public class DropDownListPop {

	protected static final String TAG = "DropDownListPop";
	/**
	 * Category index reported to the listener; show() can overwrite it, and each category or
	 * sub-category click sets it to mFousCategoryIndex. It starts at 1, like the highlight index.
	 */
	int mCategoryIndex = 1;
	/**
	 * Sub-category index reported to the listener; a leaf-category click reports whatever value it
	 * last held, from show() or an earlier sub-category click, since only those change it.
	 */
	int mSubCategoryIndex;
	@ViewInject(R.id.list_layout)
	LinearLayout mListLayout;
	@ViewInject(R.id.category_listView)
	ListView mCategoryListView;
	@ViewInject(R.id.sub_category_listView)
	ListView mSubCategoryListView;
	private Context mContext;
	
	
	/**
	 * Row that is highlighted and whose children fill the sub-list; only a category click changes
	 * it, so the indices passed to show() do not move the highlight.
	 */
	int mFousCategoryIndex = 1;

	PopupWindow mPopupWindow;
	
	/**
	 * Read when rows are first inflated and in setCategories, so it has to be set before both.
	 */
	boolean isTwoData;//是否显示二级分类列表
	
	List<Category> mCategories = new ArrayList<Category>();
	SelectCourseTypeListener mListener;
	LayoutInflater inflater;

	 BaseAdapter mCategoryAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return mCategories.size();
		}

		@Override
		public Category getItem(int position) {
			return mCategories.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CategoryViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.category_item_view,
						parent, false);
				holder = new CategoryViewHolder();
				ViewUtils.inject(holder, convertView);
				
				// Alignment and padding are applied only when a row is first inflated; recycled
				// rows keep the layout they were created with, so changing isTwoData later
				// restyles only new rows.
				if (!isTwoData) {
					//只有一级列表时文字居中显示
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameTextView
							.getLayoutParams();
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
							RelativeLayout.TRUE);
					holder.nameTextView.setLayoutParams(layoutParams);
				} else {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.nameTextView
							.getLayoutParams();
					layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
							RelativeLayout.TRUE);
					// Density is cast to int before the multiply: at density 1.5 the left padding
					// is 1 * 10 = 10 px, and at 3.0 it is 30 px.
					int paddingLeft = (int) DisplayHelper.getInstance().getDensity() * 10;
					holder.nameTextView.setPadding(paddingLeft, 0, 0, 0);
					holder.nameTextView.setLayoutParams(layoutParams);
				}
				convertView.setTag(holder);
			} else {
				holder = (CategoryViewHolder) convertView.getTag();
			}
			Category item = getItem(position);
			// The prompt icon marks rows that have children, that is, non-leaf categories.
			if(!item.isleaf){
				holder.mivIconPrompt.setVisibility(View.VISIBLE);
			}else{
				holder.mivIconPrompt.setVisibility(View.GONE);
			}
			holder.nameTextView.setText(item.getName());
			// 选择不同的文字时，显示不同的颜色和背景
			if (mFousCategoryIndex != position) {
				holder.nameTextView.setSelected(false);
				holder.mlayoutItem.setBackgroundResource(R.drawable.subcategory_item_bg);
			} else {
				holder.nameTextView.setSelected(true);
				holder.mlayoutItem.setBackgroundResource(R.drawable.selectedsubcategory_item_bg);
			}
			return convertView;
		}
	};
	
	 BaseAdapter mSubCategoryAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			int count = 0;
			// Guards against an empty or short list, so an out-of-range highlight index yields
			// zero rows instead of an exception; a null child list also counts as zero.
			if (mCategories.size()>0 && mCategories.size() > mFousCategoryIndex) {
				List<Category> subCategoris = mCategories.get(mFousCategoryIndex).getSubCategoris();
				count = (subCategoris != null ? subCategoris.size() : 0);
			}
			return count;
		}

		@Override
		public Category getItem(int position) {
			// Has no range check of its own; the list only calls it for positions below getCount,
			// which has already checked the index.
			List<Category> subCategoris = mCategories.get(mFousCategoryIndex).getSubCategoris();
			return subCategoris != null ? subCategoris.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			SubCategoryViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.subcategory_item_view, parent, false);
				holder = new SubCategoryViewHolder();
				ViewUtils.inject(holder, convertView);
				convertView.setTag(holder);
			} else {
				holder = (SubCategoryViewHolder) convertView.getTag();
			}
			Category item = getItem(position);
			holder.nameTextView.setText(item.getName());

			return convertView;
		}
	};

	public DropDownListPop(Context context, SelectCourseTypeListener listener) {
		mContext = context;
		mListener = listener;
		inflater = LayoutInflater.from(mContext);
		mContentView = inflater.inflate(R.layout.order_popup, null);
		// Fills the @ViewInject fields of this object from the inflated layout; the list views are
		// null until this runs, so it must precede setAdapter.
		ViewUtils.inject(this, mContentView);
		mCategoryListView.setAdapter(mCategoryAdapter);
		mSubCategoryListView.setAdapter(mSubCategoryAdapter);
		mCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mFousCategoryIndex = position;
				mCategoryIndex = mFousCategoryIndex;
				mCategoryAdapter.notifyDataSetChanged();
				mSubCategoryAdapter.notifyDataSetChanged();
				//点击时让二级菜单条目跳到第一条
				mSubCategoryListView.setSelection(0);
				// Non-leaf categories keep the popup open so that a sub-category can be picked.
				if(mCategories.get(position).isleaf){
					if(mListener!=null){
						mListener.onSelectedListener(mCategoryIndex, mSubCategoryIndex);
					}
					Log.e(TAG, "这里执行了！");
					// Requires show() to have created mPopupWindow; the dismiss listener then sets
					// it back to null.
					mPopupWindow.dismiss();
				}
				
			}
		});

		mSubCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mSubCategoryIndex = position;
				mCategoryIndex = mFousCategoryIndex;
				if(mListener!=null){
					// The category index sent here is the highlighted category that owns the sub-list.
					mListener.onSelectedListener(mCategoryIndex, mSubCategoryIndex);
				}
				mPopupWindow.dismiss();
			}
		});

	}

	private View mContentView;

	
	/**
	 * Keeps the given list itself, not a copy, so later changes to it appear after the next
	 * refresh; sub-list visibility follows isTwoData as it stands at this call.
	 */
	public void setCategories(List<Category> categories) {
		mCategories = categories;
		
		if (isTwoData) {
			mSubCategoryListView.setVisibility(View.VISIBLE);
		} else {
			mSubCategoryListView.setVisibility(View.GONE);
		}
		
		mCategoryAdapter.notifyDataSetChanged();
		mSubCategoryAdapter.notifyDataSetChanged();
	}
	
	public void setTwoAdaterData(boolean two){
		
		isTwoData = two;
	
	}
	

	/**
	 * Null arguments keep the current indices. Each call builds a new full-size, focusable
	 * PopupWindow around the same content view.
	 */
	public void show(View anchorView, final View dismissAnchorView, Integer categoryIndex,Integer subCategoryIndex) {
		if (categoryIndex != null) {
			mCategoryIndex = categoryIndex;
		}

		if (subCategoryIndex != null) {
			mSubCategoryIndex = subCategoryIndex;
		}
	
		mCategoryAdapter.notifyDataSetChanged();
		mSubCategoryAdapter.notifyDataSetChanged();
		mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		mPopupWindow.setOutsideTouchable(true);
		// ColorDrawable(0) is fully transparent, so the popup adds no colour of its own.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setAnimationStyle(R.style.FadingAnimation);
		mPopupWindow.showAsDropDown(anchorView, 0, 0);
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Resets the tab that opened the popup to its normal background and drops the
				// window reference, so a later show() starts with a fresh window.
				dismissAnchorView.setBackgroundResource(R.drawable.filter_tab_normal_bg);
				mPopupWindow = null;
			}
		});
		mContentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches that the list views do not consume reach the content view; a press there
				// closes the popup, and returning true swallows every such event.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mPopupWindow.dismiss();
				}
				return true;
			}
		});
		mListLayout.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_up_in_bottom));
	}

	/**
	 * Node of the category tree: a name, a leaf flag and a child list that starts empty; the
	 * three-argument constructor sets the name and the leaf flag.
	 */
	public static class Category {
		
		private String name;
		private List<Category> subCategoris = new ArrayList<Category>();
		boolean isleaf;

		public Category(String name) {
			this.name = name;
		}
		
		public Category(String name, String stringExtra, boolean isLeaf) {
			this.name = name;
			this.isleaf = isLeaf;
		}

		public String getName() {
			return name;
		}

		public List<Category> getSubCategoris() {
			return subCategoris;
		}

		public boolean isIsleaf() {
			return isleaf;
		}

		public void setIsleaf(boolean isLeaf) {
			this.isleaf = isLeaf;
		}
		
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * Accepts null; the sub-list adapter then treats the category as having no child rows.
		 */
		public void setSubCategoris(List<Category> subCategoris) {
			this.subCategoris = subCategoris;
		}
	}

	/**
	 * Receives the category index and the sub-category index; for a leaf category the second is
	 * the value left from before.
	 */
	public interface SelectCourseTypeListener {
		void onSelectedListener(int categoryIndex, int subCategoryIndex);
	}
	
}
