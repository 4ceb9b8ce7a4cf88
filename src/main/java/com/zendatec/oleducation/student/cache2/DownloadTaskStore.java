/*
 * Keeps download tasks as TaskInfo rows in the shared database. Static helpers take a Context,
 * open the database through DbProvider and look up, flag or delete tasks by courseID. Instance
 * methods use the handle taken at construction to save tasks and to split the table into finished
 * and unfinished lists, depending on whether a task's stored state maps to HttpHandler SUCCESS.
 * Database errors are printed and swallowed, so lookups fall back to false or null.
 */
package com.zendatec.oleducation.student.cache2;

import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.down.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskStore
{

    private DbUtils db;

    public DownloadTaskStore(Context context)
    {
        super();
        db = DbProvider.getDbUtils(context);
    }

    /**
     * Writes only the extract column, taking its value from the task object's own field, to every
     * row whose courseID equals the task's; other columns stay unchanged.
     */
    public static void updateExtract(Context context, TaskInfo task,
            boolean isExtract)
    {
        DbUtils db = DbProvider.getDbUtils(context);
        try
        {
            WhereBuilder builder = WhereBuilder.b("courseID", "==",
                    task.getCourseID());
            db.update(task, builder, "extract");
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public static boolean hasTask(Context context, int courseId)
    {
        DbUtils db = DbProvider.getDbUtils(context);
        try
        {
            Selector selector = Selector.from(TaskInfo.class).where("courseID",
                    "==", courseId);
            // findFirst returns null when no row matches; a database error also ends in false, so
            // false does not prove the task is absent.
            TaskInfo tempTask = db.findFirst(selector);
            if (tempTask != null)
            {
                return true;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the first row for the course, or null when no row matches or the query fails.
     */
    public static TaskInfo findTask(Context context, int courseId)
    {
        DbUtils db = DbProvider.getDbUtils(context);
        try
        {
            Selector selector = Selector.from(TaskInfo.class).where("courseID",
                    "==", courseId);
            TaskInfo tempTask = db.findFirst(selector);
            if (tempTask != null)
            {
                return tempTask;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isExtract(Context context, int courseId)
    {
        DbUtils db = DbProvider.getDbUtils(context);
        try
        {
            Selector selector = Selector.from(TaskInfo.class).where("courseID",
                    "==", courseId);
            TaskInfo tempTask = db.findFirst(selector);
            // A missing task counts as not extracted, and so does a query failure.
            if (tempTask == null)
                return false;
            return tempTask.isExtract();
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    public static void deleteTaskById(Context context, int courseId)
    {
        DbUtils db = DbProvider.getDbUtils(context);
        try
        {
            // Removes every row with this courseID, not only the first one that findTask would
            // return.
            WhereBuilder builder = WhereBuilder.b("courseID", "==", courseId);
            db.delete(TaskInfo.class, builder);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public List<TaskInfo> getUnfinishedTasks()
    {
        try
        {
            List<TaskInfo> list = db.findAll(Selector.from(TaskInfo.class));
            // Returns null, not an empty list, when the table is empty or the query fails; a
            // non-empty table whose tasks all succeeded gives an empty list.
            if (list != null && list.size() > 0)
            {
                List<TaskInfo> tasks = new ArrayList<TaskInfo>();
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    TaskInfo task = list.get(i);
                    // The stored state is converted to an HttpHandler.State, and anything other
                    // than SUCCESS counts as unfinished: rows mapping to SUCCESS, LOADING and
                    // FAILURE yield the last two.
                    HttpHandler.State state = task.getHttpHandlerState(task
                            .getState());
                    if (state != HttpHandler.State.SUCCESS)
                    {
                        tasks.add(task);
                    }
                }
                return tasks;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveTasks(SparseArray<DownloadInfo> array)
    {
        // A null array is ignored; otherwise tasks are gathered in index order and written with
        // one saveOrUpdateAll call, which inserts or updates each one according to its id.
        if (array != null)
        {
            List<TaskInfo> tasks = new ArrayList<TaskInfo>();
            int size = array.size();
            for (int i = 0; i < size; i++)
            {
                TaskInfo task = array.valueAt(i).getTask();
                tasks.add(task);
            }
            try
            {
                db.saveOrUpdateAll(tasks);
            } catch (DbException e)
            {
                e.printStackTrace();
            }
        }
    }

    public void saveTask(TaskInfo task)
    {
        try
        {
            // saveBindingId inserts the row and writes the generated id back into the task, so
            // later saveOrUpdate or delete calls on the same object reach this row.
            db.saveBindingId(task);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public List<TaskInfo> getFinishedTasks()
    {
        try
        {
            List<TaskInfo> list = db.findAll(Selector.from(TaskInfo.class));
            if (list != null && list.size() > 0)
            {
                List<TaskInfo> tasks = new ArrayList<TaskInfo>();
                int size = list.size();
                for (int i = 0; i < size; i++)
                {
                    TaskInfo task = list.get(i);
                    HttpHandler.State state = task.getHttpHandlerState(task
                            .getState());
                    // The complement of getUnfinishedTasks: only rows mapping to SUCCESS are kept,
                    // with the same null result for an empty table or a failure.
                    if (state == HttpHandler.State.SUCCESS)
                    {
                        tasks.add(task);
                        // Logs each finished task's type, name and file path at error level under
                        // the DownloadOperation tag.
                        Log.e("DownloadOperation",
                                "task.getType() = " + task.getType()
                                        + "type.getName() = "
                                        + task.getName()
                                        + "task.getFilePath = "
                                        + task.getFilePath());
                    }
                }
                return tasks;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void saveOrUpdateTask(TaskInfo task)
    {
        try
        {
            // Inserts or updates according to the task's id.
            db.saveOrUpdate(task);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

    public void removeTask(TaskInfo task)
    {
        try
        {
            db.delete(task);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
    }

}
