/*
 * Loads the signed-in user's friends, sorts them by pinyin and shows them in a multi-select list,
 * so the user passed in the intent extras can be recommended to the chosen friends.
 * CircleFriendsListTask fetches the list and posts the result to MHandlefriends, which builds the
 * FriendListAdapter; the adapter reports the current selection back through getChooseFriendList.
 * On confirm, each chosen friend gets one chat image message carrying the recommended user's
 * details, and every send callback is posted to mHandler. mHandler counts the callbacks against
 * recTotalNum and closes the screen once all have arrived. initView must copy the asset image to
 * external storage before confirm, because every message attaches that file.
 */
package com.zendatec.oleducation.teacher.act;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zendatec.oleducation.OnlineEducationApplication;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.base.BaseACT;
import com.zendatec.oleducation.student.business.entity.CircleFriendsList;
import com.zendatec.oleducation.student.business.task.CircleFriendsListTask;
import com.zendatec.oleducation.student.entity.CharacterParser;
import com.zendatec.oleducation.student.entity.PinyinComparator;
import com.zendatec.oleducation.student.entity.UserInfo;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.student.util.DisplayHelper;
import com.zendatec.oleducation.student.util.IntentUtils;
import com.zendatec.oleducation.student.util.NetworkUtils;
import com.zendatec.oleducation.student.util.PrefixLogger;
import com.zendatec.oleducation.student.view.LoadingDialog;
import com.zendatec.oleducation.teacher.adapter.FriendListAdapter;
import com.zendatec.oleducation.teacher.adapter.FriendListAdapter.ChooseFriendListener;
import com.zendatec.oleducation.teacher.view.SocialitySidebar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ChooseFriendListener so the adapter can hand its selection straight to this activity.
 */
public class MyFriendListACT extends BaseACT implements ChooseFriendListener {

    private static final String TAG = "MyFriendListACT";
    @ViewInject(R.id.myfriendlist_net_error_layout)
    View myfriendlist_net_error_layout;
    @ViewInject(R.id.btn_click_retry)
    Button btn_click_retry;

