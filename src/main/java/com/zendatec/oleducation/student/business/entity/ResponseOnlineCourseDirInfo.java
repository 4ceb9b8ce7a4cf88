/*
 * Wraps a list of category entries. Each entry pairs one first-level name with its second-level
 * names, as defined in ResponseOnlineCourseDirLevel.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 我的微课分类信息
 */
public class ResponseOnlineCourseDirInfo extends BaseResponse
{
    private List<ResponseOnlineCourseDirLevel> coursedirlist; // 直播课分类信息列表

    public List<ResponseOnlineCourseDirLevel> getCoursedirlist()
    {
        return coursedirlist;
    }

    public void setCoursedirlist(List<ResponseOnlineCourseDirLevel> coursedirlist)
    {
        this.coursedirlist = coursedirlist;
    }

}
