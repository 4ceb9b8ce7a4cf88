package com.zendatec.oleducation.teacher.business.entity;

/**
 * 广告请求的实体类
 * 
 * 
 */
public class AdRequestBean {
    /**
     * 
     * [20]必填：客户端应用包名（Android）或Bundle ID（iOS平台）
     */
    public String bid;
    /**
     * [20]
     * 必填：设置广告位尺寸及是否有关闭按钮。
     */
    public Integer standard;

    /**
     * [20] 必填：客户端应用名称
     */
    public String appName;
    /**
     * [1] 必填：客户端应用类型。 1：移动应用；2：网页应用。 如果应用类型为网页应用则其它字段可不填写
     */
    public Integer appType;
    /**
     * [5] 必填：客户端应用版本 如4.1
     */
    public String version;
    /**
     * 必填：设备名称，暂时不填
     */
    public String brand;
    /**
     * [20] 必填：设备型号
     */
    public String model;
    /**
     * [0-1] 必填：设备信息 1：Android; 2: iOS
     */
    public Integer platform;
    /**
     * [40]
     * 非必填：设备信息 设备OS版本号
     */
    public String osVersion;
    /**
     * 视用户情况而定需选填：设备信息
     */
    public String wma;
    /**
     * [50]
     * 必填：设备信息 设备ID类型及编号，注意ID类型请使用大写。
     */
    public String imei;
    /**
     * [8] 必填：客户端设备类型 1：手机；2：平板；3：电视；4：互联网设备 如用户真实手机请填写1
     */
    public Integer deviceType;
    /**
     * [50] 必填：客户端所联网络地址
     */
    public String ip;
    /**
     * [20]
     * 必填：请求标识Id，须保证全局唯一。
     * 通用唯一识别码（Universally Unique Identifier） 非必填：Xxxxxxxx-xxxx- xxxx-xxxx-xxxxxxxxxxxx
     */
    public String uuid;

    /**
     * 必填：唯一性移动端类型Id 传 0
     */
    public Integer sequenceId;
    /**
     * 必填：服务器请求时间(13位时间戳)
     */
    public String currentTime;
    /***
     * 必填：时区信息 entity: Asia/Shanghai
     */
    public String timeZone;
    /**
     * 必填：客户端屏幕宽度，单位像素 entity: 1080
     */
    public Integer width;
    /**
     * 必填：客户端屏幕高度，单位像素 entity: 1920
     */
    public Integer height;
    /**
     * [2] 非必填：屏幕可见区域高度，单位像素
     */
    public Integer screenHeight;
    /**
     * [2] 非必填：屏幕可见区域宽度，单位像素
     */

    public Integer screenWidth;
    /**
     * [2]
     * 非必填： 0-未知（默认值） 1-WiFi 2-2G 3-3G 4-4G 99-移动网络
     */
    public Integer wirelessNetworkType;
    /**
     * [5] 非必填：客户端地理信息精度，单位米
     */
    public String cell;
    /**
     * [5] 非必填：客户端经度坐标（注意：采用国测局标准编码即保密偏移坐标）
     */
    public double longitude;
    /**
     * [5] 非必填：客户端纬度坐标（注意：采用国测局标准编码即保密偏移坐标）
     */
    public double latitude;
    /**
     * [2] 非必填：渠道id，由本地运营商网络提供此信息。 中国移动46000（TD） 中国移动46002（TD） 中国移动46007（TD） 中国联通46001（GSM）
     * 中国联通46006（WCDMA）
     * 中国联通46009（WCDMA）中国电信46003（CDMA）中国电信46005（CDMA）中国电信46011（CDMA）
     * 
     */
    public String carrierId;
    /**
     * [1] 非必填：联网类型用户是否开启手机移动网
     */
    public Integer userCategory;

    /**
     * [5] 非必填 ：用户的性别 1：男 2：女
     */
    public Integer gender;
    /**
     * [200] 必填：客户端UserAgent信息 手机浏览器头部中的所有信息。
     */
    public String userAgent;
    /**
     * [1024] 非必填：用户已安装app应用程序列表 （url编码）
     */
    public String packageName;

    /**
     * [2]必填：广告位竞价的最低bid单价 如1000（单位为fen）
     */
    public Integer minCpm;

    /**
     * [2] 非必填：广告位可见情况0：竞价广告已在屏幕可见区域；1：竞价广告不在屏幕可见区域
     */
    public Integer slotVisibility;
    /**
     * [10] 非必填：广告位ID
     */
    public String slotId;

    /**
     * 非必填：开屏，Banner，插屏等 entity: 1002 ，文字按钮 entity：1107 等 常规按 Banner 类型报
     * type=3(开屏)&type=5(Banner)
     */
    public Integer adSlotType;
    /**
     * [0-1] 必填：客户端应用标识符（iOS IDFA）
     */
    public String idfa;

    /**
     * 非必填 ：aaid 信息标识
     */
    public String aaid;
    /**
     * [0-1] 必填：客户端应用标识符（Android ID）
     */
    public String aid;
    /**
     * [0-1] 必填：客户端应用标识符（Android OAID）
     */
    public String udid;
    /** 广告排除 url 列表，广告系统自动排除排除列表中的创意。
     * 使用 url 的 domain，格式为： [domain]:[port
     * number] 其中两个参数都可以缺省
     */
    public String[] excludedLandingPageUrls;


    /**
     * [2]
     * 非必填：信息来源（此字段0代表静态物料，直接返回创意地址，1代表嵌套在商务的创意，返回商务的center页再嵌套创意）
     */
    public Integer[] creativeType;
    /**
     * 客户端应用ID
     */
    public String appId;

}
