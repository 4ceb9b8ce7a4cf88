/*
 * Represents one first-level category name and the list of its second-level names. Unlike the
 * reply types around it, it does not extend BaseResponse; it serves as an element of
 * ResponseOnlineCourseDirInfo's list.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 直播课分类信息
 */
public class ResponseOnlineCourseDirLevel
{
    private String dirlevel1; // 一级分类名
    private List<String> dirlevel2; // 二级分类名列表

    public String getDirlevel1()
    {
        return dirlevel1;
    }

    public List<String> getDirlevel2()
    {
        return dirlevel2;
    }

    public void setDirlevel1(String dirlevel1)
    {
        this.dirlevel1 = dirlevel1;
    }

    public void setDirlevel2(List<String> dirlevel2)
    {
        this.dirlevel2 = dirlevel2;
    }

}
