/*
 * A ViewPager whose pages come entirely from a CategoryDelegate through the inner PageAdapter: the
 * delegate supplies the page count and builds each page view on demand, and the adapter adds and
 * removes those views in the pager. Setting the delegate tells the adapter to reload. A flag can
 * switch off swiping by refusing all touch events, while programmatic page changes through
 * setDefaultSelectedIndex still work.
 */
package com.gardevex.whalecost.components.core.CategoryView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TKCategoryListContainerView extends ViewPager {

    public interface CategoryDelegate {
        View createItemView(TKCategoryListContainerView listContainerView, int index);
        int getItemCount(TKCategoryListContainerView listContainerView);
    }

    public PageAdapter adapter;
    public CategoryDelegate delegate;
    /**
     * When false, both touch handlers return false, so the pager neither intercepts nor consumes
     * drags and the pages cannot be swiped.
     */
    public boolean canHorizontalScroll = true;

    /**
     * Pages are plain views, and each view is also its own key object, which keeps
     * instantiateItem, isViewFromObject and destroyItem consistent.
     */
    public class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With no delegate the count is 0, so the pager never asks instantiateItem for a page,
            // and the unchecked delegate call there is not reached.
            return (delegate != null) ? delegate.getItemCount(TKCategoryListContainerView.this) : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view.
            return view.equals(o);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The delegate must return a view with no parent, because addView on the next line
            // attaches it to the pager.
            View itemView = delegate.createItemView(TKCategoryListContainerView.this, position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public TKCategoryListContainerView(@NonNull Context context) {
        this(context, null);
    }

    public TKCategoryListContainerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        adapter = new PageAdapter();
        setAdapter(adapter);
        // Keeps an id from the layout and only generates one otherwise; Android saves view state,
        // such as the current page, only for views that have an id.
        if (getId() == View.NO_ID) {
            setId(View.generateViewId());
        }
    }

    //////////////////////// Getters and Setters ////////////////////////

    public CategoryDelegate getDelegate() {
        return delegate;
    }

    public void setCanHorizontalScroll(boolean canHorizontalScroll) {
        this.canHorizontalScroll = canHorizontalScroll;
    }

    public void setDefaultSelectedIndex(int defaultSelectedIndex) {
        setCurrentItem(defaultSelectedIndex);
    }

    public void setDelegate(CategoryDelegate delegate) {
        this.delegate = delegate;
        // Makes the pager query getCount again, so pages from the new delegate appear even if the
        // pager was already laid out.
        adapter.notifyDataSetChanged();
    }

    //////////////////////// Event Interceptions ////////////////////////

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (canHorizontalScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        if (canHorizontalScroll) {
            return super.onTouchEvent(ev);
        } else {
            return false;
        }
    }
}
