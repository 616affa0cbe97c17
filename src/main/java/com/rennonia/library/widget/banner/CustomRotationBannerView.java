/*
 * Shows a looping, auto-rotating ad banner made of a BannerViewPager fed by BannerPagerAdapter,
 * with a row of dots and a title view below it. setData builds the adapter and starts in the
 * middle of the virtual range. For more than one ad it also adds dots and queues the first
 * rotation. Rotation runs on RotationHandler: each MSG_ROTATE message advances one page and queues
 * the next. Touches on the pager pause this loop and release restarts it, while onPageSelected
 * keeps currentPosition and the dots in step with manual swipes.
 */
package com.rennonia.library.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.model.home.ad.BanAdEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomRotationBannerView extends RelativeLayout implements ViewPager.OnPageChangeListener, OnTouchListener {
    public static final int MSG_ROTATE = 1;
    /**
     * Initial value of delayMs. Every rotation queues the next one with delayMs, so this is the
     * gap between pages until setTime changes it.
     */
    private final long rotateDelay = 10000;
    private final long rotatePeriod = 10000;
    private View rootView;
    BannerViewPager viewPager;
    private LinearLayout pointContainer;
    private TextView titleView;
    private Context context;
    private BannerPagerAdapter adapter;
    private List<BanAdEntity> ads;
    private Timer timer;
    private RotationTask timerTask;
    int currentPosition;
    int itemCount;
    private int selectedPointRes = R.drawable.black_radius;
    private int normalPointRes = R.drawable.white_radius;
    /**
     * autoScroll is checked in advance and canRotate in the handler. Both are cleared on touch
     * down and set again on up or cancel.
     */
    private boolean autoScroll = true;
    private boolean canRotate = true;
    /**
     * Gates scheduleNext. No method in this class changes it.
     */
    private boolean timerEnabled = true;
    private long delayMs;
    RotationHandler handler = new RotationHandler(this);

    public CustomRotationBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        delayMs = rotateDelay;
        initViews();
        bindListeners();
        initTimer();
    }

    private void initTimer() {
        timer = new Timer();
        timerTask = new RotationTask();
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
    }

    private void initViews() {
        rootView = View.inflate(context, R.layout.banner_layout, null);
        viewPager = (BannerViewPager) rootView.findViewById(R.id.banner_viewpager);
        viewPager.setOffscreenPageLimit(1);
        pointContainer = (LinearLayout) rootView.findViewById(R.id.banner_bottom_point_container);
        titleView = (TextView) rootView.findViewById(R.id.banner_bottom_title);
        this.addView(rootView);
    }

    public void setData(List<BanAdEntity> ads) {
        this.ads = ads == null ? new ArrayList<BanAdEntity>() : ads;
        // The adapter receives the raw argument and does its own null replacement.
        this.adapter = new BannerPagerAdapter(ads, context);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 从中间位置开始，使左右都能循环滑动
        currentPosition = this.ads.size() * 3000;
        // Example: 4 ads start at 12000, and 12000 % 4 is 0, so the first ad and the first dot
        // show. A single ad or none gets no dots and no rotation, and scrolling is disabled.
        if(this.ads.size()>1){
            viewPager.setScanScroll(true);
            addPoints();
            updatePoints(currentPosition);
            // Removes any message left from an earlier setData, so repeated calls do not start a
            // second rotation loop.
            cancelNext();
            scheduleNext();
            // Moves to the start position after the dots are set. onPageSelected syncs the dots
            // again if it fires.
            viewPager.setCurrentItem(currentPosition);
        }else{
            // With one ad or none, the pending rotation is removed, the dots are cleared and
            // scrolling is disabled, so the pager stays put.
            cancelNext();
            pointContainer.removeAllViews();
            viewPager.setScanScroll(false);
        }
    }

    public void clear() {
        adapter.notifyChanged();
    }

    /**
     * The new delay applies from the next scheduleNext. A message already queued keeps its old
     * delay.
     */
    public void setTime(long time) {
        delayMs = time;
    }


    private void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
            timerTask = new RotationTask();
        }
        timer.schedule(timerTask, delayMs, rotatePeriod);
    }

    /**
     * Posts one delayed MSG_ROTATE. RotationHandler posts it again after each page change, which
     * forms the loop.
     */
    private void scheduleNext() {
        if (timerEnabled) {
            handler.sendEmptyMessageDelayed(MSG_ROTATE, delayMs);
        }
    }

    private void cancelNext() {
        handler.removeMessages(MSG_ROTATE);
    }

    private void stopTimer() {
        cancelTimer();
    }

    private void addPoints() {
        pointContainer.removeAllViews();
        ImageView pointIV;
        for (int i = 0; i < ads.size(); i++) {
            pointIV = (ImageView) View.inflate(context, R.layout.banner_point_layout, null);
            // Tag i lets updatePoints find the dot for ad i.
            pointIV.setTag(i);
            // LayoutParams sizes and margins are raw pixel values, not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(12, 12);
            params.rightMargin = 20;
            pointContainer.addView(pointIV, params);
        }
    }

    private void updatePoints(int position) {
        // Example: 4 ads and position 12005 give 1, so the second dot gets selectedPointRes and
        // the rest get normalPointRes.
        int tempposition = position % ads.size();
        if (tempposition < 0) {
            return;
        }
        for (int i = 0; i < ads.size(); i++) {
            ImageView pointIV = (ImageView) pointContainer.findViewWithTag(i);
            if (i == tempposition) {
                if (pointIV != null) {
                    pointIV.setBackgroundResource(selectedPointRes);
                }
            } else {
                if (pointIV != null) {
                    pointIV.setBackgroundResource(normalPointRes);
                }
            }
        }
    }

    public void setPointRes(int selectedpoint, int normalpoint) {
        selectedPointRes = selectedpoint;
        normalPointRes = normalpoint;
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the rotation counter on the page the user swiped to, so the next automatic step
        // continues from there.
        currentPosition = position;
        updatePoints(currentPosition);
    }

    /**
     * Down and move cancel the pending rotation, and up or cancel schedules it again. Returning false leaves
     * the touch for the ViewPager to handle.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                autoScroll = false;
                canRotate = false;
                cancelNext();
                break;
            case MotionEvent.ACTION_MOVE:
                autoScroll = false;
                cancelNext();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                autoScroll = true;
                canRotate = true;
                scheduleNext();
                break;
            default:
                break;
        }
        return false;
    }

    class RotationTask extends TimerTask {
        @Override
        public void run() {
            if (autoScroll) {
                if (currentPosition == Integer.MAX_VALUE) {
                    currentPosition = ads.size() * 3000 - 1;
                }
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        viewPager.setCurrentItem(++currentPosition);
                    }
                });
            }
        }
    }

    /**
     * Holds the view weakly, so a queued message does not keep the banner view reachable.
     */
    private static class RotationHandler extends Handler {
        private WeakReference<CustomRotationBannerView> viewRef;

        public RotationHandler(CustomRotationBannerView view) {
            viewRef = new WeakReference<CustomRotationBannerView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CustomRotationBannerView view = viewRef.get();
            switch (msg.what) {
                case MSG_ROTATE:
                    // A message that arrives while canRotate is false is dropped without queueing
                    // another. The release branch of onTouch schedules a fresh one.
                    if (view != null && view.canRotate) {
                        view.advance();
                        view.scheduleNext();
                    }
                    break;
            }
        }
    }

    private void advance() {
        if (autoScroll) {
            // Wrap-around guard. With 4 ads the counter resets to 11999, and the increment below
            // lands on 12000, a page that maps to the first ad.
            if (currentPosition == Integer.MAX_VALUE) {
                currentPosition = ads.size() * 3000 - 1;
            }
            viewPager.setCurrentItem(++currentPosition);
        }
    }

    public BannerViewPager getmViewPager() {
        return viewPager;
    }
}
