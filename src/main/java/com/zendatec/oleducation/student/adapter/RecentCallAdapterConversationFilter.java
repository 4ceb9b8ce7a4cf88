/*
 * Filters RecentCallAdapter's conversations by name prefix. performFiltering builds the match list
 * from the adapter's full copy list, and publishResults writes that list into the adapter's
 * displayed list and then notifies the adapter. A conversation matches if its name starts with the
 * prefix, or if any space-separated word of the name does. For a group conversation, the group
 * name is used instead of the conversation name.
 */
package com.zendatec.oleducation.student.adapter;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class RecentCallAdapterConversationFilter extends Filter {
	/**
	 * 该Filter持有外部RecentCallAdapter引用
	 */
	RecentCallAdapter adapter;
	/**
	 * RecentCallAdapter的数据源
	 */
	List<EMConversation> mOriginalValues = null;

	public RecentCallAdapterConversationFilter(RecentCallAdapter mAdapter, List<EMConversation> mList) {
		super();
		adapter = mAdapter;
		mOriginalValues = mList;
	}


	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		// 初始化过滤结果对象
		FilterResults results = new FilterResults();


		// 若传入的list为空，则自动创建一个
		if (mOriginalValues == null) {
			mOriginalValues = new ArrayList<EMConversation>();
		}
		// An empty prefix returns the adapter's full copy list itself, which brings back every
		// conversation.
		if (prefix == null || prefix.length() == 0) {
			List<EMConversation> list = adapter.copyConversationList;
			results.values = list;
			results.count = list.size();
		} else {
			String prefixString = prefix.toString();
			// Matches against a snapshot of the adapter's full copy list, so every prefix is
			// checked against all conversations and not only the last result.
			final List<EMConversation> source = new ArrayList<EMConversation>(adapter.copyConversationList);
			final int count = source.size();
			final ArrayList<EMConversation> newValues = new ArrayList<EMConversation>();

			for (int i = 0; i < count; i++) {
				final EMConversation value = source.get(i);
				String username = value.getUserName();

				// 群组会话按群名匹配
				EMGroup group = EMGroupManager.getInstance().getGroup(username);
				if (group != null) {
					username = group.getGroupName();
				}
				// First match against the whole ,non-splitted value
				if (username.startsWith(prefixString)) {
					newValues.add(value);
				} else {
					final String[] words = username.split(" ");
					final int wordCount = words.length;
					for (int k = 0; k < wordCount; k++) {
						if (words[k].startsWith(prefixString)) {
							newValues.add(value);
							// The break keeps a conversation from being added once for each
							// matching word.
							break;
						}
					}
				}
			}
			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		adapter.conversationList.clear();
		adapter.conversationList.addAll((List<EMConversation>) results.values);
		// With matches, the flag set here stops notifyDataSetChanged from overwriting the full
		// copy with this subset. With none, notifyDataSetInvalidated does not go through the
		// adapter's override, so the copy is left untouched.
		if(results.count>0){
			adapter.notiyfyByFilter = true;
			adapter.notifyDataSetChanged();
		}else{
			adapter.notifyDataSetInvalidated();
		}
	}
};
