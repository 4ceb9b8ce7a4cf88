/*
 * Exercises xUtils' DbUtils through the app's stores and directly. One test runs
 * SearchHistoryStore and DownloadTaskStore through insert, query, single-column update and delete.
 * Another shows that reads on a table never written return null and that a delete there does not
 * throw. A third reopens a database at a higher version and records what the upgrade listener
 * receives. A plain Application is used, so these tests do not depend on the app's own application
 * class.
 */
package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.zendatec.oleducation.student.cache.TaskInfo;
import com.zendatec.oleducation.student.cache2.DownloadTaskStore;
import com.zendatec.oleducation.student.cache2.SearchHistoryStore;
import com.zendatec.oleducation.student.entity.SearchHistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XUtilsDbTest {

    /**
     * An entry with only its keyword set, which is all that addHistory and removeHistory are given
     * here.
     */
    private static SearchHistoryInfo keyword(String word) {
        SearchHistoryInfo info = new SearchHistoryInfo();
        info.setResKeyWord(word);
        return info;
    }

    private static List<String> words(List<SearchHistoryInfo> list) {
        List<String> words = new ArrayList<String>();
        for (SearchHistoryInfo info : list) {
            words.add(info.getResKeyWord());
        }
        return words;
    }

    @Test
    public void appStoresSaveQueryUpdateAndDeleteRows() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        SearchHistoryStore history = new SearchHistoryStore(ctx);
        // A keyword that would break SQL built by concatenation travels as a parameter.
        for (String word : new String[] {"math", "it's", "physics", "math"}) {
            history.addHistory(keyword(word));
        }
        // Adding math, it's, physics and math gives [math, physics, it's]: the newest comes first
        // and the repeated math is kept once, at its latest position.
        assertEquals("[math, physics, it's]", words(history.getRecentHistory()).toString());
        assertEquals("it's", history.findByKeyWord("it's").getResKeyWord());
        history.removeHistory(keyword("physics"));
        assertNull(history.findByKeyWord("physics"));
        history.clearHistory();
        assertTrue(history.getRecentHistory().isEmpty());

        DownloadTaskStore tasks = new DownloadTaskStore(ctx);
        TaskInfo task = new TaskInfo();
        task.setCourseID(42);
        task.setName("lesson");
        task.setAutoResume(false);
        tasks.saveTask(task);
        // Saving assigns the row id to the task object itself.
        assertTrue(task.getId() > 0);
        // Only the named column is written to the rows the WhereBuilder selects.
        task.setExtract(true);
        task.setName("not written");
        // Only the extract column is written, so the in-memory name "not written" never reaches
        // the row: the stored name stays "lesson" and autoResume stays false.
        DownloadTaskStore.updateExtract(ctx, task, true);
        TaskInfo stored = DownloadTaskStore.findTask(ctx, 42);
        assertTrue(stored.isExtract());
        assertFalse(stored.isAutoResume());
        assertEquals("lesson", stored.getName());
        // Same id: the existing row was updated and no new row was added.
        assertEquals(task.getId(), stored.getId());
        task.setName("renamed");
        // With an id already set, saveOrUpdate rewrites the whole row, so this time the new name
        // is stored.
        tasks.saveOrUpdateTask(task);
        assertEquals("renamed", DownloadTaskStore.findTask(ctx, 42).getName());
        tasks.removeTask(task);
        assertFalse(DownloadTaskStore.hasTask(ctx, 42));
    }

    @Test
    public void readsAndDeletesOnATableNeverWrittenFindNothing() throws Exception {
        DbUtils db = DbUtils.create(RuntimeEnvironment.getApplication(), "xutils-test.db", 1, null);
        // On a table that was never created, findAll and findFirst both return null, not an empty
        // list.
        assertNull(db.findAll(Selector.from(SearchHistoryInfo.class)));
        assertNull(db.findFirst(SearchHistoryInfo.class));
        db.delete(SearchHistoryInfo.class, WhereBuilder.b("resKeyWord", "=", "x"));
    }

    @Test
    public void aNewVersionCallsTheUpgradeListener() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The file is created at version 1 first, so the next open finds an older version to
        // upgrade from.
        DbUtils.create(ctx, "xutils-upgrade.db", 1, null);
        // An array holds the two versions because the anonymous listener cannot assign local
        // variables.
        final int[] seen = new int[2];
        DbUtils.create(ctx, "xutils-upgrade.db", 3, new DbUtils.DbUpgradeListener() {
            @Override
            public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                seen[0] = oldVersion;
                seen[1] = newVersion;
            }
        });
        assertEquals(1, seen[0]);
        // Going from 1 straight to 3 makes one call carrying both versions, with no step for
        // version 2.
        assertEquals(3, seen[1]);
    }
}
