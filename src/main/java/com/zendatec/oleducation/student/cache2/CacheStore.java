/*
 * Keeps each kind of list as one JSON string in its own single-row table, one table per cache
 * class. Each save method clears its table, turns the list into JSON with Gson and saves a single
 * record. The matching get method reads the first record of the same table and rebuilds a typed
 * list with a TypeToken subclass from this package. The pairs share nothing but the DbUtils handle
 * from DbProvider, so a getter only sees what its own saver wrote. Database errors are printed and
 * swallowed: getters then return null and savers return without saving.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;

import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.zendatec.oleducation.student.cache.CacheCategory;
import com.zendatec.oleducation.student.cache.CacheHomePageRecommendCourse;
import com.zendatec.oleducation.student.cache.CacheHomePageRecommendTeacher;
import com.zendatec.oleducation.student.cache.CacheHotCourse;
import com.zendatec.oleducation.student.cache.CacheHotDMM;
import com.zendatec.oleducation.student.cache.CacheHotOnLine;
import com.zendatec.oleducation.student.cache.CacheHotTeacher;
import com.zendatec.oleducation.student.cache.CachePosterCourse;
import com.zendatec.oleducation.student.cache.CachePosterTecher;
import com.zendatec.oleducation.student.cache.CacheRecommendCourse;
import com.zendatec.oleducation.student.cache.CacheRecommendDMM;
import com.zendatec.oleducation.student.cache.CacheRecommendOnLine;
import com.zendatec.oleducation.student.cache.CacheRecommendTeacher;
import com.zendatec.oleducation.student.entity.CategoryCourse;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.student.entity.CategoryTeacher;
import com.zendatec.oleducation.student.entity.CourseInfo;
import com.zendatec.oleducation.student.entity.Courseware;
import com.zendatec.oleducation.student.entity.OnlineCourseInfo;
import com.zendatec.oleducation.student.entity.PostersInfo;
import com.zendatec.oleducation.student.entity.TeacherInfo;

import java.lang.reflect.Type;
import java.util.List;

public class CacheStore
{

    /**
     * Shared handle from DbProvider; every instance of this class and of the other stores in this
     * package gets the same object.
     */
    private DbUtils db;

    public CacheStore(Context context)
    {
        super();
        // Only the first Context ever handed to DbProvider opens the database; once the handle
        // exists, this one is ignored.
        this.db = DbProvider.getDbUtils(context);
    }

    /**
     * 获取海报讲师
     * 
     * @return
     */
    public List<PostersInfo> getPosterTeachers()
    {
        try
        {
            // findFirst returns null when the table is empty, which happens before the first save
            // or after a save whose insert failed; the method then falls through to return null.
            CachePosterTecher records = db.findFirst(CachePosterTecher.class);
            if (records != null)
            {
                String posterTeacherListJson = records.getCache();
                // A new Gson is built on every call; the methods share no converter state, only
                // db.
                Gson gson = new Gson();
                // A named TypeToken subclass is needed because List<PostersInfo> loses its element
                // type at runtime; given a raw List, Gson would build generic maps instead of
                // PostersInfo objects.
                Type listType = new PosterTeacherListToken().getType();
                // JSON that does not parse throws Gson's unchecked JsonSyntaxException, which the
                // DbException catch does not stop, so it reaches the caller.
                List<PostersInfo> navigation = gson.fromJson(
                        posterTeacherListJson, listType);
                return navigation;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        // Reached on an empty table and on a database error alike, so a null result does not tell
        // the caller which one happened.
        return null;
    }

    /**
     * 保存海报讲师
     * 
     * @param posterTeacherList
     */
    public void savePosterTeachers(List<PostersInfo> posterTeacherList)
    {
        try
        {
            // Clearing the table first keeps it at one row at most, which is what lets the getter
            // rely on findFirst. If deleteAll fails, save is skipped and the old cache stays; if
            // save fails after the delete, the table is empty and the getter returns null.
            db.deleteAll(CachePosterTecher.class);
            Gson gson = new Gson();
            CachePosterTecher record = new CachePosterTecher();
            // A null list becomes the JSON text null and reads back as null; an empty list becomes
            // [] and reads back as an empty list.
            record.setCache(gson.toJson(posterTeacherList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取海报课程
     * 
     * @return
     */
    public List<PostersInfo> getPosterCourses()
    {
        try
        {
            // Reads only the poster-course table; its token has the same List<PostersInfo> type as
            // the poster-teacher one, but the lists live in separate tables, so saving one never
            // overwrites the other.
            CachePosterCourse records = db
                    .findFirst(CachePosterCourse.class);
            if (records != null)
            {
                String posterCourseListJson = records.getCache();
                Gson gson = new Gson();
                Type listType = new PosterCourseListToken().getType();
                List<PostersInfo> navigation = gson.fromJson(
                        posterCourseListJson, listType);
                return navigation;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存海报课程
     * 
     * @param PosterCourseList
     */
    public void savePosterCourses(List<PostersInfo> PosterCourseList)
    {
        try
        {
            // Same replace-then-insert order as savePosterTeachers, applied to the poster-course
            // table.
            db.deleteAll(CachePosterCourse.class);
            Gson gson = new Gson();
            CachePosterCourse record = new CachePosterCourse();
            record.setCache(gson.toJson(PosterCourseList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程分类里面的推荐讲师
     * 
     * @return
     */
    public List<CategoryTeacher> getRecommendTeachers()
    {
        try
        {
            // Elements are CategoryTeacher, not the TeacherInfo used by the hot and home-page
            // teacher caches, so JSON from those tables would not fit this token.
            CacheRecommendTeacher records = db
                    .findFirst(CacheRecommendTeacher.class);
            if (records != null)
            {
                String recommendTeadherList = records.getCache();
                Gson gson = new Gson();
                Type listType = new RecommendTeacherListToken().getType();
                List<CategoryTeacher> recommendTeacherList = gson.fromJson(
                        recommendTeadherList, listType);
                return recommendTeacherList;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces the single recommended-teacher record: all rows are deleted, then one record
     * holding the whole list as JSON is saved.
     */
    public void saveRecommendTeachers(
            List<CategoryTeacher> recommendTeacherList)
    {
        try
        {
            db.deleteAll(CacheRecommendTeacher.class);
            Gson gson = new Gson();
            CacheRecommendTeacher record = new CacheRecommendTeacher();
            record.setCache(gson.toJson(recommendTeacherList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程分类里的推荐课程
     * 
     * @return
     */
    public List<CategoryCourse> getRecommendCourses()
    {
        try
        {
            // Same single-row read as the other getters, against the table written by
            // saveRecommendCourses.
            CacheRecommendCourse records = db
                    .findFirst(CacheRecommendCourse.class);
            if (records != null)
            {
                String recommendCourseList = records.getCache();
                Gson gson = new Gson();
                Type listType = new RecommendCourseListToken().getType();
                List<CategoryCourse> recommendCourse = gson.fromJson(
                        recommendCourseList, listType);
                return recommendCourse;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deleting before saving keeps one row; a failed save after the delete leaves
     * getRecommendCourses returning null.
     */
    public void saveRecommendCourses(List<CategoryCourse> recommendCourseList)
    {
        try
        {
            db.deleteAll(CacheRecommendCourse.class);
            Gson gson = new Gson();
            CacheRecommendCourse record = new CacheRecommendCourse();
            record.setCache(gson.toJson(recommendCourseList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程分类
     * 
     * @return
     */
    public List<CategoriesInfo> getCategories()
    {
        try
        {
            // Reads the table written by saveCategories; an empty table gives null, not an empty
            // list.
            CacheCategory records = db.findFirst(CacheCategory.class);
            if (records != null)
            {
                String categoryList = records.getCache();
                Gson gson = new Gson();
                // The token carries CategoriesInfo as the element type.
                Type listType = new CategoryListToken().getType();
                // Gson fills CategoriesInfo objects by field name, so fields missing from the
                // stored JSON keep their default values and JSON keys with no matching field are
                // ignored.
                List<CategoriesInfo> cateories = gson.fromJson(categoryList,
                        listType);
                return cateories;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveCategories(List<CategoriesInfo> categoryList)
    {
        try
        {
            // Clears the category table so that the record saved below is the only one findFirst
            // can return.
            db.deleteAll(CacheCategory.class);
            Gson gson = new Gson();
            CacheCategory record = new CacheCategory();
            record.setCache(gson.toJson(categoryList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取热门讲师
     * 
     * @return
     */
    public List<TeacherInfo> getHotTeachers()
    {
        try
        {
            // Reads the table written by saveHotTeachers; it is separate from the home-page
            // teacher table even though both hold TeacherInfo lists.
            CacheHotTeacher records = db.findFirst(CacheHotTeacher.class);
            if (records != null)
            {
                String hotTeadherList = records.getCache();
                Gson gson = new Gson();
                Type listType = new HotTeacherListToken().getType();
                List<TeacherInfo> recommendTeacherList = gson.fromJson(
                        hotTeadherList, listType);
                return recommendTeacherList;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveHotTeachers(List<TeacherInfo> hotTeacherList)
    {
        try
        {
            // Replace-then-insert on the hot-teacher table; a DbException in either step is
            // printed and the caller is not told.
            db.deleteAll(CacheHotTeacher.class);
            Gson gson = new Gson();
            CacheHotTeacher record = new CacheHotTeacher();
            record.setCache(gson.toJson(hotTeacherList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程分类里的推荐微课件
     * 
     * @return
     */
    public List<Courseware> getRecommendDmms()
    {
        try
        {
            // Elements are Courseware, the same type as the hot DMM cache; only the table,
            // CacheRecommendDMM versus CacheHotDMM, keeps the two lists apart.
            CacheRecommendDMM records = db
                    .findFirst(CacheRecommendDMM.class);
            if (records != null)
            {
                String recommendDMMList = records.getCache();
                Gson gson = new Gson();
                Type listType = new RecommendDmmListToken().getType();
                List<Courseware> recommendDMM = gson.fromJson(recommendDMMList,
                        listType);
                return recommendDMM;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveRecommendDmms(List<Courseware> hotCoursewareList)
    {
        try
        {
            // Writes only to CacheRecommendDMM, so getHotDmms is unaffected by this save.
            db.deleteAll(CacheRecommendDMM.class);
            Gson gson = new Gson();
            CacheRecommendDMM record = new CacheRecommendDMM();
            record.setCache(gson.toJson(hotCoursewareList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取课程分类里的推荐网络课程
     * 
     * @return
     */
    public List<OnlineCourseInfo> getRecommendOnlineCourses()
    {
        try
        {
            // Same empty-table and error handling as the other getters: both end in a null return.
            CacheRecommendOnLine records = db
                    .findFirst(CacheRecommendOnLine.class);
            if (records != null)
            {
                String recommendOnlineCourseList = records.getCache();
                Gson gson = new Gson();
                Type listType = new RecommendOnlineCourseListToken().getType();
                // fromJson is generic in its return type, so the parsed List<OnlineCourseInfo> is
                // returned directly without a local variable.
                return gson.fromJson(recommendOnlineCourseList,
                        listType);
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveRecommendOnlineCourses(
            List<OnlineCourseInfo> recommendOnlineCourseList)
    {
        try
        {
            // Clears the recommended online-course table, then saves one record with the list
            // serialized as JSON.
            db.deleteAll(CacheRecommendOnLine.class);
            Gson gson = new Gson();
            CacheRecommendOnLine record = new CacheRecommendOnLine();
            record.setCache(gson.toJson(recommendOnlineCourseList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取推荐课程
     * 
     * @return
     */
    public List<CourseInfo> getHomePageRecommendCourses()
    {
        try
        {
            // CourseInfo lists are also kept in the hot-course table; this getter reads only
            // CacheHomePageRecommendCourse.
            CacheHomePageRecommendCourse records = db
                    .findFirst(CacheHomePageRecommendCourse.class);
            if (records != null)
            {
                String hotCourseList = records.getCache();
                Gson gson = new Gson();
                Type listType = new HomeRecommendCourseListToken().getType();
                List<CourseInfo> hotTeacherList = gson.fromJson(hotCourseList,
                        listType);
                return hotTeacherList;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveHomePageRecommendCourses(List<CourseInfo> hotCourseList)
    {
        try
        {
            // Replace-then-insert on the home-page recommended-course table; getHotCourses reads a
            // different table and is unaffected.
            db.deleteAll(CacheHomePageRecommendCourse.class);
            Gson gson = new Gson();
            CacheHomePageRecommendCourse record = new CacheHomePageRecommendCourse();
            record.setCache(gson.toJson(hotCourseList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取推荐讲师
     * 
     * @return
     */
    public List<TeacherInfo> getHomePageRecommendTeachers()
    {
        try
        {
            // Reads the home-page teacher table, not the hot-teacher one, although both hold
            // TeacherInfo lists.
            CacheHomePageRecommendTeacher records = db
                    .findFirst(CacheHomePageRecommendTeacher.class);
            if (records != null)
            {
                String hotTeadherList = records.getCache();
                Gson gson = new Gson();
                Type listType = new HomeRecommendTeacherListToken().getType();
                List<TeacherInfo> recommendTeacherList = gson.fromJson(
                        hotTeadherList, listType);
                return recommendTeacherList;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveHomePageRecommendTeachers(List<TeacherInfo> hotTeacherList)
    {
        try
        {
            // Deleting first keeps one row, so getHomePageRecommendTeachers always sees the latest
            // successful save.
            db.deleteAll(CacheHomePageRecommendTeacher.class);
            Gson gson = new Gson();
            CacheHomePageRecommendTeacher record = new CacheHomePageRecommendTeacher();
            record.setCache(gson.toJson(hotTeacherList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取热门课程
     * 
     * @return
     */
    public List<CourseInfo> getHotCourses()
    {
        try
        {
            // Reads CacheHotCourse only; an empty table or a database error gives null.
            CacheHotCourse records = db.findFirst(CacheHotCourse.class);
            if (records != null)
            {
                String hotCourseList = records.getCache();
                Gson gson = new Gson();
                Type listType = new HotCourseListToken().getType();
                List<CourseInfo> hotTeacherList = gson.fromJson(hotCourseList,
                        listType);
                return hotTeacherList;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveHotCourses(List<CourseInfo> hotCourseList)
    {
        try
        {
            // Clears the hot-course table before saving the single JSON record.
            db.deleteAll(CacheHotCourse.class);
            Gson gson = new Gson();
            CacheHotCourse record = new CacheHotCourse();
            record.setCache(gson.toJson(hotCourseList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取热门网络课程
     * 
     * @return
     */
    public List<OnlineCourseInfo> getHotOnlineCourses()
    {
        try
        {
            // Reads CacheHotOnLine, kept apart from the recommended online-course table although
            // both hold OnlineCourseInfo lists.
            CacheHotOnLine records = db.findFirst(CacheHotOnLine.class);
            if (records != null)
            {
                String hotOnlineCourseList = records.getCache();
                Gson gson = new Gson();
                Type listType = new HotOnlineCourseListToken().getType();
                List<OnlineCourseInfo> hotOnlineCourses = gson.fromJson(
                        hotOnlineCourseList, listType);
                return hotOnlineCourses;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveHotOnlineCourses(List<OnlineCourseInfo> hotOnlineCourseList)
    {
        try
        {
            // Replace-then-insert on the hot online-course table; if save fails after the delete,
            // the getter returns null.
            db.deleteAll(CacheHotOnLine.class);
            Gson gson = new Gson();
            CacheHotOnLine record = new CacheHotOnLine();
            record.setCache(gson.toJson(hotOnlineCourseList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 获取热门微课件
     * 
     * @return
     */
    public List<Courseware> getHotDmms()
    {
        try
        {
            // Reads CacheHotDMM only; the recommended Courseware list sits in CacheRecommendDMM.
            CacheHotDMM records = db.findFirst(CacheHotDMM.class);
            if (records != null)
            {
                String hotDMMList = records.getCache();
                Gson gson = new Gson();
                Type listType = new HotDmmListToken().getType();
                List<Courseware> hotCourseware = gson.fromJson(hotDMMList,
                        listType);
                return hotCourseware;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveHotDmms(List<Courseware> hotCoursewareList)
    {
        try
        {
            // Clears the hot DMM table, then saves one record holding the whole Courseware list as
            // JSON.
            db.deleteAll(CacheHotDMM.class);
            Gson gson = new Gson();
            CacheHotDMM record = new CacheHotDMM();
            record.setCache(gson.toJson(hotCoursewareList));
            db.save(record);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

}
