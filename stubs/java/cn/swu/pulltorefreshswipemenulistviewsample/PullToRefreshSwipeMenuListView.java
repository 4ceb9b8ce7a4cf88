// Replacement for PullToRefreshSwipeMenuListView: a ListView with a pull-down refresh header (list
// position 0) and a load-more footer, whose rows swipe aside to show the buttons the menu creator gives
// them.
package cn.swu.pulltorefreshswipemenulistviewsample;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

import cn.swu.swipemenulistview.SwipeMenu;
import cn.swu.swipemenulistview.SwipeMenuCreator;
import cn.swu.swipemenulistview.SwipeMenuItem;

public class PullToRefreshSwipeMenuListView extends ListView {
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** position is the row's adapter position, index the button's. */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private static final float PULL_RATIO = 1.8f;
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPE = 1;
    private static final int STATE_VERTICAL = 2;

    private final int touchSlop;
    private final int refreshHeight;
    private final int loadMoreDistance;

    private final LinearLayout header;
    private final LinearLayout headerContent;
    private final TextView headerState;
    private final TextView headerTime;
    private final LinearLayout footer;
    private final TextView footerState;

    private IXListViewListener listener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private boolean slide = true;

    private float downX;
    private float downY;
    private float lastY;
    private float pulledUp;
    private int touchState;
    private SwipeRow touchRow;
    private SwipeRow openRow;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = dp(60);
        loadMoreDistance = dp(50);

        header = new LinearLayout(context);
        headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.VERTICAL);
        headerContent.setGravity(Gravity.CENTER);
        headerState = new TextView(context);
        headerState.setText("下拉刷新");
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        headerContent.addView(headerState);
        headerContent.addView(headerTime);
        header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(header, null, false);

        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footerState = new TextView(context);
        footerState.setText("查看更多");
        footerState.setPadding(0, dp(12), 0, dp(12));
        footer.addView(footerState);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.setVisibility(enable ? View.VISIBLE : View.GONE);
        footerState.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setRefreshTime(String time) {
        headerTime.setText("上次更新时间：" + time);
    }

    /** Whether rows swipe aside to show their menu. */
    public void setSlide(boolean slide) {
        this.slide = slide;
        if (!slide && openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerState.setText("下拉刷新");
            animateHeaderTo(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerState.setText("查看更多");
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openRow = null;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void startLoadMore() {
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerState.setText("正在加载...");
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private int headerHeight() {
        return headerContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        lp.height = Math.max(0, height);
        headerContent.setLayoutParams(lp);
    }

    private void animateHeaderTo(int height) {
        ValueAnimator animator = ValueAnimator.ofInt(headerHeight(), height);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        lastY = ev.getY();
        pulledUp = 0;
        touchState = STATE_NONE;
        View row = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchRow = row instanceof SwipeRow ? (SwipeRow) row : null;
        if (openRow != null && openRow != touchRow) {
            openRow.close();
            openRow = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            touchDown(ev);
            break;
        case MotionEvent.ACTION_MOVE: {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            if (touchState == STATE_NONE) {
                if (slide && touchRow != null && touchRow.hasMenu() && Math.abs(dx) > touchSlop
                        && Math.abs(dx) > Math.abs(dy)) {
                    touchState = STATE_SWIPE;
                    cancelSuper(ev);
                } else if (Math.abs(dy) > touchSlop) {
                    touchState = STATE_VERTICAL;
                }
            }
            if (touchState == STATE_SWIPE) {
                touchRow.swipe(dx);
                return true;
            }
            float deltaY = ev.getY() - lastY;
            lastY = ev.getY();
            if (pullRefreshEnable && getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
                setHeaderHeight(headerHeight() + (int) (deltaY / PULL_RATIO));
                if (!refreshing) {
                    headerState.setText(headerHeight() > refreshHeight ? "松开刷新数据" : "下拉刷新");
                }
                setSelection(0);
                return true;
            }
            if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                pulledUp -= deltaY;
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (touchState == STATE_SWIPE) {
                if (touchRow.settle()) {
                    openRow = touchRow;
                }
                touchState = STATE_NONE;
                return true;
            }
            if (headerHeight() > 0) {
                if (pullRefreshEnable && !refreshing && headerHeight() > refreshHeight
                        && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    refreshing = true;
                    headerState.setText("正在加载...");
                    animateHeaderTo(refreshHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else {
                    animateHeaderTo(refreshing ? refreshHeight : 0);
                }
            } else if (pulledUp > loadMoreDistance && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                startLoadMore();
            }
            touchState = STATE_NONE;
            break;
        default:
            break;
        }
        return super.onTouchEvent(ev);
    }

    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** A row: the adapter's view over its swipe menu. */
    private class SwipeRow extends FrameLayout {
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private View content;
        private int position;
        private float startX;

        SwipeRow(Context context, View content) {
            super(context);
            menu = new SwipeMenu();
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(context);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                menuView.addView(menuButton(context, items.get(i), i),
                        new LinearLayout.LayoutParams(items.get(i).getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            menuView.setVisibility(View.INVISIBLE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
            setContent(content);
        }

        private View menuButton(Context context, SwipeMenuItem item, final int index) {
            LinearLayout button = new LinearLayout(context);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundDrawable(item.getBackground());
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(context);
                icon.setImageDrawable(item.getIcon());
                button.addView(icon);
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuItemClickListener != null) {
                        menuItemClickListener.onMenuItemClick(position, menu, index);
                    }
                    close();
                    openRow = null;
                }
            });
            return button;
        }

        void setContent(View view) {
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        }

        boolean hasMenu() {
            return !menu.getMenuItems().isEmpty();
        }

        void swipe(float dx) {
            if (startX == 0 && content.getTranslationX() != 0) {
                startX = content.getTranslationX();
            }
            menuView.setVisibility(View.VISIBLE);
            content.setTranslationX(Math.max(-menuView.getWidth(), Math.min(0, startX + dx)));
        }

        /** Opens or closes by how far the row was swiped; true when it ends open. */
        boolean settle() {
            startX = 0;
            if (-content.getTranslationX() > menuView.getWidth() / 2f) {
                content.animate().translationX(-menuView.getWidth()).setDuration(150).start();
                return true;
            }
            close();
            return false;
        }

        void close() {
            startX = 0;
            content.animate().translationX(0).setDuration(150).withEndAction(new Runnable() {
                @Override
                public void run() {
                    menuView.setVisibility(View.INVISIBLE);
                }
            }).start();
        }
    }

    /** Wraps each row of the app's adapter in a SwipeRow. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                row.setContent(adapter.getView(position, row.content, parent));
                row.content.setTranslationX(0);
                row.menuView.setVisibility(View.INVISIBLE);
            } else {
                row = new SwipeRow(getContext(), adapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
