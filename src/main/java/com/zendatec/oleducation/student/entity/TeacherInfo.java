/*
 * Serializable holder for one teacher's record: contact and profile data, a balance, points and
 * coin counts, login fields, a list of PayAccounts, and identity-document data made of a number,
 * two picture strings and an integer type. Every private field has a getter and setter that copy
 * the value straight through with no validation, so unset numbers read as 0 or 0.0 and unset
 * references as null. The only other member is a static accessor for the serialization id.
 */
package com.zendatec.oleducation.student.entity;

import com.zendatec.oleducation.teacher.business.entity.PayAccounts;

import java.io.Serializable;
import java.util.List;

/**
 * 教师信息类（包括个人信息，认证信息）
 * 
 */
public class TeacherInfo implements Serializable
{

    /**
     * Kept fixed so previously serialized teacher records still load; a different value makes
     * deserializing them throw InvalidClassException.
     */
    private static final long serialVersionUID = -3089036558603244382L;

    /**
     * Static, so it belongs to the class rather than to a record; JavaBeans introspection skips
     * static methods, so it never shows up as a property of a teacher.
     */
    public static long getSerialversionuid()
    {
        return serialVersionUID;
    }

    /**
     * Address
     */
    private String address;
    /**
     * age
     */
    private int age;
    /**
     * balance
     */
    private double balance;
    /**
     * 易购币
     */
    private int Egolds;
    /**
     * email
     */
    private String email;
    /**
     * hit
     */
    private int hit;
    /**
     * 图标地址
     */
    private String iconurl;
    /**
     * 关键字
     */
    private String keyword;
    /**
     * 昵称
     */
    private String nickName;
    /**
     * password
     */
    private String password;
    /**
     * 收款列表
     */
    private List<PayAccounts> payaccounts;
    /**
     * 电话
     */
    private String phone;
    /**
     * 积分
     */
    private int points;
    /**
     * real_name
     */
    private String realname;
    /**
     * 性别
     */
    private int sex;
    /**
     * user_desc
     */
    private String userdesc;
    /**
     * user id
     */
    private int userid;
    /**
     * 证照号码
     */
    private String useridnum;
    /**
     * 证照照片1
     */
    private String useridpic1;
    /**
     * 证照照片2
     */
    private String useridpic2;
    /**
     * 证件类型
     */
    private int useridtype;
    /**
     * 用户名
     */
    private String username;

    public String getAddress()
    {
        return address;
    }

    public int getAge()
    {
        return age;
    }

    public double getBalance()
    {
        return balance;
    }

    /**
     * The field is spelled Egolds with a capital E, but this getter and setEgolds form the bean
     * property egolds; anything that reads the field by name sees Egolds instead.
     */
    public int getEgolds()
    {
        return Egolds;
    }

    public String getEmail()
    {
        return email;
    }

    public int getHit()
    {
        return hit;
    }

    public String getIconurl()
    {
        return iconurl;
    }

    public String getKeyword()
    {
        return keyword;
    }

    public String getNickName()
    {
        return nickName;
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * Returns the very list passed to setPayaccounts, not a copy, so changes made through either
     * reference show up in this record; the result is null until a list is set.
     */
    public List<PayAccounts> getPayaccounts()
    {
        return payaccounts;
    }

    public String getPhone()
    {
        return phone;
    }

    public int getPoints()
    {
        return points;
    }

    public String getRealname()
    {
        return realname;
    }

    public int getSex()
    {
        return sex;
    }

    public String getUserdesc()
    {
        return userdesc;
    }

    public int getUserid()
    {
        return userid;
    }

    public String getUseridnum()
    {
        return useridnum;
    }

    public String getUseridpic1()
    {
        return useridpic1;
    }

    public String getUseridpic2()
    {
        return useridpic2;
    }

    public int getUseridtype()
    {
        return useridtype;
    }

    public String getUsername()
    {
        return username;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAge(int age)
    {
        this.age = age;
    }

    public void setBalance(double balance)
    {
        this.balance = balance;
    }

    /**
     * No this prefix is needed because the parameter egolds and the field Egolds differ in case,
     * so neither name shadows the other.
     */
    public void setEgolds(int egolds)
    {
        Egolds = egolds;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setHit(int hit)
    {
        this.hit = hit;
    }

    public void setIconurl(String iconurl)
    {
        this.iconurl = iconurl;
    }

    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }

    public void setNickName(String nickName)
    {
        this.nickName = nickName;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    /**
     * Stores the caller's list reference as given; later edits to that list change this record's
     * accounts too.
     */
    public void setPayaccounts(List<PayAccounts> payaccounts)
    {
        this.payaccounts = payaccounts;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }

    public void setPoints(int points)
    {
        this.points = points;
    }

    public void setRealname(String realname)
    {
        this.realname = realname;
    }

    public void setSex(int sex)
    {
        this.sex = sex;
    }

    public void setUserdesc(String userdesc)
    {
        this.userdesc = userdesc;
    }

    public void setUserid(int userid)
    {
        this.userid = userid;
    }

    public void setUseridnum(String useridnum)
    {
        this.useridnum = useridnum;
    }

    public void setUseridpic1(String useridpic1)
    {
        this.useridpic1 = useridpic1;
    }

    public void setUseridpic2(String useridpic2)
    {
        this.useridpic2 = useridpic2;
    }

    /**
     * Accepts any int; nothing here maps values to document types or enforces a range.
     */
    public void setUseridtype(int useridtype)
    {
        this.useridtype = useridtype;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

}
