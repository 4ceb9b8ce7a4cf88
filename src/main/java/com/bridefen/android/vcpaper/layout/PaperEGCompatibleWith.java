/*
 * Static checks that classify an element group by the content strings of its text definitions.
 * Both methods treat an element without text definitions as a failing case, and they return false
 * for an empty group array.
 */
package com.bridefen.android.vcpaper.layout;

import android.content.Context;

import com.bridefen.android.pad.test.R;
import com.bridefen.android.reader.commonitem.EGElementDtd;
import com.bridefen.android.reader.commonitem.ElementGroupDtd;
import com.bridefen.android.reader.commonitem.TextDtd;

/**
 * 版面文件兼容工具类
 */
public class PaperEGCompatibleWith {

    /**
     * 判断是否为早期的老版本格式<br>
     * 如果TextArray列表为空或不含图片项，则判定不兼容。
     * 
     * @param dtd
     *            当前 ElementGroupDtd
     * @param context
     *            UI上下文
     * @return 兼容老版本返回真
     */
    public static boolean isCompatibleWith(ElementGroupDtd dtd, final Context context) {
        // Each element must have text definitions and at least one whose content contains the
        // picture string; otherwise the result is false at once. An element whose two image
        // sources are both null or both empty sets the result to true.
        boolean ret = false;
        for (int i = 0; i < dtd.getGroupArray().size(); i++) {
            if (dtd.getGroupArray().get(i).getTextArray() == null
                    || dtd.getGroupArray().get(i).getTextArray().size() <= 0) {
                ret = false;
                break;
            }

            boolean hasPic = false;
            for (TextDtd textDtd : dtd.getGroupArray().get(i).getTextArray()) {
                if (textDtd.getContent().contains(context.getString(R.string.content_type_picture))) {
                    hasPic = true;
                }
            }

            if (!hasPic) {
                ret = false;
                break;
            }
            // If only one of the two image sources is null, the second test compares against the
            // empty string and yields false for the null one.
            if ((dtd.getGroupArray().get(i).getSrcImgDeselected() == null && dtd.getGroupArray().get(i)
                    .getSrcImgSelected() == null)
                    || ("".equalsIgnoreCase(dtd.getGroupArray().get(i).getSrcImgDeselected()) && "".equalsIgnoreCase(dtd.getGroupArray()
                            .get(i)
                            .getSrcImgSelected()))) {
                // Once true, a later element that passes the first two checks but has image
                // sources does not reset it.
                ret = true;
            }
        }
        return ret;
    }

    /**
     * 判断是否为复杂文本
     * 
     * @param dtd
     * @return true:复杂文本 false:普通文本
     */
    public static boolean isComplexEG(ElementGroupDtd dtd, final Context context) {

        // True only when one or more leading elements each have exactly one picture entry and a
        // following element contains "列表". For example, [{图片}, {列表}] gives true, while [{列表}] or
        // [{图片, 图片}, {列表}] gives false.
        boolean isList = false;

        boolean isSinglePic = false;

        boolean ret = false;

        for (EGElementDtd egdtd : dtd.getGroupArray()) {

            if (egdtd.getTextArray() == null || egdtd.getTextArray().size() <= 0) {

                return ret;

            } else {

                int imgCount = 0;

                for (TextDtd textDtd : egdtd.getTextArray()) {
                    if (textDtd.getContent().contains("图片")) {

                        imgCount++;

                    }

                    if (textDtd.getContent().contains("列表")) {

                        isList = true;
                        // Picture entries after the list entry in the same element are not
                        // counted.
                        break;

                    }

                }

                if (!isList) {

                    if (imgCount == 1) {

                        isSinglePic = true;

                        // An element with exactly one picture and no list lets the scan continue
                        // to the next element.
                        continue;
                    }

                    // Zero or several pictures without a list ends the check with false.
                    return ret;

                } else {

                    break;
                }
            }
        }

        if (isList && isSinglePic) {

            ret = true;

        }
        return ret;
    }
}
