/*
 * A LinearLayout that inflates the combined search layout into itself, starts the search and
 * exposes its widgets to MyHandleSearch, which fills them. loadData runs a SearchTask2 whose reply
 * reaches MyHandleSearch, and that handler stores the ResponseSearch here and binds the four
 * lists. The four more buttons then record a section index and send the stored response to an
 * outside handler. That handler comes from the third constructor or setmSearchHandler and must be
 * set before any button is tapped.
 */
package com.zendatec.oleducation.student.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.student.R;
import com.zendatec.oleducation.student.act.SearchNewACT;
import com.zendatec.oleducation.student.adapter.CourseSearchAdapter;
import com.zendatec.oleducation.student.adapter.DMMSearchAdapter;
import com.zendatec.oleducation.student.adapter.OnLineSearchAdapter;
import com.zendatec.oleducation.student.adapter.TeacherSearchAdapter;
import com.zendatec.oleducation.student.business.entity.ResponseSearch;
import com.zendatec.oleducation.student.business.task.SearchTask2;
import com.zendatec.oleducation.student.view.MyListView;

/**
 * @Description 分类视图
 * 
 */
public class SynthesizeView extends LinearLayout implements
		SearchNewACT.BtnOnClickListener {

	/**
	 * Receives the more-button messages; only the third constructor and the setter assign it.
	 */
	private Handler mSearchHandler;

	@ViewInject(R.id.mll_net_error)
	LinearLayout ll_net_error;// 网络错误
	@ViewInject(R.id.mll_net_channel_empty)
	LinearLayout ll_net_empty;// 搜索内容为空
	@ViewInject(R.id.tv_empty_prompt)
	TextView tv_empty_prompt;// 搜索内容为空提示语
	@ViewInject(R.id.sv_search_list)
	ScrollView sv_search_list;// 搜索列表主体容器

	@ViewInject(R.id.ll_course_search)
	LinearLayout mLLSearchCourse;

	@ViewInject(R.id.ll_dmmbook_search)
	LinearLayout mLLSearchDMM;
	@ViewInject(R.id.ll_onLine_search)
	LinearLayout mLLSearchOnLine;
	@ViewInject(R.id.ll_teacher_search)
	LinearLayout mLLSearchTeacher;

	@ViewInject(R.id.lv_course_search)
	MyListView mLvcourse;
	@ViewInject(R.id.lv_dmmbook_search)
	MyListView mLvdmmbook;
	@ViewInject(R.id.lv_onLine_search)
	MyListView mLvonline;
	@ViewInject(R.id.lv_teacher_search)
	MyListView mLvteacher;

	/**
	 * The binding comes from the OnClick annotation, which ViewUtils.inject wires up in initView.
	 */
	@OnClick({ R.id.btn_more_teacher, R.id.btn_more_course,
			R.id.btn_more_dmmbook, R.id.btn_more_onLine })
	public void onClick(View v) {
		// Each case uses one number for both the current index and message.what (course 0,
		// mBtnMoredmmbook 1, online 2, teacher 3). obj is the response MyHandleSearch stored last,
		// or null before any search returns.
		Message message = new Message();
		message.obj = getmResponseSearch();

		switch (v.getId()) {
		case R.id.btn_more_teacher:
			setCurrentIndex(3);
			message.what = 3;
			mSearchHandler.sendMessage(message);
			break;
		case R.id.btn_more_course:
			setCurrentIndex(0);
			message.what = 0;
			mSearchHandler.sendMessage(message);
			break;
		case R.id.btn_more_dmmbook:
			setCurrentIndex(1);
			message.what = 1;
			mSearchHandler.sendMessage(message);
			break;
		case R.id.btn_more_onLine:
			setCurrentIndex(2);
			message.what = 2;
			mSearchHandler.sendMessage(message);
			break;
		}

	}

	@ViewInject(R.id.btn_more_teacher)
	Button mBtnMoreteacher;
	@ViewInject(R.id.btn_more_course)
	Button mBtnMorecourse;
	@ViewInject(R.id.btn_more_dmmbook)
	Button mBtnMoredmmbook;
	@ViewInject(R.id.btn_more_onLine)
	Button mBtnMoreonline;

	/**
	 * These stay null until MyHandleSearch creates them on the first result; they are then reused
	 * for later results.
	 */
	CourseSearchAdapter mCourseSearchAdapter;
	OnLineSearchAdapter mOnLineSearchAdapter;
	DMMSearchAdapter mDMMSearchAdapter;
	TeacherSearchAdapter mTeacherSearchAdapter;

	/**
	 * The fields without private are read and written directly by MyHandleSearch in the same
	 * package.
	 */
	Context mContext;
	public View rootView;
	ResponseSearch mResponseSearch;
	/**
	 * Set both by the more buttons and by getcurrentIndex from the button listener interface.
	 */
	private int currentIndex;

	/** 搜索关键字 */
	private String keyword;
	private int type;
	private int pageno;
	private int shownum;

	private MyHandleSearch mMyHandleSearch;

	// 没有属性的View，布局容器初始化
	public SynthesizeView(Context context) {
		super(context);
		rootView = initView(context);
	}

	// 有属性的View 布局容器初始,有属性的控件必写
	public SynthesizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		rootView = initView(context);
	}

	public SynthesizeView(Context context, Handler mSearchHandler) {
		super(context);
		this.mSearchHandler = mSearchHandler;
		rootView = initView(context);

	}

	/**
	 * Inflating with this as root attaches the layout to this LinearLayout, so the returned view
	 * is this view itself. Injection must follow the inflate so the annotated fields and the click
	 * method bind to the inflated widgets.
	 */
	private View initView(Context context) {
		this.mContext = context;
		View convertView = View.inflate(mContext, R.layout.synthesizeview, this);
		ViewUtils.inject(this, convertView);
		return convertView;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public String getKeyword() {
		return keyword;
	}

	/**
	 * Returns the topmost view of the hierarchy, as the framework expects.
	 */
	@Override
	public View getRootView() {
		return super.getRootView();
	}

	/**
	 * Stores the section index passed in as currentIndex.
	 */
	@Override
	public void getcurrentIndex(int indext) {
		currentIndex = indext;
	}

	public ResponseSearch getmResponseSearch() {
		return mResponseSearch;
	}

	public Handler getmSearchHandler() {
		return mSearchHandler;
	}

	/**
	 * 加载搜索数据
	 * 
	 * @param keyword 搜索关键字
	 */
	public void loadData(String keyword) {
		// One handler instance is kept and reused for every search from this view.
		if (mMyHandleSearch == null) {
			mMyHandleSearch = new MyHandleSearch(this, mContext);
		}
		// The keyword parameter goes straight to the task; the keyword field set by setKeyword is
		// not read here.
		new SearchTask2(mContext, keyword, 0, 5, 1)
				.execute(new Handler[] { mMyHandleSearch });
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setmResponseSearch(ResponseSearch mResponseSearch) {
		this.mResponseSearch = mResponseSearch;
	}

	public void setmSearchHandler(Handler mSearchHandler) {
		this.mSearchHandler = mSearchHandler;
	}

}
