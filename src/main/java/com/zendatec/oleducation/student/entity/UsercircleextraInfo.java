/*
 * Plain holder for one user's membership in a circle: the circle and user ids, the user's nickname
 * in that circle, creator and manager flags, and a join time. Each field has a getter and setter
 * with no checks, so flags start false and numbers start at 0.
 */
package com.zendatec.oleducation.student.entity;

/**
 * 用户圈子关系表
 * 
 */
public class UsercircleextraInfo
{

    /**
     * circleid
     */
    private long circleid;
    /**
     * circlenickname
     */
    private String circlenickname;
    /**
     * 用户是否创建者
     */
    private boolean isCreator;
    /**
     * 用户是否管理员
     */
    private boolean isManager;
    /**
     * 加入时间
     */
    private long jointime;
    /**
     * userid
     */
    private int userid;

    public long getCircleid()
    {
        return circleid;
    }

    public String getCirclenickname()
    {
        return circlenickname;
    }

    public long getJointime()
    {
        return jointime;
    }

    public int getUserid()
    {
        return userid;
    }

    /**
     * By bean rules isCreator and setCreator form the property creator, not isCreator; likewise
     * isManager and setManager form manager.
     */
    public boolean isCreator()
    {
        return isCreator;
    }

    public boolean isManager()
    {
        return isManager;
    }

    public void setCircleid(long circleid)
    {
        this.circleid = circleid;
    }

    public void setCirclenickname(String circlenickname)
    {
        this.circlenickname = circlenickname;
    }

    public void setCreator(boolean isCreator)
    {
        this.isCreator = isCreator;
    }

    public void setJointime(long jointime)
    {
        this.jointime = jointime;
    }

    public void setManager(boolean isManager)
    {
        this.isManager = isManager;
    }

    public void setUserid(int userid)
    {
        this.userid = userid;
    }

}
