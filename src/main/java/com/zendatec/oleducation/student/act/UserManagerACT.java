/*
 * Activity that shows the logged-in user's profile (avatar, nickname, sex, birthday, bound phone)
 * and lets each field be edited. On every resume a UserInfoTask is run, and its result reaches the
 * GetUserInformation handler, which stores userInfo and fills the views. The nickname and sex
 * popups and the birthday dialog write the new value into both a view and userInfo, then call
 * SaveInformation, which uploads it and saves it locally. The address entry runs a
 * ReceiverAddTask; its handler forwards the first address, or none, to ReceiverXinJianACT. The
 * edit handlers rely on userInfo having been loaded first; only the birthday click checks it for
 * null.
 */
package com.zendatec.oleducation.student.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.ResponseReceiverAdd;
import com.zendatec.oleducation.student.business.task.ReceiverAddTask;
import com.zendatec.oleducation.student.business.task.UserInfoTask;
import com.zendatec.oleducation.student.entity.ReceiverAddress;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.upload.UserInfoUploader;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.NetworkConstants;
import com.zendatec.oleducation.student.util.TextFilter;
import com.zendatec.oleducation.student.view.HighlightRelativeLayout;
import com.zendatec.oleducation.student.widget.DialogBuilder;
import com.zendatec.oleducation.student.widget.ScreenInfo;
import com.zendatec.oleducation.student.widget.DatePicker;
import com.zendatec.oleducation.teacher.db.UserInfoLoader;
import com.zendatec.oleducation.teacher.view.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 用户管理界面
 */
@SuppressLint("HandlerLeak")
public class UserManagerACT extends BaseACT {

	/**
	 * Made visible at the end of setViewDate, once a profile response has been handled.
	 */
	@ViewInject(R.id.usermanager_ll)
	LinearLayout usermanager_ll;

	@ViewInject(R.id.usermanager_icon)
	RoundedImageView musermanager_icon;

	@ViewInject(R.id.userManager_layout_nickname)
	HighlightRelativeLayout mlayout_nickname;

	@ViewInject(R.id.userManager_text_nickname)
	TextView text_nickname;
	
	@ViewInject(R.id.updatepassword)
	HighlightRelativeLayout mlayout_updatepassword;
	
	
	
	@ViewInject(R.id.receiveraddress)
	HighlightRelativeLayout receiveraddress_control;
	/**
	 * The last address-list response received by MHandleReceiverAddress.
	 */
	ResponseReceiverAdd responseReceiverAdd;

	@ViewInject(R.id.userManager_layout_sex)
	HighlightRelativeLayout mlayout_sex;

	@ViewInject(R.id.userManager_layout_icon)
	HighlightRelativeLayout mlayout_icon;
	@ViewInject(R.id.userManager_text_sex)
	TextView mtext_sex;
	@ViewInject(R.id.UserManager_btnBack)
	ImageView mtop_backBtn;
	@ViewInject(R.id.UserManager_btnRight)
	TextView mtop_titile;

	@ViewInject(R.id.userManager_layout_bindphone)
	HighlightRelativeLayout mlayout_bindphone;

	@ViewInject(R.id.userManager_text_bindphone)
	TextView mstext_bindphone;

	/**
	 * Popup buttons for sex, looked up again each time setPopupSex builds a new popup.
	 */
	private TextView mpopup_top;
	private TextView mpopup_bottom;
	private String title;
	/**
	 * Fields of the first address, copied in MHandleReceiverAddress before they are passed on as
	 * intent extras.
	 */
	String name;
	String phone;
	String address;
	String zipcode;
	int cid;
	int addressid;//收件地址id
	int isdefault;//是否默认收货地址
	int type;
	/**
	 * Created lazily by SaveInformation and reused for later uploads.
	 */
	private UserInfoUploader sendUserInfo;
	/**
	 * Null until GetUserInformation receives code 100030. The edit handlers update it before
	 * SaveInformation saves it locally.
	 */
	UserInfo userInfo;
	private String iconurl;

	@ViewInject(R.id.user_manager_birthday_str)
	TextView birthday;
	String city;
	/**
	 * Sex code: 0 is unknown, 1 is male and 2 is female, following the mapping in setViewDate.
	 * SaveInformation uploads this field, not the text shown on screen.
	 */
	int sex;

