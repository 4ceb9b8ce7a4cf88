/*
 * Detail reply for one DmmContentInfo courseware item, adding favourite and purchase flags and an
 * int orderstate to BaseResponse.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.DmmContentInfo;

/**
 * 课件库课件信息
 * 
 * 
 */
public class ResponseDMMContentDetail extends BaseResponse {
    private DmmContentInfo dmmcontent; // 课件信息
    private boolean isfavourited; // 是否已经收藏
    private boolean isordered;// 是否购买过
    /**
     * No meaning is fixed in this class. It is 0 until a reply or setOrderstate supplies a value,
     * and it is kept apart from the isordered flag.
     */
    private int orderstate;

    public DmmContentInfo getDmmcontent() {
        return dmmcontent;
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

    public void setDmmcontent(DmmContentInfo dmmcontent) {
        this.dmmcontent = dmmcontent;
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
