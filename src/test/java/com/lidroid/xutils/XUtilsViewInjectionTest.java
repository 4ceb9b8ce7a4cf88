/*
 * Checks that the xUtils annotation injector binds views and listeners under Robolectric. The
 * first test goes through an app view whose displayed text depends on its own injected field. The
 * second injects a plain holder object against the inflated search layout, then drives two clicks,
 * an item click and a focus change. It checks that each annotated method fired, and in what order.
 */
package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnFocusChange;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.business.entity.MyRaiseQuestion;
import com.zendatec.oleducation.student.common.view.MyRaiseQuestionHeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain platform Application replaces the manifest's application class, so none of the app's
 * own start-up code runs for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XUtilsViewInjectionTest {

    @Test
    public void appViewGetsItsFieldsInjected() {
        // The assertion only passes if sendData wrote the question's content into a view that is
        // really the header's child with this id, which proves the field was bound.
        MyRaiseQuestionHeaderView header = new MyRaiseQuestionHeaderView(RuntimeEnvironment.getApplication());
        MyRaiseQuestion question = new MyRaiseQuestion();
        question.setContent("Why is the sky blue?");
        header.sendData(question);
        TextView content = header.findViewById(R.id.tv_raisequestion_content);
        assertEquals("Why is the sky blue?", content.getText().toString());
    }

    /** Holder on the layout of the teacher search screen, declared the way the app's screens are. */
    static class SearchHolder {
        @ViewInject(R.id.et_search)
        EditText search;
        /**
         * A private field: the injector has to set it despite its access level.
         */
        @ViewInject(R.id.lv_result_search)
        private PullToRefreshListView results;
        /**
         * The layout's view at this id is of another type, so this field must stay null.
         */
        @ViewInject(R.id.lv_history)
        TextView wrongType;
        /**
         * This id does not occur in the act_search layout.
         */
        @ViewInject(R.id.btnAgree)
        View notInLayout;
        /**
         * Each handler appends one entry when it runs, so the final toString checks both which
         * handlers ran and the order they ran in.
         */
        final List<String> events = new ArrayList<String>();

        /**
         * One method serves two ids; the view passed in tells them apart by getId.
         */
        @OnClick({ R.id.ig_normal_title_back, R.id.ig_local_title_search })
        private void onClick(View v) {
            events.add("click " + v.getId());
        }

        @OnItemClick(R.id.lv_result_search)
        public void onResultClick(AdapterView<?> parent, View view, int position, long id) {
            events.add("item " + position + " " + id);
        }

        @OnFocusChange(R.id.et_search)
        void onFocus(View v, boolean hasFocus) {
            events.add("focus " + hasFocus);
        }
    }

    @Test
    public void fieldsAndListenersOfAHolderAreInjected() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.act_search, null);
        SearchHolder holder = new SearchHolder();
        // Ids are looked up under root rather than in an activity, which is what lets a plain
        // object be filled.
        ViewUtils.inject(holder, root);

        assertSame(root.findViewById(R.id.et_search), holder.search);
        assertSame(root.findViewById(R.id.lv_result_search), holder.results);
        // A view of another type and an id the layout lacks are skipped, not thrown.
        assertNull(holder.wrongType);
        assertNull(holder.notInLayout);

        ImageView back = root.findViewById(R.id.ig_normal_title_back);
        root.findViewById(R.id.ig_local_title_search).performClick();
        back.performClick();
        // The item listener for this id is reached through the inner ListView of the
        // pull-to-refresh wrapper.
        ListView list = holder.results.getRefreshableView();
        // Position 2 and id 7 come back as "item 2 7"; a null view is enough because the handler
        // records only the numbers.
        list.performItemClick(null, 2, 7L);
        // Focus is delivered by calling the installed listener directly instead of moving real
        // focus.
        holder.search.getOnFocusChangeListener().onFocusChange(holder.search, true);

        // The search button was clicked before the back button, so its entry comes first.
        assertEquals("[click " + R.id.ig_local_title_search + ", click " + R.id.ig_normal_title_back
                + ", item 2 7, focus true]", holder.events.toString());
    }
}
