/*
 * Keeps the reader's settings in static fields that the rest of the program reads directly.
 * getInstance loads them from string resources only on its first call in a process, because a
 * static flag makes later calls skip the reads. update can overwrite a fixed subset of the fields
 * from a JSON string, using the key order held in READ_LIST. Fields that neither method touches,
 * such as fontSize and encryption, keep their declared defaults unless other code assigns them.
 */
package com.bridefen.android.reader.mainfile;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bridefen.android.pad.test.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * read配置文档xm参数设置
 *
 */
public class ReaderConfig {
	private static ReaderConfig instance;
	/**判断是Pad还是phone,true为Pad,false为phone*/
	public static boolean phoneOrPad;
	/**是否从SD卡中读取数据,0不从SD卡读取文件，即本地流式读取；1从SD卡读取数据全量加载*/
	public static int  readFromSdcard=0;
	/**判断是否打印日志*/
	public static boolean MyLogContorl=false;
	/**判断是否广告控制*/
	public static boolean ADContorl=false;
	/**html页面的mineType*/
	public static String HTML_PAGE_MIME_TYEP;
	/**html页面的encoding*/
	public static String HTML_PAGE_ENCODING;
	/**图片缩小时上下或者左右不足是否自动放大*/
	public static boolean imageZoomOut=false;
	/** 是否容许页面放大,true允许放大，falg不运行放大 */
	public static boolean pageZoomIn = false;
	public static boolean copyRightPage = false;
	public static int encryption;//为1时为加密文件，0为未加密文件
	/** 是否第一次直接出显示菜单*/
	public static boolean firstAppearMenu=false;
	public static boolean menuVisible=false;
	/**全量加载时的目录文件名*/
	public static String bookKey;
	/**全量加载时的目录文件路径*/
	public static String bookPath;
	/**log4j中日志输出目录*/
	public static String logPath;
	/**
	 * Shared by all callers because it is static, so the resource reads in getInstance happen at
	 * most once per process.
	 */
	private static boolean initFlag = false;
	public static boolean partFlip=false;//是否分左右边翻转
	public static boolean bottomMenu = false;//是否底部菜单，如果不是，则为右侧菜单
	public static boolean firstPage=false;//首页生效
	public static boolean disappear;//是否自动消失
	public static int displayStyle=0;  //杂志显示风格 0-水平垂直风格  1-全屏显示风格
	public static boolean fillWithPic=false; //是否补图
	public static boolean shareFunction = false;//是否分享功能
	public static int fontSize = 16;
	public static final String READ_CONFIG = "read_config";
	/**
	 * Boolean.parseBoolean gives true only for the text "true" in any letter case, so any other
	 * resource value turns the switch off. The readFromSdcard resource goes through the Integer
	 * constructor, so non-numeric text throws NumberFormatException.
	 */
	@SuppressLint("UseValueOf")public static ReaderConfig getInstance(Context context) {
		if (!initFlag) {
			readFromSdcard=new Integer(context.getString(R.string.readFromSdcard));
			ADContorl=(Boolean.parseBoolean(context.getString(R.string.ADContorl)));
			HTML_PAGE_MIME_TYEP=context.getString(R.string.HTML_PAGE_MIME_TYEP);
			HTML_PAGE_ENCODING=context.getString(R.string.HTML_PAGE_ENCODING);
			imageZoomOut=Boolean.parseBoolean(context.getString(R.string.Image_Zoom_Out));
			phoneOrPad=Boolean.parseBoolean(context.getString(R.string.phone_or_pad));
			// The flag is set before the reads that follow it, so a later call skips all loading
			// even if one of those reads threw.
			initFlag = true;

			MyLogContorl=Boolean.parseBoolean(context.getString(R.string.MyLogContorl));
			pageZoomIn=Boolean.parseBoolean(context.getString(R.string.page_zoom_in));
			copyRightPage=Boolean.parseBoolean(context.getString(R.string.CopyRight_Page));
			firstAppearMenu=Boolean.parseBoolean(context.getString(R.string.first_appear_menu));
			menuVisible=Boolean.parseBoolean(context.getString(R.string.menu_visible));
			bottomMenu=Boolean.parseBoolean(context.getString(R.string.bottom_menu));
			firstPage=Boolean.parseBoolean(context.getString(R.string.firstPage));
			disappear=Boolean.parseBoolean(context.getString(R.string.disappear));
			bookKey=context.getString(R.string.book_key);
			bookPath=context.getString(R.string.book_path);
			logPath=context.getString(R.string.log_path);
			partFlip = Boolean.parseBoolean(context.getString(R.string.part_flip));
		    fillWithPic=Boolean.parseBoolean(context.getString(R.string.fill_with_pic));
		    shareFunction = Boolean.parseBoolean(context.getString(R.string.share_function));
		    displayMode=context.getString(R.string.display_mode);
		}
		return instance;
	}
	 /**显示模式：0-全屏兼容式 1-中心适应   3-重力感应式  */
    public static String displayMode;
    
    /**显示模式:全屏兼容式*/
    public static final String DISPLAY_MODE_NORMAL = "0";
    /**显示模式：中心自适应*/
    public static final String DISPLAY_MODE_CENTER = "1";
    /**显示模式：重力感应模式*/
    public static final String DISPLAY_MODE_MOVIE = "3";
    
    /**
     * update reads these keys by index, so each position is tied to one field, from 0 for
     * phoneOrPad to 13 for displayMode; reordering the array remaps the settings. partFlip,
     * fillWithPic, shareFunction, firstPage and disappear have no key here.
     */
    public static final String[] READ_LIST={"phone_or_pad","readFromSdcard","MyLogContorl","ADContorl","Image_Zoom_Out","page_zoom_in","CopyRight_Page","first_appear_menu","menu_visible","bottom_menu","book_key","book_path","log_path","display_mode"};
    
    /**
     * json串更新配置信息
     * @param jsonString
     */
	public static void update(String jsonString) {
		try {
			JSONObject o = new JSONObject(jsonString);
		    phoneOrPad=o.optBoolean(READ_LIST[0]);
		    // The JSON carries a boolean, but the field is an int. For example, true stores 1 and
		    // false or a missing key stores 0.
		    if(o.optBoolean(READ_LIST[1])==true){
		    	readFromSdcard=1;
		    }else{
		    	readFromSdcard=0;
		    }
		    MyLogContorl=o.optBoolean(READ_LIST[2]);
		    ADContorl=o.optBoolean(READ_LIST[3]);
		    imageZoomOut=o.optBoolean(READ_LIST[4]);
		    pageZoomIn=o.optBoolean(READ_LIST[5]);
		    copyRightPage=o.optBoolean(READ_LIST[6]);
		    firstAppearMenu=o.optBoolean(READ_LIST[7]);
		    menuVisible=o.optBoolean(READ_LIST[8]);
		    bottomMenu=o.optBoolean(READ_LIST[9]);
		    bookKey=o.optString(READ_LIST[10]);
		    bookPath=o.optString(READ_LIST[11]);
		    logPath=o.optString(READ_LIST[12]);
		    String mode = o.optString(READ_LIST[13]);
		    // An absent or empty display_mode keeps the current mode. For example,
		    // {"display_mode":"3"} switches to DISPLAY_MODE_MOVIE.
		    if(mode!=null&&!"".equals(mode)){
		    	displayMode = mode;
		    }
		    
		    
		} catch (JSONException e1) {
			// Only the JSONObject constructor can throw here, so malformed JSON leaves every
			// setting unchanged.
			e1.printStackTrace();
		}
	}
}
