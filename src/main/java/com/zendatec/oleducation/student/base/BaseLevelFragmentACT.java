/*
 * A fragment host activity that shows one AbstractLevelFragment at a time in the container from
 * getRootContentId, and records fragments in states keyed by their getRootId. onCreate resolves
 * the container id, sets the layout from preContentView (which runs initView through the
 * setContentView override) and calls initFragment when states is empty. Every replace or add makes
 * the fragment current, records it and reports its id to onChange. The back key follows
 * getPrevious links, not the fragment back stack.
 */
package com.zendatec.oleducation.student.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 主activity
 *
 */
public abstract class BaseLevelFragmentACT extends FragmentActivity {
    /**
     * Holds the last fragment passed to replace or add, and stays null until then.
     */
    protected AbstractLevelFragment currentFragment;
    /**
     * Holds one fragment per rootId. Recording a second fragment with the same id overwrites the
     * first.
     */
    protected SparseArray<AbstractLevelFragment> states = new SparseArray<AbstractLevelFragment>();
    /**
     * Assigned in onCreate before setContentView, and used as the container by replace and add.
     */
    private int rootContentId;

    /**
     * 流程替换
     */
    public void replace(int flag) {
        AbstractLevelFragment targetFragment = currentFragment;
        // For example, when the current rootId is 2, replace(2) only calls onRefresh, while
        // replace(3) shows the fragment recorded under 3. That id must have been recorded earlier
        // through putFragment, add or replace.
        if (targetFragment != null && targetFragment.getRootId() == flag) {
            targetFragment.onRefresh();
        } else {
            replace(states.get(flag));
        }
    }

    /**
     * 迁移
     *
     * @param fragment 替换当前的fragment
     */
    public void replace(AbstractLevelFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(rootContentId, fragment);
        // Commits even after the activity state has been saved, in which case the change may be
        // lost when the activity is restored.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        states.put(currentFragment.getRootId(), fragment);
        onChange(currentFragment.getRootId());
    }

    /**
     * 添加
     *
     * @param fragment 当前的Fragment添加子Fragment，不加入回退栈，不替换Fragment
     */
    public void add(AbstractLevelFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(rootContentId, fragment);
        // A plain commit throws if the state has already been saved. The new fragment is layered
        // over the existing content instead of replacing it.
        transaction.commit();
        currentFragment = fragment;
        states.put(currentFragment.getRootId(), fragment);
        onChange(currentFragment.getRootId());
    }

    /**
     * 移除
     */
    public void remove(int flag) {
        // Only the fragment is removed; currentFragment and the states entry stay as they were.
        if (states.get(flag) != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(states.get(flag));
            transaction.commit();
        }
    }

    /**
     * 加入记录
     */
    public void putFragment(AbstractLevelFragment fragment) {
        // Records the fragment without showing it; a later replace(int) with its rootId displays
        // it.
        states.put(fragment.getRootId(), fragment);
    }

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化Fragment
     */
    protected abstract void initFragment();

    /**
     * 退出应用，默认空实现
     */
    public void appExit() {
    }

    /**
     * finish activity
     */
    protected void finishActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定Resource目录下的布局id
        rootContentId = getRootContentId();
        // 设置页面
        setContentView(this.preContentView());
        // 当前记录的fragment总数为空时，初始化所有的Fragment
        if (states.size() == 0) {
            initFragment();
        }
    }

    /**
     * 设置布局时,<br>
     * 需要设置的id不要增加Resource目录下的layout或者drawable等标识<br>
     * ex:R.id.layout<br>
     */
    public abstract int getRootContentId();

    /**
     * 页面布局资源id
     */
    public abstract int preContentView();

    @Override
    public void setContentView(int layoutResID) {
        // Subclass view setup runs right after any layout is set, so initView can look up views
        // from that layout.
        super.setContentView(layoutResID);
        // 界面组件初始化
        this.initView();
    }

    /**
     * 当内容发生变化时
     *
     * @param id 当前的页面rootId
     */
    public void onChange(int id) {
        // 空实现
    }

    @Override
    public void onBackPressed() {
        AbstractLevelFragment fragment = null;
        if (currentFragment != null) {
            // For example, if the current fragment's getPrevious returns A, the back key replaces
            // the content with A. When there is no previous fragment or no current fragment,
            // finishActivity ends the activity, and subclasses may override that.
            fragment = currentFragment.getPrevious();
        }
        if (fragment == null) {
            finishActivity();
        } else {
            replace(fragment);
        }
    }
}
