/*
 * One node of the category tree; it nests child nodes in its own categorylist and can be passed
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel must keep
 * the same field order: int id, name, icon URL, leaf flag as a byte, then the child list. The
 * child list is written and read recursively through CREATOR.
 */
package com.zendatec.oleducation.teacher.business.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 类别节点
 * 
 * 
 */
public class CategoriesInfo implements Parcelable {
    private int categoryid; // 类别ID
    private String name; // 类别名字
    private String iconurl; // 图标URL
    /**
     * Parcelled as byte 1 or 0 and read back as true for any non-zero byte.
     */
    private boolean isleaf; // 是否叶子节点
    private List<CategoriesInfo> categorylist; // 子分类列表
    
    public int getCategoryid() {
        return categoryid;
    }
    
    public List<CategoriesInfo> getCategorylist() {
        return categorylist;
    }
    
    public String getIconurl() {
        return iconurl;
    }
    
    public String getName() {
        return name;
    }
    
    public boolean isIsleaf() {
        return isleaf;
    }
    
    public void setCategoryid(int categoryid) {
        this.categoryid = categoryid;
    }
    
    public void setCategorylist(List<CategoriesInfo> categorylist) {
        this.categorylist = categorylist;
    }
    
    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
    
    public void setIsleaf(boolean isleaf) {
        this.isleaf = isleaf;
    }
    
    public void setName(String name) {
        this.name = name;
    }

    public CategoriesInfo() {
    }

    protected CategoriesInfo(Parcel in) {
        categoryid = in.readInt();
        name = in.readString();
        iconurl = in.readString();
        isleaf = in.readByte() != 0;
        // Rebuilds each child with CREATOR, so nested children of any depth are restored; a list
        // written as null comes back as null.
        categorylist = in.createTypedArrayList(CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(categoryid);
        dest.writeString(name);
        dest.writeString(iconurl);
        dest.writeByte((byte) (isleaf ? 1 : 0));
        dest.writeTypedList(categorylist);
    }

    public static final Creator<CategoriesInfo> CREATOR = new Creator<CategoriesInfo>() {
        @Override
        public CategoriesInfo createFromParcel(Parcel in) {
            return new CategoriesInfo(in);
        }

        @Override
        public CategoriesInfo[] newArray(int size) {
            return new CategoriesInfo[size];
        }
    };
}
