/*
 * Supplies the banner pages for CustomRotationBannerView's pager over a virtual range of
 * Integer.MAX_VALUE positions, mapping each position to an ad with position % ads.size(). Page
 * views are inflated once and then reused: destroyItem pushes the removed view onto a stack of
 * soft references, and instantiateItem pops from that stack. Each page's two tap regions get the
 * listener classes, which read this adapter's ads and context fields directly.
 */
package com.rennonia.library.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.presentation.model.home.ad.BanAdEntity;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Stack of removed page views, newest last. Soft references let the garbage collector clear an
     * entry, and a fresh view is then inflated instead.
     */
    List<SoftReference<View>> recycled = new ArrayList<>();
    Context context;
    List<BanAdEntity> ads;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public BannerPagerAdapter(List<BanAdEntity> ads, final Context context) {
        this.context = context;
        // The list is stored by reference, not copied, so later changes to the caller's list
        // change the page mapping.
        this.ads = ads == null ? new ArrayList<BanAdEntity>() : ads;
        clearRecycled();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = obtainRecycledView();
        if (view == null) {
            view = View.inflate(context, R.layout.banner_content_layout, null);
        }

        ImageView bannerIV = (ImageView) view.findViewById(R.id.bannerimg);
        // Precondition: ads is non-empty, or the modulo throws. getCount returns 0 for an empty
        // list, so the pager does not ask for pages then.
        final BanAdEntity entity = ads.get(position % ads.size());

        // Only the image depends on the ad: the first ad shows one fixed drawable and every other
        // ad shows another.
        if (position % ads.size() == 0) {
            bannerIV.setImageResource(R.drawable.homg_banner1);
        } else {
            bannerIV.setImageResource(R.drawable.home_banner2);
        }

        View v1 = view.findViewById(R.id.v1);
        View v2 = view.findViewById(R.id.v2);
        v1.setOnClickListener(new BannerItemClickListener(this, position));
        v2.setOnClickListener(new BannerAdClickListener(this, position));
        // The virtual position is the tag that destroyItem uses to find this view again in the
        // container.
        view.setTag(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = container.findViewWithTag(position);
        recycleView(view);
        container.removeView(view);
    }

    public void notifyChanged() {
    }

    @Override
    public int getCount() {
        // Effectively unbounded, so the pager can scroll either way from the middle start position
        // set by the banner view. With no ads there are no pages.
        return ads.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    private void recycleView(View view) {
        if (view != null) {
            SoftReference<View> sr = new SoftReference<View>(view);
            recycled.add(sr);
        }
    }

    private View obtainRecycledView() {
        View view = null;
        if (recycled.size() != 0) {
            // Pops the most recent entry. If its referent was cleared, get() returns null and
            // instantiateItem inflates a new view.
            SoftReference<View> srView = recycled.get(recycled.size() - 1);
            if (srView != null) {
                view = srView.get();
                recycled.remove(recycled.size() - 1);
            }
        }
        return view;
    }

    private void clearRecycled() {
        recycled.clear();
    }

}
