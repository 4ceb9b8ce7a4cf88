/*
 * Wraps the list of poster entries. The setter stores the given reference itself, so the same list
 * object is returned by getPosterlist.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.PostersInfo;

import java.util.List;

/**
 *广告实体信息集合数据
 * 
 */
public class ResponsePostersInfo extends BaseResponse
{
    private List<PostersInfo> posterlist; // 广告实体列表

    public List<PostersInfo> getPosterlist()
    {
        return posterlist;
    }

    public void setPosterlist(List<PostersInfo> posterlist)
    {
        this.posterlist = posterlist;
    }

}