	/**
	 * Rebuilt on every nickname or sex click. The listeners dismiss whichever popup is currently
	 * stored here.
	 */
	PopupWindow mPopupWindow;
	private ViewGroup menuView;
	private Button nickname_quxiao, nickname_queding;
	EditText et_nickname;
	/**
	 * Raw text from the nickname box, before TextFilter is applied.
	 */
	String editStr;

	@ViewInject(R.id.userManager_layout_birthday)
	HighlightRelativeLayout mlayout_birthday;

	private GetUserInformation getUserInformation;

	/**
	 * Uploads the current nickname text, the sex field, the birthday text and the city with the
	 * user id. It then copies nickname, sex and birthday into the application's user object and
	 * saves userInfo through UserInfoLoader. It reads the TextViews, so callers must set the view
	 * text before calling, as every caller here does.
	 */
	final void SaveInformation() {
		if (sendUserInfo == null) {
			sendUserInfo = new UserInfoUploader();
		}
		UserInfoLoader load = new UserInfoLoader(this);
		sendUserInfo.uploadUserInfo(instance, OnlineEducationApplication
				.mApplication.getUseId(), text_nickname.getText()
				.toString(), sex, birthday.getText().toString(), city, "", null);
		// The nickname is copied only when the application's user already has a non-null one. Sex
		// and birthday are always copied.
		if ((OnlineEducationApplication.mApplication.user.getNickname()) != null) {
			OnlineEducationApplication.mApplication.user.setNickname(text_nickname.getText()
					+ "");
		}
		OnlineEducationApplication.mApplication.user.setSex(sex);
		OnlineEducationApplication.mApplication.user.setBirthday(birthday.getText() + "");
		// Saves userInfo, which each caller has just updated with setNickname, setSex or
		// setBirthday.
		load.saveUserInfo(userInfo);
	}

	/**
	 * Both the back icon and the title text close the screen.
	 */
	@OnClick(value = { R.id.UserManager_btnBack, R.id.UserManager_btnRight })
	public void goBack(View v) {
		finish();
	}

	/**
	 * Runs in onCreate, before any data arrives, so getSex reads whatever sex text the layout
	 * starts with. setViewDate later replaces that value.
	 */
	private void initView() {
		mtop_titile.setText(getString(R.string.usermanager));
		getSex(); // 获得性别

	}

	@Override
	public void addCurrentLayout() {
		setContentView(R.layout.activity_usermanager);
	}

