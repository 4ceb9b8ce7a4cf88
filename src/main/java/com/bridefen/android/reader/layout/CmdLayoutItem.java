/*
 * Builds a clickable image on an absolutely positioned page for one command element of the book's
 * layout data, and ties the click to an action chosen by the integer command type given to the
 * constructor. getLayout places an ImageView at the position and size returned by getLayoutParas,
 * loads its bitmap when an image name is set, and adds it to the parent. It then installs one
 * click listener, which parses the stored CmdDtd with a command-specific parser each time it is
 * clicked rather than when the page is laid out. Share clicks fill a Bundle through bindData and
 * pass it either to a share grid dialog or to ShareActivity, while call and SMS clicks first check
 * the SIM through isCanUseSim. Several listeners cast the context to Activity or Reader.
 */
package com.bridefen.android.reader.layout;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Toast;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.common.trade.Trade;
import com.bridefen.android.reader.commonitem.AppContentDtd;
import com.bridefen.android.reader.commonitem.CmdDtd;
import com.bridefen.android.reader.commonitem.EmailContentDtd;
import com.bridefen.android.reader.commonitem.PageHead;
import com.bridefen.android.reader.commonitem.PurchaseContentDtd;
import com.bridefen.android.reader.commonitem.ShareContentDtd;
import com.bridefen.android.reader.commonitem.SmsContentDtd;
import com.bridefen.android.reader.data.CD;
import com.bridefen.android.reader.griddialog.ChangeBgGridDialog;
import com.bridefen.android.reader.griddialog.ShareGridDialog;
import com.bridefen.android.reader.mainfile.Reader;
import com.bridefen.android.reader.mainfile.ReaderConfig;
import com.bridefen.android.reader.parsefile.ParseAppCmd;
import com.bridefen.android.reader.parsefile.ParseCallCmd;
import com.bridefen.android.reader.parsefile.ParseEmailCmd;
import com.bridefen.android.reader.parsefile.ParsePurchaseCmd;
import com.bridefen.android.reader.parsefile.ParseShareCmd;
import com.bridefen.android.reader.parsefile.ParseSmsCmd;
import com.bridefen.android.reader.share.ScreenShots;
import com.bridefen.android.reader.share.ShareActivity;
import com.bridefen.android.reader.util.ReadBitmapMng;
import com.bridefen.android.reader.view.AbsoluteLayout;
import com.bridefen.android.reader.view.ImageView;
import com.bridefen.share.ShareConfig;
import com.bridefen.share.ShareEmail;
import com.bridefen.share.ShareFactory;

import java.net.URLEncoder;

/**
 * 对应xml中的cmd命令层
 */
public class CmdLayoutItem extends BaseLayoutItem {

	/**
	 * 命令类型
	 */
	private int cmdType;
	/**
	 * Command data this item draws; the click listeners read it and parse it again on each click.
	 */
	CmdDtd cmdDtd;
	/**
	 * 构造函数
	 * @param desc
	 *            Dtd数据实体
	 * @param type
	 *            附加的命令类型
	 */
	public CmdLayoutItem(CmdDtd desc,int type) {
		this.cmdDtd = desc;
		this.cmdType = type;
	}
	
