/*
 * Serializable value holder for one social entry: an integer id, a description, a page address, an
 * icon link, an integer position, a name, an integer poster id and a type string. Each private
 * field has one getter and one setter that pass the value straight through with no checks, so
 * unset ints read as 0 and unset strings as null.
 */
package com.zendatec.oleducation.student.entity;

import java.io.Serializable;

/**
 * 社交类
 * 
 */
public class Sociality implements Serializable
{

    /**
     * Fixed so instances serialized earlier still deserialize after a recompile; changing it makes
     * those older byte streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = -2678280797679538893L;

    /**
     * circleid
     */
    private int cid;
    /**
     * 描述
     */
    private String desc;
    /**
     * 地址
     */
    private String htmlurl;
    /**
     * 图片链接
     */
    private String iconurl;
    /**
     * 位置
     */
    private int location;
    /**
     * 名称
     */
    private String name;
    /**
     * posterid
     */
    private int posterid;
    /**
     * type
     */
    private String type;

    public int getCid()
    {
        return cid;
    }

    public String getDesc()
    {
        return desc;
    }

    public String getHtmlurl()
    {
        return htmlurl;
    }

    public String getIconurl()
    {
        return iconurl;
    }

    public int getLocation()
    {
        return location;
    }

    public String getName()
    {
        return name;
    }

    public int getPosterid()
    {
        return posterid;
    }

    public String getType()
    {
        return type;
    }

    public void setCid(int cid)
    {
        this.cid = cid;
    }

    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public void setHtmlurl(String htmlurl)
    {
        this.htmlurl = htmlurl;
    }

    public void setIconurl(String iconurl)
    {
        this.iconurl = iconurl;
    }

    public void setLocation(int location)
    {
        this.location = location;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setPosterid(int posterid)
    {
        this.posterid = posterid;
    }

    public void setType(String type)
    {
        this.type = type;
    }

}
