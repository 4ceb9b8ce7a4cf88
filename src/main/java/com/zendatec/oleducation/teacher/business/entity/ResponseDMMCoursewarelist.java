/*
 * List reply carrying DmmalbumInfo entries under the courselist key, together with a total count,
 * on top of BaseResponse's code and description.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.DmmalbumInfo;

import java.util.List;

public class ResponseDMMCoursewarelist extends BaseResponse{
    /**
     * Separate from the list's size, and 0 if the reply omits it.
     */
    private int total; // 查询结果总数
    private List<DmmalbumInfo> courselist;  //课件信息
    public List<DmmalbumInfo> getCourselist() {
        return courselist;
    }

    public int getTotal() {
        return total;
    }
    public void setCourselist(List<DmmalbumInfo> courselist) {
        this.courselist = courselist;
    }
    public void setTotal(int total) {
        this.total = total;
    }

}
