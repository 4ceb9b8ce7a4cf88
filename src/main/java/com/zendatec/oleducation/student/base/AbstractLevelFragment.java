/*
 * Holds only rootId and previous, and nothing in this class sets them. A fragment therefore has
 * rootId 0 and no previous until its host assigns them; onRefresh does nothing unless a subclass
 * overrides it.
 */
package com.zendatec.oleducation.student.base;

/**
 * 层级Fragment：带根id和上一级，供BaseLevelFragmentACT切换
 */
public abstract class AbstractLevelFragment extends AbstractFragment {
	private int rootId;
	private AbstractLevelFragment previous;

	public int getRootId() {
		return rootId;
	}

	public void setRootId(int rootId) {
		this.rootId = rootId;
	}

	public AbstractLevelFragment getPrevious() {
		return previous;
	}

	public void setPrevious(AbstractLevelFragment previous) {
		this.previous = previous;
	}

	/**
	 * 再次选中当前页面时刷新，默认空实现
	 */
	public void onRefresh() {
	}
}
