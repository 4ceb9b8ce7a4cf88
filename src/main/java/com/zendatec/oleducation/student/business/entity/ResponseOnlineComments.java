/*
 * Holds one page of comments with its page number, intended page size and total comment count.
 * isHasNext compares the total against the number of comments covered up to this page.
 */
package com.zendatec.oleducation.student.business.entity;

import com.zendatec.oleducation.student.entity.Comment;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看评论，获取评论列表json返回数据
 */
public class ResponseOnlineComments extends BaseResponse
{
    private int showNO; // 页码
    private int showNum; // 每页预计展示条数
    private int total; // 总条数
    /**
     * Initialized to an empty list, so getCommentlist returns a non-null list until a setter
     * replaces it, possibly with null.
     */
    private List<Comment> commentlist= new ArrayList<Comment>(); // 每条评论的具体内容

    public List<Comment> getCommentlist()
    {
        return commentlist;
    }

    public int getShowNO()
    {
        return showNO;
    }

    public int getShowNum()
    {
        return showNum;
    }

    public int getTotal()
    {
        return total;
    }

    /**
     * 判断是否还有下一页
     * 
     * @return
     */
    public boolean isHasNext()
    {
        // Page 3 with 10 per page covers 30 comments, so a total of 31 gives true and a total of
        // 30 gives false.
        if (total > showNO * showNum)
        {
            return true;
        } else
        {
            return false;
        }
    }

    public void setCommentlist(List<Comment> commentlist)
    {
        this.commentlist = commentlist;
    }

    public void setShowNO(int curPageNO)
    {
        this.showNO = curPageNO;
    }

    public void setShowNum(int showNum)
    {
        this.showNum = showNum;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

}
