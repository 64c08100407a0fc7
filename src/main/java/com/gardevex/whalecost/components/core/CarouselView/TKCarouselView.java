/*
 * Home-screen carousel that wraps a Banner filling this view and shows one cover image per
 * notification. The adapter's items are just the indices 0 to n-1, where n is the size of the data
 * source's notifications list. Binding and clicks then look up the notification by position in the
 * delegate's list. Both dataSource and delegate are cast to HomePage, so they must be HomePage
 * instances. configureBanner runs from the constructor and again from setPadding; it builds a
 * fresh adapter, turns on infinite looping by reflection, replaces the item padding decoration and
 * styles the circle indicator.
 */
package com.gardevex.whalecost.components.core.CarouselView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.pages.home.HomePage;
import app.ui.image.ImageHolder;
import app.util.ToastUtils;
import app.util.display.density.DensityUtil;
import base.common.reflect.util.TabLayoutStyler;
import layout.constraint.DpRect;

import com.gardevex.whalecost.R;
import com.gardevex.whalecost.components.core.View.TKView;
import com.gardevex.whalecost.http.models.Notification.NotificationList.NotificationListRes;
import com.gardevex.whalecost.pages.Web.WebPage;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class TKCarouselView extends TKView implements OnBannerListener {

    /**
     * Each side is halved into the per-item offsets of ItemPaddingDecoration; setPadding replaces
     * it and reruns the banner setup.
     */
    public DpRect padding = new DpRect(0, 0, 0, 0);
    public CarouselDataSource dataSource;
    public CarouselDelegate delegate;

    public NotificationBannerAdapter adapter;
    public Banner banner;
    /**
     * Kept so configureBanner can remove the previous decoration before adding a new one; without
     * that, each setPadding call would stack another set of offsets.
     */
    private ItemPaddingDecoration itemPaddingDecoration;

    /**
     * Empty interfaces; the code only uses them as a handle to a HomePage and casts both to that
     * class.
     */
    public interface CarouselDataSource {

    }

    public interface CarouselDelegate {

    }

    public TKCarouselView(Context context) {
        this(context, null);
    }

    public TKCarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TKCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        banner = new Banner(getContext());
        // A generated id lets the constraint calls below refer to the banner.
        banner.setId(View.generateViewId());
        this.addView(banner);

        LayoutConstraints.clone(this);
        LayoutConstraints.fillParent(banner.getId(), 0);
        LayoutConstraints.applyTo(this);

        configureBanner();
    }

    /**
     * Returns [0, 1, ..., n-1] for a data source with n notifications, or an empty list when
     * dataSource is null; for example, 3 notifications give [0, 1, 2].
     */
    private static ArrayList<Integer> createIndexList(CarouselDataSource dataSource) {
        int count = 0;
        if (dataSource != null) {
            count = ((HomePage) dataSource).notifications.size();
        }
        ArrayList<Integer> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        return list;
    }


    public class NotificationBannerAdapter extends BannerAdapter<Integer, ImageHolder> {

        public NotificationBannerAdapter() {
            // The item list is fixed here. The constructor calls configureBanner while dataSource
            // is still null, so the first adapter is empty; setDataSource alone does not rebuild
            // it, but setPadding does.
            super(createIndexList(dataSource));
        }

        @Override
        public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageHolder imageHolder = new ImageHolder(parent.getContext());
            // Each page fills the banner in both directions.
            imageHolder.container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageHolder;
        }

        @Override
        public void onBindView(ImageHolder holder, Integer data, int position, int size) {
            // The notification is chosen by position in the delegate's list, not by the integer
            // data value; with no delegate the holder is left unbound.
            if (delegate != null) {
                NotificationListRes.ListItemModel notification = ((HomePage) delegate).notifications.get(position);
                holder.imageView.loadRemoteImage(notification.getCover(), R.mipmap.home_carousel_placeholder_bg);
                holder.imageView.getLayer().setCornerRadius(3.0F);
            }
        }
    }

    public void configureBanner() {
        adapter = new NotificationBannerAdapter();
        banner.setLoopTime(3000);
        // Sets the banner's private flag directly through the reflection helper before
        // setInfiniteLoop is called below.
        TabLayoutStyler.of(banner).set("mIsInfiniteLoop", Boolean.TRUE);
        banner.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // Call setInfiniteLoop() reflectively, searching the class hierarchy for it
        TabLayoutStyler reflector = TabLayoutStyler.of(banner);
        Object[] args = new Object[0];
        Class<?>[] parameterTypes = new Class[0];
        try {
            Class<?> type = reflector.type;
            Method method;
            try {
                // getMethod finds only public methods, inherited ones included. On failure, the
                // loop walks up the superclasses with getDeclaredMethod, which also sees
                // non-public methods, until it finds the method or runs out of classes.
                method = type.getMethod("setInfiniteLoop", parameterTypes);
            } catch (NoSuchMethodException e) {
                while (true) {
                    try {
                        method = type.getDeclaredMethod("setInfiniteLoop", parameterTypes);
                        break;
                    } catch (NoSuchMethodException e1) {
                        type = type.getSuperclass();
                        if (type == null) {
                            throw new NoSuchMethodException();
                        }
                    }
                }
            }
            reflector.invokeMethod(method, reflector.target, args);
        } catch (NoSuchMethodException e) {
            // Last attempt through findSimilarMethod; if that fails as well, a ReflectException
            // leaves configureBanner, so the adapter, decoration and indicator below are not set.
            try {
                reflector.invokeMethod(reflector.findSimilarMethod("setInfiniteLoop", parameterTypes), reflector.target, args);
            } catch (NoSuchMethodException e1) {
                throw new TabLayoutStyler.ReflectException(e1);
            }
        }

        banner.setAdapter(adapter);
        if (itemPaddingDecoration != null) {
            banner.getViewPager2().removeItemDecoration(itemPaddingDecoration);
        }
        // Each padding side is halved; for example, 20 becomes 10.
        itemPaddingDecoration = new ItemPaddingDecoration(padding.getTopDp() / 2, padding.getLeftDp() / 2, padding.getBottomDp() / 2, padding.getRightDp() / 2);
        banner.addItemDecoration(itemPaddingDecoration);
        // Dots are 6 dp in both states, converted to pixels; unselected dots are white at half
        // opacity and the selected one is solid white.
        banner.setIndicator(new CircleIndicator(getContext()), true);
        banner.setIndicatorHeight(DensityUtil.dpToPx(6.0F));
        banner.setIndicatorNormalWidth(DensityUtil.dpToPx(6.0F));
        banner.setIndicatorSelectedWidth(DensityUtil.dpToPx(6.0F));
        banner.setIndicatorNormalColor(ToastUtils.withAlpha(0xFFFFFFFF, 0.5f));
        banner.setIndicatorSelectedColor(Color.WHITE);
        banner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
        // This later call replaces the 3000 set above, so pages advance every 4000 ms.
        banner.setLoopTime(4000);
        banner.setOnBannerListener(this);
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        if (delegate != null) {
            HomePage page = (HomePage) delegate;
            // Ignores positions outside the current list; for example, a click at position 3 does
            // nothing when only 3 notifications remain.
            if (page.notifications.size() > position) {
                // Records the analytics event, then opens WebPage with the notification's content
                // URL under the key externalLink.
                MobclickAgent.onEvent(page.getContext(), "0011");
                NotificationListRes.ListItemModel notification = page.notifications.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("externalLink", notification.getContentUrl());
                page.navigateWithExtras(WebPage.class, bundle);
            }
        }
    }


    public CarouselDataSource getDataSource() {
        return dataSource;
    }

    public CarouselDelegate getDelegate() {
        return delegate;
    }

    public DpRect getPadding() {
        return padding;
    }

    public void setDataSource(CarouselDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDelegate(CarouselDelegate delegate) {
        this.delegate = delegate;
    }

    public void setPadding(DpRect p) {
        this.padding = p;
        // Storing the value alone would not change the banner, so the whole setup is rerun, which
        // also rebuilds the adapter from the current dataSource.
        configureBanner();
    }

    public class ItemPaddingDecoration extends RecyclerView.ItemDecoration {

        /**
         * The same offsets are given to every item.
         */
        public final Rect paddingRect = new Rect();

        public ItemPaddingDecoration(int top, int left, int bottom, int right) {
            paddingRect.set(top, left, bottom, right);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // Overwrites whatever super set, so each item gets exactly paddingRect.
            outRect.set(paddingRect);
        }

    }

}
