/*
 * Detail reply for one DmmalbumInfo album, shaped like the content detail reply: the item,
 * favourite and purchase flags, and a purchase state.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.DmmalbumInfo;

/**
 * 
 * 课件库中的课件实体类
 * 
 */
public class ResponseDMMCoursewareDetail extends BaseResponse {
    private DmmalbumInfo dmm; // 课件信息
    private boolean isfavourited; // 是否已经收藏
    private boolean isordered;// 是否购买过
    /**
     * 0 until set, and it is stored independently of the boolean isordered, so the two can
     * disagree.
     */
    private int orderstate; // 购买状态
    public DmmalbumInfo getDmm() {
        return dmm;
    }
    public int getOrderstate() {
        return orderstate;
    }
    public boolean isIsfavourited() {
        return isfavourited;
    }
    public boolean isIsordered() {
        return isordered;
    }
    
    public void setDmm(DmmalbumInfo dmm) {
        this.dmm = dmm;
    }

    public void setIsfavourited(boolean isfavourited) {
        this.isfavourited = isfavourited;
    }
    
    public void setIsordered(boolean isordered) {
        this.isordered = isordered;
    }
    
    public void setOrderstate(int orderstate) {
        this.orderstate = orderstate;
    }
    
}