	/**
	 * 对Intent的Bundle进行赋值
	 * @param bundle
	 * @param context
	 * @param con
	 * @param dtd
	 */
	final void bindData(Bundle bundle,Context context,BookConfig con,ShareContentDtd dtd){
		// Text is stored under CONTENT. An image name that is null or empty adds no IMAGE entry.
		// With encryption 1, the image goes through ScreenShots.getShareImage and IMAGE is the
		// fixed shots.jpg path under CD.ROOTPIC_SCREEN_SHOTS. Otherwise IMAGE is the book path
		// joined with the image name.
		if (dtd.getText() != null)
			bundle.putString("CONTENT",dtd.getText());
		if (dtd.getImage() != null && !dtd.getImage().equalsIgnoreCase(""))
			if (con.getEncryption() == 1) {
				ScreenShots.getShareImage(dtd.getImage(), context, con);
				bundle.putString(
						"IMAGE",
						CD.ROOTPIC_SCREEN_SHOTS + "shots"
								+ ".jpg");
			} else {
				System.out.println(con.getPath()
						+ dtd.getImage() + "???");
				bundle.putString(
						"IMAGE",
						con.getPath()
								+ dtd.getImage());
			}
		// This check runs last, so for the screenshot share type the capture of the current page
		// replaces any IMAGE value set above. The capture is saved to the same shots.jpg path.
		if(dtd.getShareType() == ParseShareCmd.SHARE_TYPE_SCREENSHORT){
			Reader.currentPage.setDrawingCacheEnabled(true);
			Reader.currentPage.buildDrawingCache();
			ScreenShots.screenShots(Reader.currentPage.getDrawingCache());
			bundle.putString("IMAGE", CD.ROOTPIC_SCREEN_SHOTS
					+ "shots" + ".jpg");
		}
	}
	/**
	 * 
	 * 获得界面显示
	 * 
	 * @param context
	 *            上下文环境
	 * @param absolutelayout
	 *            父视图
	 * @param con
	 *            本书的系统配置
	 * @param pagehead
	 *            本页界面的Dtd数据实体
	 * @return boolean 是否绘制成功
	 */
	@Override
	public boolean getLayout(final Context context,AbsoluteLayout absolutelayout,final BookConfig con,PageHead pagehead)
	{
		ImageView imageView = new ImageView(context);
		//设置控件的位置以及长宽
		android.widget.AbsoluteLayout.LayoutParams params = getLayoutParas(con,cmdDtd.getX(),cmdDtd.getY(),cmdDtd.getWidth(),cmdDtd.getHeight());
		// Without an image name the view is still added and can still be clicked; it just has no
		// bitmap.
		if (cmdDtd.getImageName() != null && !cmdDtd.getImageName().equalsIgnoreCase(""))
		{
			ReadBitmapMng.getInstance().loadBitmap(imageView,
					context, con, 
					cmdDtd.getImageName(),pagehead,params,null);
		}
		imageView.setFocusable(true);
		imageView.setLongClickable(false);
		absolutelayout.addView(imageView,params);
		
		// Exactly one branch matches a given cmdType, so at most one listener is set. A type not
		// listed here leaves the view with no click action.
		if(cmdType == 1){//分享命令
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ShareContentDtd dtd = new ParseShareCmd(cmdDtd).parse();
					// The share target picks the route. SHARE_TO_ALL shows the share grid dialog,
					// which gets the bundle. QQ and Sina put their ShareConfig id under ID and
					// start ShareActivity directly. Any other target does nothing.
					if (dtd.getTo() == ParseShareCmd.SHARE_TO_ALL) {// 直接分享
						Bundle bundle = new Bundle();
						bindData(bundle, context, con, dtd);
						ShareGridDialog gridDialog = new ShareGridDialog(
								context, R.style.shareDilog);
						gridDialog.bindEvent((Activity) context);
						gridDialog.show();
						gridDialog.setBundle(bundle);
					} else if (dtd.getTo() == ParseShareCmd.SHARE_TO_QQ) {
						Intent intent = new Intent(context,
								com.bridefen.android.reader.share.ShareActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("ID", ShareConfig.QQWEIBO);
						bindData(bundle, context, con, dtd);
						intent.putExtras(bundle);
						context.startActivity(intent);
						// phoneOrPad true makes the new screen slide in from the left; otherwise
						// it fades in.
						if (ReaderConfig.phoneOrPad) {
							((Activity) context)
									.overridePendingTransition(
											R.anim.push_left_in,
											0);
						} else
							((Activity) context)
									.overridePendingTransition(
											R.anim.fade_in, 0);
					} else if (dtd.getTo() == ParseShareCmd.SHARE_TO_SINA) {
						Intent intent = new Intent(context,
								com.bridefen.android.reader.share.ShareActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("ID", ShareConfig.SINA);
						bindData(bundle, context, con, dtd);
						intent.putExtras(bundle);
						context.startActivity(intent);
						if (ReaderConfig.phoneOrPad) {
							((Activity) context)
									.overridePendingTransition(
											R.anim.push_left_in,
											0);
						} else
							((Activity) context)
									.overridePendingTransition(
											R.anim.fade_in, 0);
					}
				}
			});

		}else if(cmdType == 4){//Call
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					// When the SIM is not ready, a toast is shown and the handler returns before
					// the command is parsed.
					if(!isCanUseSim(context)){//判断Sim卡是否可用
						Toast.makeText(context, context.getString(R.string.sim_cannot_use), Toast.LENGTH_SHORT).show(); 
						return;
					}
					String phoneNum = new ParseCallCmd(cmdDtd).parse();
					// ACTION_CALL dials the parsed number at once instead of opening the dialer.
					// The number is appended unchanged after tel:.
					Intent phoneCallIntent = new Intent(Intent.ACTION_CALL, Uri
							.parse("tel:" + phoneNum));
					context.startActivity(phoneCallIntent);
				}
			});
		}else if (cmdType == 3) {//打开一个Activity
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AppContentDtd dtd = new ParseAppCmd(cmdDtd).parse();
					// A null parse result makes the click do nothing.
					if (dtd != null) {
						try {
							String packageName = dtd.getAppName();
							PackageManager pm = context.getPackageManager(); 
							PackageInfo pi = null ; 
							try { 
							     // GET_ACTIVITIES is needed so that PackageInfo.activities is
							     // filled in.
							     pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES); 
							} catch (PackageManager.NameNotFoundException e) { 
								Toast.makeText(context, context.getString(R.string.open_app_erro), Toast.LENGTH_SHORT).show(); 
							}
							// The package's first declared activity is started as its entry point.
							// Any exception thrown in this block ends in the same open-app error
							// toast.
							ActivityInfo ai = pi.activities[0];
							if (ai == null)
							throw new Exception(packageName + "不包含任何Activity");
							String activityName = ai.name;
							Intent intent = new Intent();
							intent.setComponent(new ComponentName(packageName,
									activityName));
							// 启动应用
							context.startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(context, context.getString(R.string.open_app_erro), Toast.LENGTH_SHORT).show(); 
						}
					}
				}
			});
		}else if (cmdType == 2) {
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
		    });
		}else if (cmdType == 5) {//开启短信
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!isCanUseSim(context)){//判断Sim卡是否可用
						Toast.makeText(context, context.getString(R.string.sim_cannot_use), Toast.LENGTH_SHORT).show(); 
						return;
					}
					SmsContentDtd dtd = new ParseSmsCmd(cmdDtd).parse();
					// The recipient goes into the smsto URI, and the message text goes into the
					// sms_body extra.
					Uri uri = Uri.parse("smsto:" + dtd.getTo());  
					Intent it = new Intent(Intent.ACTION_SENDTO, uri);  
					it.putExtra("sms_body",dtd.getContent());  
					context.startActivity(it);
				}
			}); 
		}else if (cmdType == 6) {//购买
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Purchase works only when the page is hosted by Reader; from any other
					// context the click is ignored.
					if (context instanceof Reader) {
						PurchaseContentDtd dtd = new ParsePurchaseCmd(
								cmdDtd).parse();
						String url = "";
						if (Reader.packageId != null
								&& Reader.uid != null) {
							url = context.getString(R.string.trade_url)+"&appcode="+context.getString(R.string.app_code)+"&pkgid="
							+ Reader.packageId
							+ "&uid="
							+ Reader.uid
							+ "&url="
							+ URLEncoder.encode(dtd.getUrl())
							+ "&eb="
							+ dtd.getEbKey()
							+ "&mid="
							+dtd.getId();
						} else
							url = context.getString(R.string.trade_url)
							+ "url="
							+ URLEncoder.encode(dtd.getUrl());
						// The Trade activity receives the finished URL in the url extra.
						Intent intent = new Intent(context, Trade.class);
						intent.putExtra("url", url);
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(
								R.anim.push_left_in, 0);
					}
				}
			});
		}else if (cmdType == 7) {//更换背景
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChangeBgGridDialog gridDialog = new ChangeBgGridDialog(
							context);
					gridDialog.bindEvent((Activity) context);
					gridDialog.show();
				}

			});
		}else if (cmdType == 8) {//Email
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EmailContentDtd dtd = new ParseEmailCmd(cmdDtd).parse();
					// The share object returned by the factory is cast to ShareEmail. It gets the
					// parsed subject, content, to and cc; its last two arguments are null.
					ShareEmail share = (ShareEmail) ShareFactory
							.getInstance().getShare(context,
									4);
					share.onShare(
							dtd.getSubject(),
							dtd.getContent(),
							dtd.getTo(),
							dtd.getCc(),
							null, null);
				}
			});
		}else if(cmdType == 10){//跳转到首页
			imageView.setOnClickListener(new View.OnClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onClick(View v) {
					if(context instanceof Reader){
						Reader readerActivity = (Reader) context;
						// The first page is the first idref in the spine. It is resolved through
						// getPageDtd to the page id that jumpPage expects.
						String pageId = con.getSpinePages().getIdRef().get(0);
						readerActivity.jumpPage(con.getPageDtd(context,
								pageId).getId());
					}
				}
			});
		}else if(cmdType == 9){//目录
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context instanceof Reader){
						Reader readerActivity = (Reader) context;
						// Only the newspaper's PaperReader makes the sliding menu; a plain book's menu,
						// with its catalogue and thumbnails, is the controller window.
						if (readerActivity.slidingMenu != null) {
							readerActivity.slidingMenu.toggle();
						} else if (readerActivity.controllerWindow != null) {
							readerActivity.controllerWindow.mDrawer.animateToggle();
						}
					}
				}
			});
		}else if(cmdType == 11){//退出
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Reader)context).exitBrideFen();
				}
			});
		}
		// Always returns true, whatever the command type.
		return true;
	}
	
	/**
	 * 
	 * 判断Sim卡是否可以使用
	 * @param context
	 *            上下文环境
	 * @return
	 */
	public boolean isCanUseSim(Context context){
		// Returns true only when the SIM state is SIM_STATE_READY. Any exception while querying
		// the telephony service is printed, and the result stays false.
		boolean isCanUse= false; 
		try{ 
			TelephonyManager mgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE); 
			isCanUse= TelephonyManager.SIM_STATE_READY == mgr.getSimState(); 
			}
		catch(Exception e){ 
			e.printStackTrace(); 
			} 
		return isCanUse;
    }
}
