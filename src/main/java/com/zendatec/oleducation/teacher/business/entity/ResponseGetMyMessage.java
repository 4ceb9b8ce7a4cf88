/*
 * Reply for the teacher's messages: a TeacherMessage list, the result total and an int notreadnum,
 * on top of BaseResponse. It implements Serializable with serialVersionUID 1L, so the reply can be
 * passed between screens only if every TeacherMessage in the list is serializable too.
 */
package com.zendatec.oleducation.teacher.business.entity;

import com.zendatec.oleducation.student.business.entity.BaseResponse;
import com.zendatec.oleducation.teacher.entity.TeacherMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 接口返回我的消息
 * 
 */
public class ResponseGetMyMessage extends BaseResponse implements Serializable{
    private static final long serialVersionUID = 1L;
    
    private int total;// 搜索结果数量

	private List<TeacherMessage> messagelist;
    private int notreadnum;
    
	public List<TeacherMessage> getMessagelist() {
		return messagelist;
	}
    
    public int getNotreadnum() {
        return notreadnum;
    }
    
    public int getTotal() {
		return total;
	}
    
    public void setMessagelist(
            List<TeacherMessage> messagelist) {
		this.messagelist = messagelist;
	}
	
    public void setNotreadnum(int notreadnum) {
        this.notreadnum = notreadnum;
    }
	
    public void setTotal(int total) {
		this.total = total;
	}

}
