/*
 * Holds the teacher entries offered when a student picks a teacher for a question, plus a total
 * count that is stored apart from the list.
 */
package com.zendatec.oleducation.student.business.entity;

import java.util.List;

/**
 * 获取要提交老师的类型列表，包括类型和老师列表（问老师的选择模式）
 */
public class ResponseRaiseTeacher extends BaseResponse
{
    private int total; // 总数
    private List<RaiseTeacherDetail> teacherlist; // 老师列表

    public List<RaiseTeacherDetail> getTeacherlist()
    {
        return teacherlist;
    }

    public int getTotal()
    {
        return total;
    }

    public void setTeacherlist(List<RaiseTeacherDetail> teacherlist)
    {
        this.teacherlist = teacherlist;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
