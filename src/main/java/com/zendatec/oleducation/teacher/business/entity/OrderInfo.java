/*
 * Plain record for one wallet or purchase transaction, listed inside OrderList, with no code or
 * description of its own. It pairs server fields such as serial, time, type, action, counterpart,
 * amount and icon URLs with iconpath, a local path for an on-demand course cover. Every field has
 * a getter and a setter with no checks, so any value, including null strings, is stored as given.
 * Where Gson parses it, each field name is the JSON key it binds to.
 */
package com.zendatec.oleducation.teacher.business.entity;

/**
 * 订单信息
 * 
 * 
 */
public class OrderInfo {
    private int nid; // ID
    private String orderserial; // 订单号
    private long ordertime; // 时间
    /**
     * Stored as the raw short code string, so comparisons must use the codes exactly as listed,
     * for example "COU" rather than a display name.
     */
    private String ordertype; // 订单类型 COU 课程 CON 点播
    private String orderaction; // 行为 PY 付款 TX 提现 TK退款 TD投诉退款 JS 结算 XN虚拟币兑换
    private String name; // 名字（第三方名字，转账时这个才有意义，其他事情是空）
    private int userid; // 用户ID
    private String username; // 用户名（一般为电话号码）
    private double price; // 金额
    private String address; // 地址
    /**
     * price holds the amount and this field gives its direction: type 1 with price 50.0 is money
     * out, and type 0 with price 50.0 is money in.
     */
    private int type; // 类型 对于钱包操作 1支出0收入
    private String iconurl; // URL
    private String iconurl2; // URL2
    /**
     * Unlike iconurl and iconurl2, this names a file on the device; it is filled only through
     * setIconpath.
     */
    private String iconpath;// 点播课程封面的本地地址
    
    /**
     * A plain int with no meaning fixed in this class; it is 0 until something sets it.
     */
    private int payresult;//支付结果
    
    public String getIconpath() {
        return iconpath;
    }
    
    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }
    
    public String getAddress() {    
        return address;
    }
    public String getIconurl() {
        return iconurl;
    }
    public String getIconurl2() {
        return iconurl2;
    }
    public String getName() {
        return name;
    }
    
    public int getNid() {
        return nid;
    }
    
    public String getOrderaction() {
        return orderaction;
    }
    
    public String getOrderserial() {
        return orderserial;
    }
    
    public long getOrdertime() {
        return ordertime;
    }
    
    public String getOrdertype() {
        return ordertype;
    }
    
    public int getPayresult() {
        return payresult;
    }
    
    public double getPrice() {
        return price;
    }
    
    public int getType() {
        return type;
    }
    
    public int getUserid() {
        return userid;
    }
    
    public String getUsername() {
        return username;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
    public void setIconurl2(String iconurl2) {
        this.iconurl2 = iconurl2;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    
    public void setNid(int nid) {
        this.nid = nid;
    }

    public void setOrderaction(String orderaction) {
        this.orderaction = orderaction;
    }

    public void setOrderserial(String orderserial) {
        this.orderserial = orderserial;
    }

    public void setOrdertime(long ordertime) {
        this.ordertime = ordertime;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }


    public void setPayresult(int payresult) {
        this.payresult = payresult;
    }


    public void setPrice(double price) {
        this.price = price;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    
}