    PrefixLogger logger = PrefixLogger.create(TAG);
    @ViewInject(R.id.ll_loading)
    LinearLayout mll_loading;
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.tv_myfriendlist_none)
    TextView tv_myfriendlist_none;
    List<UserInfo> friends;
    FriendListAdapter friendlistada;
    @ViewInject(R.id.sidebar)
    SocialitySidebar sidebar;
    private CharacterParser characterParser;
    PinyinComparator pinyinComparator;
    private int userId;
    UserInfo userinfo;

    private ArrayList<String> photoselects;

    LoadingDialog mProgressDialog;

    @ViewInject(R.id.tv_queding)
    TextView tv_queding;

    private List<UserInfo> chooseFriends;

    private EMConversation conversation;

    /**
     * recTotalNum is the number of messages sent in the current round and recNum is how many
     * callbacks of either kind have arrived; both go back to zero when a round ends.
     */
    int recTotalNum = 0;
    int recNum = 0;

    /**
     * Decodes the named asset into a bitmap and writes it, re-encoded as PNG, to a file of the
     * same name inside the external-storage folder. It returns nothing; callers rely only on the
     * file it leaves behind.
     */
    public static void getImageFromAssetsFile(Context context, String fileName) {
        context.getPackageName();
        Bitmap image = null;
        String folderPath = null;
        AssetManager am = context.getAssets();
        try {
            // If the path lookup fails, folderPath stays null and the folder built from it becomes
            // "null/XIONGRECORDERS".
            folderPath = Environment.getExternalStorageDirectory().getCanonicalPath().toString()
                    + "/XIONGRECORDERS";
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // 先判断是否有这个目录，不存在，就建一个
        File destDir = new File(folderPath);
        // mkdirs also creates any missing parent folders.
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);

            // A FileOutputStream opened this way truncates, so each call overwrites the copy left
            // by the previous one.
            FileOutputStream fos = new FileOutputStream(folderPath + "/" + fileName);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            image.compress(Bitmap.CompressFormat.PNG, 100, fos);

            fos.flush();
            fos.close();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before initView, because initView uses the injected mll_loading
        // view.
        ViewUtils.inject(this);
        initView();
    }

    @OnClick(R.id.tv_queding)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_queding:
                // chooseFriends stays null until the adapter first reports a selection, so the
                // null check covers a tap made before any friend is picked.
                if (chooseFriends == null || chooseFriends.size() < 1) {
                    AppUtil.showToastText(this, "最少选择一个朋友！");
                } else {
                    // The button stays disabled while callbacks are pending, which blocks a second
                    // round; mHandler enables it again when the round ends.
                    tv_queding.setEnabled(false);
                    mProgressDialog.show();

                    // The loop runs on the main thread, and every callback is handled on
                    // mHandler's thread, so no callback can be counted before this total is set.
                    recTotalNum = chooseFriends.size();

                    for (int i = 0; i < chooseFriends.size(); i++) {
                        // Each friend gets a separate message object, because each one has its own
                        // receipt and the error callback captures that exact message.
                        final EMMessage message = EMMessage
                                .createSendMessage(EMMessage.Type.IMAGE);

                        message.setChatType(ChatType.Chat);

                        ImageMessageBody body = null;
                        try {
                            // This path has to match the one getImageFromAssetsFile writes to,
                            // which is the folder under external storage plus "null_address.png",
                            // copied in initView.
                            body = new ImageMessageBody(
                                    new File(
                                            Environment.getExternalStorageDirectory()
                                                    .getCanonicalPath().toString()
                                                    + "/XIONGRECORDERS"
                                                    + "/"
                                                    + "null_address.png"));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        message.addBody(body);
                        // 自定义的属性：zidingyi,
                        // nicname（发布者）
                        message.setAttribute("zidingyi", String.valueOf(1));

                        message.setAttribute("nicname", nicname);

                        // The city, nickname and recommendimage keys are added only when
                        // non-empty, so a receiver may find them missing. userid, sex and ext are
                        // always set.
                        if (userinfo.getCity() != null && !"".equals(userinfo.getCity())) {
                            message.setAttribute("city", userinfo.getCity());
                        }
                        if (userinfo.getUsername() != null && !"".equals(userinfo.getUsername())) {
                            message.setAttribute("nickname", userinfo.getUsername());
                        }

                        if (userinfo.getIconurl() != null && !"".equals(userinfo.getIconurl())) {
                            message.setAttribute("recommendimage", userinfo.getIconurl());
                        }

                        message.setAttribute("userid", String.valueOf(userinfo.getUserid()));
                        message.setAttribute("sex", userinfo.getSex() + "");
                        message.setAttribute("ext", "IOS");
                        // 自己的头像
                        message.setAttribute("iconurl", iconUrl);

                        // The conversation is looked up by the friend's user id as a string.
                        // Adding the message to it stores the message locally in that friend's
                        // chat.
                        EMConversation conversation = EMChatManager.getInstance().getConversationByType(
                                String.valueOf(chooseFriends.get(i).getUserid()),
                                EMConversation.EMConversationType.Chat);

                        message.setAttribute("otherName", chooseFriends.get(i).getUsername());
                        message.setAttribute("otherURL", chooseFriends.get(i).getIconurl());
                        // The receipt is the friend's user id, the same key used for the
                        // conversation above.
                        message.setReceipt(chooseFriends.get(i).getUserid() + "");
                        String receiptName = chooseFriends.get(i).getUsername();
                        conversation.addMessage(message);

                        // 发送消息
                        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                mHandler.sendEmptyMessage(1);
                            }

                            @Override
                            public void onError(int arg0, String e) {
                                // The failed message travels in obj so the handler can read the
                                // friend's name from its otherName attribute.
                                Message m = new Message();
                                m.obj = message;
                                m.what = 0;
                                mHandler.sendMessage(m);
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                        });

                    }
                }
                break;
        }
    }

    @OnClick(R.id.btn_click_retry)
    public void btn_retrynet(View v) {
        // The retry runs only when getNetworkType returns something other than -1; otherwise the
        // tap does nothing and the error layout stays up.
        if (NetworkUtils.getNetworkType(instance) != -1) {
            mll_loading.setVisibility(View.VISIBLE);
            // Makes the same request as onResume. It reuses mHandlefriends, which onResume has
            // already created by the time this button can be tapped.
            new CircleFriendsListTask(OnlineEducationApplication.mApplication.getApplicationContext(), userId,
                    99, 1).execute(new Handler[]{mHandlefriends});
            myfriendlist_net_error_layout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mProgressDialog = DisplayHelper.getInstance().createLoadingDialog(this);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        mll_loading.setVisibility(View.VISIBLE);

        photoselects = new ArrayList<String>();

        // userinfo is the user being recommended, and it stays null when the intent carries no
        // extras.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            userinfo = (UserInfo) extras.getSerializable("userinfo");
        }
        // The asset is copied on every creation, so the attachment file exists before any confirm
        // tap.
        getImageFromAssetsFile(this, "null_address.png");
        UserInfo userInfo = OnlineEducationApplication.mApplication.getUserInfo();
        // userId is the signed-in user's id; the friend-list requests are made for this user.
        userId = userInfo.getUserid();
        if (!TextUtils.isEmpty(userInfo.getIconurl())) {
            iconUrl = userInfo.getIconurl();
        }
        // If the signed-in user has no username, the phone number becomes the sender name sent in
        // every message.
        if (TextUtils.isEmpty(userInfo.getUsername())) {
            nicname = userInfo.getPhone();
        } else {
            nicname = userInfo.getUsername();
        }

    }

    /**
     * Both default to empty strings so the message attributes are never null. iconUrl stays empty
     * when the user has no icon.
     */
    private String iconUrl = "";
    private String nicname="";
    @Override
    public void addCurrentLayout() {
        setContentView(R.layout.act_myfriendlist_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is created once and reused, but the request is sent on every resume. Coming
        // back from UserInformationACT therefore reloads the list.
        if (mHandlefriends == null) {
            mHandlefriends = new MHandlefriends(this, instance);
        }
        new CircleFriendsListTask(instance, userId, 99, 1)
                .execute(new Handler[]{mHandlefriends});
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same sorted list the adapter was built from, so a tap opens
                // the friend shown in that row.
                UserInfo userInfo = friends.get(position);

                IntentUtils.startActivityWithExtra(instance, UserInformationACT.class,
                        "userinfo", userInfo);
            }
        });
    }

    /**
     * Success (what 1) and failure (what 0) both raise recNum, and the round ends when recNum
     * reaches recTotalNum. For example, with three friends the third callback of either kind ends
     * the round, and the toast follows the kind of that last callback.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 1:
                    recNum++;
                    logger.debug("onSuccess + recNum:" + recNum);
                    if(recNum == recTotalNum){
                        mProgressDialog.dismiss();
                        AppUtil.showToastText(instance, "推荐成功");
                        // Resetting both counters lets a new round start from zero if the screen
                        // were to stay open.
                        recNum = 0;
                        recTotalNum = 0;
                        tv_queding.setEnabled(true);
                        finish();
                    }
                    break;
                case 0:
                    recNum++;
                    logger.debug("onError + recNum:" + recNum);
                    EMMessage e = (EMMessage) msg.obj;
                    String otherName = "";
                    try {
                        // If reading the attribute throws, otherName stays empty and the generic
                        // failure text is shown instead of the friend's name.
                        otherName = e.getStringAttribute("otherName");
                    } catch (EaseMobException ex) {
                        ex.printStackTrace();
                    }
                    logger.debug("onError + otherName:" + otherName);
                    if(recNum == recTotalNum){
                        mProgressDialog.dismiss();
                        if(TextUtils.isEmpty(otherName)){
                            AppUtil.showToastText(instance, "推荐失败");

                        }else {
                            AppUtil.showToastText(instance, otherName+"...推荐失败");
                        }

                        recNum = 0;
                        recTotalNum = 0;
                        tv_queding.setEnabled(true);
                        finish();
                    }
                    break;

            }
        }
    };
    private MHandlefriends mHandlefriends;

    /**
     * Receives the friend-list task's results. It reaches the activity's views and fields through
     * the stored activity reference.
     */
    class MHandlefriends extends ContextHandler {

        final MyFriendListACT activity;

        @SuppressLint("HandlerLeak")
        public MHandlefriends(MyFriendListACT activity, Context context) {
            super(context);
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The loading indicator is hidden for every result code, including the error codes.
            activity.mll_loading.setVisibility(View.GONE);
            switch (msg.what) {
                // Only this code carries a CircleFriendsList in obj.
                case 20010:
                    CircleFriendsList circleFriendsList = (CircleFriendsList) msg.obj;
                    activity.friends = circleFriendsList.getFriendlist();
                    // An empty list shows the "none" text but still goes on to build an empty
                    // adapter. A null list stops here before any sorting.
                    if (activity.friends == null || activity.friends.size() == 0) {
                        activity.listView.setVisibility(View.GONE);
                        activity.tv_myfriendlist_none.setVisibility(View.VISIBLE);
                        if (activity.friends == null) {
                            break;
                        }
                    }
                    // 根据a-z进行排序源数据

                    FriendListACT.setHeaders(activity.characterParser, activity.friends);
                    Collections.sort(activity.friends, activity.pinyinComparator);
                    activity.friendlistada = new FriendListAdapter(
                            activity, R.layout.item_friend_list_radio,
                            activity.friends);
                    // 关联被推荐的用户信息
                    activity.friendlistada.setRecommendedUserinfo(activity.userinfo);
                    // 实现好友的多选
                    activity.friendlistada.setOnChooseFriendListener(activity);

                    activity.listView.setAdapter(activity.friendlistada);
                    // The sidebar is bound only after the adapter is set, so it works against a
                    // list that already has its rows.
                    activity.sidebar.setListView(activity.listView);
                    break;

                case 100003:
                    // 100003 无网络，100005，100006 服务器出错
                    Toast.makeText(activity.instance, activity.getString(R.string.network_error),
                            Toast.LENGTH_LONG).show();
                    // Only the no-network code shows the retry layout. Codes 100005 and 100006
                    // just show a toast and leave the views as they are.
                    activity.myfriendlist_net_error_layout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    break;
                case 100005:
                    Toast.makeText(activity.instance, activity.getString(R.string.server_error),
                            Toast.LENGTH_LONG).show();
                    break;
                case 100006:
                    Toast.makeText(activity.instance, activity.getString(R.string.server_error),
                            Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void getChooseFriendList(List<UserInfo> friendlist) {
        this.chooseFriends = friendlist;
    }
}
