/*
 * Wraps the list of teacher entries returned for the hot-teachers request. The field has no
 * initializer, so getUserlist returns null until setUserlist is called.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

/**
 * 获取热门教师集合返回数据实体
 * 
 */
public class ResponseHotTeachers extends BaseResponse
{
    private List<TeacherInfo> userlist; // 教师列表信息

    public List<TeacherInfo> getUserlist()
    {
        return userlist;
    }

    public void setUserlist(List<TeacherInfo> userlist)
    {
        this.userlist = userlist;
    }

}