	/**
	 * 使用window.PopupWindow显示效果
	 */
	private void setPopupNickName() {

		// Sets the window alpha to 0.9 while the popup is built and shown.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float)0.9;
		getWindow().setAttributes(lp);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the attachToRoot argument has no effect, so the inflated tree stays
		// detached until the PopupWindow holds it.
		menuView = (ViewGroup) inflater.inflate(R.layout.popup_nickname_bg, null, true);
		mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		// PopupWindow needs a background drawable to close on outside touches or the back key,
		// even if that drawable is empty.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		et_nickname = (EditText) menuView.findViewById(R.id.popup_nickname_et);
		// Caps the nickname at 16 characters as it is typed.
		et_nickname.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16) });
		nickname_quxiao = (Button) menuView.findViewById(R.id.popup_nickname_quxiao);
		nickname_queding = (Button) menuView.findViewById(R.id.popup_nickname_queding);

		nickname_quxiao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPopupWindow.dismiss();

			}

		});

		nickname_queding.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editStr = et_nickname.getText().toString();
				// The filtered text must be neither null nor empty. Otherwise the popup stays open
				// and a toast says the nickname cannot be empty or an emoji. The view text is set
				// before SaveInformation because SaveInformation uploads text_nickname.
				String filtered = TextFilter.filterText(instance, editStr);
				if (filtered != null && !"".equals(filtered)) {
					text_nickname.setText(filtered);
					userInfo.setNickname(filtered);
					SaveInformation();
					mPopupWindow.dismiss();
				} else {
					Toast.makeText(instance, "昵称不能为空或表情", 0).show();
				}

			}
		});

	}

	private void setPopupSex() {

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = (float) 0.9;
		getWindow().setAttributes(lp);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		menuView = (ViewGroup) inflater.inflate(R.layout.popup_sex_bg, null,
				true);
		mPopupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, true);
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);

		mpopup_top = (TextView) this.findViewById(R.id.popup_sex_btnone);
		mpopup_bottom = (TextView) this.findViewById(R.id.popup_sex_btntwo);

		// The buttons are resolved inside the popup's own inflated view.
		mpopup_top = (TextView) menuView.findViewById(R.id.popup_sex_btnone);
		mpopup_bottom = (TextView) menuView.findViewById(R.id.popup_sex_btntwo);

		mpopup_top.setText("男");
		mpopup_bottom.setText("女");
		mpopup_top.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The view text, the sex field and userInfo are all updated before saving, because
				// SaveInformation reads the field and saves userInfo.
				mtext_sex.setText("男");
				sex = 1;
				userInfo.setSex(sex);
				SaveInformation();
				mPopupWindow.dismiss();

			}

		});

		mpopup_bottom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mtext_sex.setText("女");
				sex = 2;
				userInfo.setSex(sex);
				SaveInformation();
				mPopupWindow.dismiss();

			}

		});

	}

	/*
	 * 获得性别
	 */
	private void getSex() {
		// Turns the displayed text back into a sex code: "男" gives 1 and "女" gives 2. Any other
		// text, including empty or "未知", gives 0.
		if (mtext_sex.getText().equals("男")) {
			sex = 1;
		} else if (mtext_sex.getText().equals("女")) {
			sex = 2;
		}
		else {
			sex = 0;
		}

	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		initView();
		System.out.println(OnlineEducationApplication.mApplication.getUseId() + "这是userid");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches the profile again on every resume, so values changed in activities started from
		// here are loaded again on return.
		getuserInformation();
	}

	private void getuserInformation() {
		// The handler is created once and reused; a new task object is built for each fetch.
		if (getUserInformation == null) {
			getUserInformation = new GetUserInformation(instance);
		}
		new UserInfoTask(OnlineEducationApplication.mApplication
				.getApplicationContext(), OnlineEducationApplication
				.mApplication.getUseId())
				.execute(new Handler[] { getUserInformation });
	}

	@OnClick({ R.id.userManager_layout_nickname })
	public void gotoSetNickNameClick(View view) {
		// setPopupNickName must run first because it assigns the mPopupWindow and menuView that
		// are shown here.
		setPopupNickName();
		mPopupWindow.showAsDropDown(menuView, 0, 0);
	}

	@OnClick({ R.id.updatepassword })
	public void gotoUpdateClick(View view){
		Intent intent = new Intent(this,UpdatePassWordACT.class);
		startActivity(intent);
	}
	
	@OnClick({ R.id.userManager_layout_sex })
	public void gotoSelectSexClick(View view) {
		setPopupSex();
		mPopupWindow.showAsDropDown(menuView, 0, 0);
	}

	@OnClick({ R.id.userManager_layout_icon })
	public void gotoIconClick(View view) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// userInfo is passed as a Serializable under "userInfo", and IconACT is started for a
		// result with request code 1.
		bundle.putSerializable("userInfo", userInfo);
		intent.setClass(this, IconACT.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 1);
	}

	// 绑定手机号
	@OnClick({ R.id.userManager_layout_bindphone })
	public void gotoBindPhontClick(View v) {
		Intent intent = new Intent(this, BindPhoneACT.class);
		Bundle bundle = new Bundle();
		// Forwards the loaded phone, so userInfo must already be set.
		bundle.putString("phone", userInfo.getPhone());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	@OnClick({R.id.receiveraddress})
	public void gotoReceiverAddressManager(View v){
		getReceiverAddressFromService();
	}

	//获得地址列表
	private MHandleReceiverAddress mHandleReceiverAddress;
	/**
	 * Lazily creates a single handler, then starts a new ReceiverAddTask whose result is posted to
	 * it.
	 */
	public void getReceiverAddressFromService() {
		if(mHandleReceiverAddress==null){
			mHandleReceiverAddress = new  MHandleReceiverAddress(UserManagerACT.this);
		}
		new ReceiverAddTask(OnlineEducationApplication.mApplication.getApplicationContext(), OnlineEducationApplication.mApplication.getUseId()).
		execute(new Handler[] { mHandleReceiverAddress });
	}
	
	
	class MHandleReceiverAddress extends ContextHandler{

		public MHandleReceiverAddress(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Code 100039 carries a ResponseReceiverAdd in obj. The network-error, failure and
			// exception codes only show a toast.
			switch (msg.what) {
			// 获取地址列表成功
			case 100039:
				responseReceiverAdd=(ResponseReceiverAdd) msg.obj;
				List<ReceiverAddress> addressList=responseReceiverAdd.getAddressList();
				// Stores the full list on the application object as rece_list.
				OnlineEducationApplication.mApplication.rece_list=addressList;
				responseReceiverAdd.getTotal();
				// With no addresses, ReceiverXinJianACT opens with haveaddress false, addressid -1
				// and isdefault 0. Otherwise the first entry's fields are forwarded with
				// haveaddress true. Both paths set usermanager to true.
				if(addressList.size()==0){
					//说明没有地址
					addressid = -1;
					Intent intent2 = new Intent(UserManagerACT.this,
							ReceiverXinJianACT.class);
					intent2.putExtra("haveaddress", false);
					intent2.putExtra("cid", cid);
					intent2.putExtra("type", type);
					intent2.putExtra("addressid", addressid);
					intent2.putExtra("isdefault",0);
					intent2.putExtra("usermanager", true);
					
					startActivity(intent2);
				}else{
					// Only the entry at index 0 is used, whatever its isdefault value.
					ReceiverAddress address=addressList.get(0);
					name=address.getName();
					phone=address.getPhone();
					UserManagerACT.this.address=address.getAddress();
					zipcode=address.getZipcode();
					addressid=address.getAddressid();
					isdefault=address.getIsdefault();
					Intent intent = new Intent(UserManagerACT.this,
							ReceiverXinJianACT.class);
					System.out.println("===" + name + "===" + phone + "=++++++++++++=");
					intent.putExtra("name", name);
					intent.putExtra("cid", cid);
					intent.putExtra("type", type);
					intent.putExtra("phone", phone);
					intent.putExtra("address", UserManagerACT.this.address);
					intent.putExtra("zipcode", zipcode);
					intent.putExtra("addressid", addressid);
					intent.putExtra("isdefault", isdefault);
					intent.putExtra("haveaddress", true);
					intent.putExtra("usermanager", true);
					startActivity(intent);
				}
				break;
			case NetworkConstants.NETWORKERROR:
				Toast.makeText(UserManagerACT.this.instance, "连接错误", 0).show();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(UserManagerACT.this.instance, "其他错误", 0).show();
				break;
			case NetworkConstants.EXCEPTION:
				Toast.makeText(UserManagerACT.this.instance, "其他错误", 0).show();

				break;
			default:
				break;

			}
		}
	}

	/*
	 * 设置生日
	 */
	@OnClick({ R.id.userManager_layout_birthday })
	public void gotoGetBirthday(View v) {
		// Does nothing until the profile has been loaded.
		if (userInfo == null) {
			return;
		}
		View outerView = LayoutInflater.from(this).inflate(
				R.layout.wheel_picker, null);
		// 获得手机高度
		ScreenInfo screenInfo = new ScreenInfo(
				this);
		wheelMain = new DatePicker(outerView);
		wheelMain.textSize = screenInfo.getScreenHeight();
		Calendar calendar = Calendar.getInstance();
		String gettime = userInfo.getBirthday();
		// An empty or null birthday falls back to "1999-09-09". Because "".equals(null) is false,
		// a null value still reaches the null test.
		if ("".equals(gettime) || gettime == null) {
			gettime = "1999-09-09";
		}
		// Expects year-month-day separated by "-". The month is reduced by one before initDate, so
		// "1999-09-09" gives 1999, 8 and 9.
		String selectyear = (gettime.split("-"))[0];
		String selectmont = (gettime.split("-"))[1];
		String selectday = (gettime.split("-"))[2];
		int year = Integer.parseInt(selectyear);
		int month = Integer.parseInt(selectmont) - 1;
		int day = Integer.parseInt(selectday);
		wheelMain.initDate(year, month, day);
		DialogBuilder builder = new DialogBuilder(this).build().setTitle("年/月/日")
				.setContent(outerView).setCancelButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				});

		builder.setConfirmButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 获得日期
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyy-dd-MM");
				String date = dateFormat.format(System.currentTimeMillis());
				// 获得当前选择的日期并分割
				String getdatestring = wheelMain.getTime();
				String selectyear = (getdatestring.split("-"))[0];
				String selectmont = (getdatestring.split("-"))[1];
				String selectday = (getdatestring.split("-"))[2];
				// 获得当前日期并分割
				String currenyear = (date.split("-"))[0];
				String curremont = (date.split("-"))[1];
				String currday = (date.split("-"))[2];
				// 年月日分别进行比较
				if (Integer.parseInt(currenyear) < Integer.parseInt(selectyear)) {
					Toast.makeText(instance, "亲,请选择正确的出生年份", 0).show();
				} else if (Integer.parseInt(currenyear) == Integer
						.parseInt(selectyear)
						&& Integer.parseInt(currday) < Integer
								.parseInt(selectmont)) {
					Toast.makeText(instance, "亲,请选择正确的出生月份", 0).show();
				} else if (Integer.parseInt(currenyear) == Integer
						.parseInt(selectyear)
						&& Integer.parseInt(currday) == Integer
								.parseInt(selectmont)
						&& Integer.parseInt(curremont) < Integer
								.parseInt(selectday)) {
					Toast.makeText(instance, "亲,请选择正确的出生日期", 0).show();
				} else {
					// The view text is set before saving because SaveInformation uploads
					// birthday.getText().
					birthday.setText(wheelMain.getTime());
					userInfo.setBirthday(wheelMain.getTime());
					SaveInformation();
				}

			}
		});
		builder.show();

	}

	// 选择时间的界面
	DatePicker wheelMain;

	/**
	 * Receives the profile fetched by UserInfoTask. Code 100030 carries a UserInfo in obj.
	 */
	class GetUserInformation extends ContextHandler {

		public GetUserInformation(Context context) {
			super(context);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100030:
				userInfo = (UserInfo) msg.obj;
				setViewDate();
				break;
			case NetworkConstants.FAILURE:
				Toast.makeText(UserManagerACT.this.instance, "其他错误", 1).show();
			case NetworkConstants.EXCEPTION:
				Toast.makeText(UserManagerACT.this.instance, "其他错误", 1).show();
				break;
			default:
				break;
			}
		}

		/**
		 * A null userInfo only shows a not-logged-in toast. Otherwise the avatar is shown from
		 * iconurl, or the default drawable if iconurl is null or empty, along with nickname, sex
		 * and phone. In both cases the layout is made visible.
		 */
		private void setViewDate() {
			if (userInfo == null) {
				Toast.makeText(UserManagerACT.this.instance, "亲，您还未登录！", 0).show();
			} else {
				String iconurl = userInfo.getIconurl();
				if (iconurl == null || "".equals(iconurl)) {
					// 如果没有头像显示一个默认头像:
					musermanager_icon.setBackgroundResource(R.drawable.usermanageruser_icon);
				} else {
					ImageLoader.getInstance().displayImage(iconurl,musermanager_icon);
				}
				text_nickname.setText(userInfo.getNickname());
				// Syncs the sex field with the server value so later saves send it. A code other
				// than 0, 1 or 2 leaves the sex text unchanged.
				sex = userInfo.getSex();
				switch (userInfo.getSex()) {
				case 0:
					mtext_sex.setText("未知");
					break;
				case 1:
					mtext_sex.setText("男");
					break;
				case 2:
					mtext_sex.setText("女");
					break;
				default:
					break;
				}

				mstext_bindphone.setText(userInfo.getPhone());
			}

			if (userInfo != null) {
				birthday.setText(userInfo.getBirthday());
				// City is not shown on screen; it is kept only so SaveInformation can send it back
				// unchanged.
				city = userInfo.getCity();
			}
			usermanager_ll.setVisibility(View.VISIBLE);
		}

	}

}
