/*
 * ViewPager adapter that shows a list of ad images supplied by setAds. Each page inflates
 * ads_pager_item and loads the ad picture through Universal Image Loader. It also attaches an
 * AdsClickListener built from the adapter, the image view and the entity.
 */
package com.rennonia.presentation.view.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.presentation.model.home.ads.AdsEntity;

import java.util.List;

public class AdsPagerAdapter extends PagerAdapter {

    /**
     * Package-private, so other classes in this package can read these fields directly.
     */
    Context context;
    OnAdClickListener listener;
    private List<AdsEntity> ads;

    public AdsPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replacing the list does not notify the pager; callers must call notifyDataSetChanged for a
     * new count to take effect.
     */
    public void setAds(List<AdsEntity> ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its inflated root view, which is why destroyItem can cast it
        // back to View and remove it.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.ads_pager_item, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // A position is only requested while getCount returned more than zero, which requires a
        // non-null list.
        final AdsEntity entity = ads.get(position);
        ImageLoader.getInstance().displayImage(entity.getPic(), iv);
        iv.setOnClickListener(new AdsClickListener(this, iv, entity));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setOnAdClickListener(OnAdClickListener listener) {
        this.listener = listener;
    }

    public interface OnAdClickListener {
        void onAdClick();
    }
}
