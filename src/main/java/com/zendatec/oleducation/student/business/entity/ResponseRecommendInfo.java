/*
 * Bundles four independent recommendation lists into one reply: courseware, courses, teachers and
 * live courses. Each list has its own getter and setter, none is initialized, and nothing links
 * them, so any one may be null while the others are filled.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.util.List;

/**
 * 更多微课，推荐，返回数据
 */
public class ResponseRecommendInfo extends BaseResponse
{
    private List<Courseware> dmmcourselist; // 热门推荐微课集合
    private List<CourseInfo> courselist; // 热门课程集合
    private List<TeacherInfo> techerinfolist; // 热门老师集合
    private List<OnlineCourseInfo> onlinecourselist; // 直播热门课程集合

    public List<CourseInfo> getCourselist()
    {
        return courselist;
    }

    public List<Courseware> getDmmCourselist()
    {
        return dmmcourselist;
    }

    public List<OnlineCourseInfo> getOnlineCourselist()
    {
        return onlinecourselist;
    }

    public List<TeacherInfo> getTecherinfolist()
    {
        return techerinfolist;
    }

    public void setCourselist(List<CourseInfo> courselist)
    {
        this.courselist = courselist;
    }

    /**
     * Sets the list that getDmmCourselist reads back. The setter is spelled setDmmCourselsit, so
     * callers must use that exact name.
     */
    public void setDmmCourselsit(List<Courseware> dmmcourselist)
    {
        this.dmmcourselist = dmmcourselist;
    }

    public void setOnlineCourselist(List<OnlineCourseInfo> onlinecourselist)
    {
        this.onlinecourselist = onlinecourselist;
    }

    public void setTecherinfolist(List<TeacherInfo> techerinfolist)
    {
        this.techerinfolist = techerinfolist;
    }

}
