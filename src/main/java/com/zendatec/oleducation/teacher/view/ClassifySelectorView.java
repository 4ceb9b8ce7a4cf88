/*
 * Lets the user build a list of category pairs in two steps. Tapping the add button loads
 * first-level categories (parent id 0), tapping one shows its second-level categories, and tapping
 * one of those stores the pair. currentFirst is the shared state that tells choose which step a
 * tap belongs to. After each add or delete, changed recomputes the second-level ids and passes
 * them, plus whether any pair exists, to the registration callbacks.
 */
package com.zendatec.oleducation.teacher.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zendatec.oleducation.R;
import com.zendatec.oleducation.student.util.AppUtil;
import com.zendatec.oleducation.student.util.ContextHandler;
import com.zendatec.oleducation.teacher.act.TeacherCategoryACT.RegisterCategory;
import com.zendatec.oleducation.teacher.act.TeacherCategoryACT.RegisterOperation;
import com.zendatec.oleducation.teacher.adapter.ClassifyAdapter;
import com.zendatec.oleducation.teacher.adapter.ClassifySelectorAdapter;
import com.zendatec.oleducation.teacher.business.entity.CategoriesInfo;
import com.zendatec.oleducation.teacher.task.CategoryListTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The teaching categories a new teacher picks: a first-level category, then one of its second-level
 * categories. The chosen pairs are listed with a delete button; the registration learns the chosen
 * second-level ids (comma separated) and whether any is chosen.
 */
public class ClassifySelectorView extends LinearLayout {

	/**
	 * Each entry is a copy of a first-level category whose categorylist holds exactly the one
	 * chosen second-level category; changed and the duplicate check read that single child at
	 * index 0.
	 */
	private final List<CategoriesInfo> selected = new ArrayList<CategoriesInfo>();
	/**
	 * Backs lvChoices and holds either first-level or second-level categories, depending on
	 * currentFirst.
	 */
	private final List<CategoriesInfo> choices = new ArrayList<CategoriesInfo>();
	private ClassifySelectorAdapter selectedAdapter;
	private ClassifyAdapter choiceAdapter;
	private ListView lvChoices;
	private TextView tvChooseTitle;
	/** The first-level category whose children are shown, or null while first levels are shown. */
	private CategoriesInfo currentFirst;
	private RegisterOperation registerOperation;
	private RegisterCategory registerCategory;

	public ClassifySelectorView(Context context) {
		super(context);
		init(context);
	}

	public ClassifySelectorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.teacher_view_select_classify, this, true);
		ListView lvSelected = (ListView) findViewById(R.id.lv_selected_classify);
		selectedAdapter = new ClassifySelectorAdapter(context, selected);
		// The adapter works on the same selected list; after its delete this refreshes the list
		// and reports the new selection.
		selectedAdapter.setCategoryOperation(new CategoryOperation() {
			@Override
			public void delete() {
				selectedAdapter.notifyDataSetChanged();
				changed();
			}
		});
		lvSelected.setAdapter(selectedAdapter);
		lvChoices = (ListView) findViewById(R.id.lv_classify_choose);
		tvChooseTitle = (TextView) findViewById(R.id.tv_classify_choose_title);
		choiceAdapter = new ClassifyAdapter(context, choices);
		lvChoices.setAdapter(choiceAdapter);
		lvChoices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(choices.get(position));
			}
		});
		findViewById(R.id.tv_add_classify).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets to step one, so a half-finished pick is dropped when add is tapped again.
				currentFirst = null;
				tvChooseTitle.setText(R.string.classify_choose_first);
				new CategoryListTask(getContext(), 0).execute(handler);
			}
		});
	}

	private final ContextHandler handler = new ContextHandler(getContext()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any reply other than 30009, the category list, is shown as a network error toast; a
			// null list just clears the choices.
			if (msg.what == 30009) {
				@SuppressWarnings("unchecked")
				List<CategoriesInfo> list = (List<CategoriesInfo>) msg.obj;
				showChoices(list);
			} else {
				AppUtil.showToastResId(getContext(), R.string.warnning_net_error);
			}
		}
	};

	private void showChoices(List<CategoriesInfo> list) {
		choices.clear();
		if (list != null) {
			choices.addAll(list);
		}
		choiceAdapter.notifyDataSetChanged();
		tvChooseTitle.setVisibility(VISIBLE);
		lvChoices.setVisibility(VISIBLE);
	}

	final void choose(CategoriesInfo info) {
		if (currentFirst == null) {
			currentFirst = info;
			tvChooseTitle.setText(R.string.classify_choose_second);
			// Children already delivered with the first-level category are shown at once;
			// otherwise they are fetched by its id and shown when handler gets the reply.
			if (info.getCategorylist() != null && !info.getCategorylist().isEmpty()) {
				showChoices(info.getCategorylist());
			} else {
				new CategoryListTask(getContext(), info.getCategoryid()).execute(handler);
			}
			return;
		}
		// A second-level id already in selected is refused with a toast, and the picker stays
		// open.
		for (CategoriesInfo chosen : selected) {
			if (chosen.getCategorylist().get(0).getCategoryid() == info.getCategoryid()) {
				AppUtil.showToastResId(getContext(), R.string.classify_already_chosen);
				return;
			}
		}
		CategoriesInfo pair = new CategoriesInfo();
		pair.setCategoryid(currentFirst.getCategoryid());
		pair.setName(currentFirst.getName());
		List<CategoriesInfo> second = new ArrayList<CategoriesInfo>();
		second.add(info);
		pair.setCategorylist(second);
		selected.add(pair);
		selectedAdapter.notifyDataSetChanged();
		// Back to step one, and the picker is hidden until add is tapped again.
		currentFirst = null;
		tvChooseTitle.setVisibility(GONE);
		lvChoices.setVisibility(GONE);
		changed();
	}

	private void changed() {
		// Builds the ids in selected order: pairs with children 12 and 30 give "12,30", while an
		// empty selection gives an empty string and false.
		StringBuilder ids = new StringBuilder();
		for (CategoriesInfo chosen : selected) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(chosen.getCategorylist().get(0).getCategoryid());
		}
		if (registerCategory != null) {
			registerCategory.registerCategory(ids.toString());
		}
		if (registerOperation != null) {
			registerOperation.register(!selected.isEmpty());
		}
	}

	public void setRegisterOperation(RegisterOperation operation) {
		this.registerOperation = operation;
	}

	public void setRegisterCategory(RegisterCategory category) {
		this.registerCategory = category;
	}

	/** Told when a chosen category is deleted from the list. */
	public interface CategoryOperation {
		void delete();
	}
}
