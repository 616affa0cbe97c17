/*
 * A ListView that asks for the next page while the user scrolls down. It registers itself as its
 * own scroll listener and forwards every event to any listener the caller sets. It calls
 * OnUpLoadListener.onLoadMore when the visible end nears the last item. setAdapterWithFooter must
 * run first, because onScroll does nothing without an adapter and setFooterView needs the footer
 * views it inflates.
 */
package com.rennonia.library.widget.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonia.R;

public class UploadListView extends ListView implements AbsListView.OnScrollListener {

    private Context context;
    private BaseAdapter adapter;
    private OnUpLoadListener upLoadListener;
    public static final int STATE_LOADING = 0;
    public static final int STATE_NO_MORE = 1;
    public static final int STATE_END = 2;
    @SuppressWarnings("FieldCanBeLocal")
    private int prefetchCount = 20;


    public UploadListView(Context context) {
        super(context);
        init(context);
    }

    public UploadListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The furthest end position (first visible plus visible count) seen so far; the list counts as
     * scrolling down only when this grows.
     */
    private int maxVisibleEnd;
    private boolean scrollingDown;
    private int scrollThreshold;

    /**
     * Without this, maxVisibleEnd keeps its old maximum, and a refreshed, shorter list never
     * counts as scrolling down.
     */
    public void reset() {
        maxVisibleEnd = 0;
        scrollingDown = true;
        scrollThreshold = 0;
    }

    private OnScrollListener scrollListener;

    /**
     * Stores the caller's listener instead of replacing this view as the ListView's listener; init
     * uses super's setter to register this view.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    private void init(Context context) {
        this.context = context;
        setCacheColorHint(0x00000000);
        super.setOnScrollListener(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        if (adapter == null) {
            //no adapter set
            return;
        }
        if (maxVisibleEnd < firstVisibleItem + visibleItemCount) {
            scrollingDown = true;
            maxVisibleEnd = firstVisibleItem + visibleItemCount;
        } else {
            scrollingDown = false;
        }
        // After reset sets it to 0, the threshold becomes prefetchCount / 2 = 10 on the next
        // scroll, and nothing else changes it.
        if (scrollThreshold >= prefetchCount || scrollThreshold <= 0) {
            scrollThreshold = prefetchCount / 2;
        }
        // Example: with 30 items, first 15 and 10 visible, the end is 25 and 5 remain, which is
        // between 0 and 10 while scrolling down, so onLoadMore fires. The call repeats for each
        // new furthest end inside the threshold, and it stops when the last row is visible.
        if ((totalItemCount - (firstVisibleItem + visibleItemCount) != 0)
                && (totalItemCount - (firstVisibleItem + visibleItemCount) < scrollThreshold)
                && scrollingDown) {
            if (upLoadListener != null) {
                upLoadListener.onLoadMore();
            }
        }
    }

    private View loadingView;
    private TextView footerText;
    private Button retryButton;

    /**
     * Throws NullPointerException before setAdapterWithFooter has inflated the footer; any other
     * value leaves the footer and footType unchanged. The retry button stays hidden in all three
     * states.
     */
    public void setFooterView(int FootType) {
        switch (FootType) {
            case STATE_LOADING:
                loadingView.setVisibility(VISIBLE);
                footerText.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                footType = STATE_LOADING;
                break;
            case STATE_NO_MORE:
                loadingView.setVisibility(GONE);
                footerText.setVisibility(VISIBLE);
                retryButton.setVisibility(GONE);
                footType = STATE_NO_MORE;
                break;
            case STATE_END:
                loadingView.setVisibility(GONE);
                footerText.setVisibility(GONE);
                retryButton.setVisibility(GONE);
                footType = STATE_END;
                break;
        }
    }

    /**
     * Defaults to 0, which reads as STATE_LOADING before setFooterView is first called.
     */
    private int footType;

    public int getFootType() {
        return footType;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public interface OnUpLoadListener {
        void onLoadMore();
    }

    public void setOnUpLoadListener(OnUpLoadListener listener) {
        upLoadListener = listener;
    }


    /**
     * The footer is added before setAdapter so that the ListView wraps the adapter together with
     * it; calling this again adds a second footer.
     */
    public void setAdapterWithFooter(BaseAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;

        View footerView = View.inflate(this.context, R.layout.mzw_item_loading, null);
        loadingView = footerView.findViewById(R.id.itemloading);
        retryButton = (Button) footerView.findViewById(R.id.item_click);
        footerText = (TextView) footerView.findViewById(R.id.footer);

        addFooterView(footerView);
        super.setAdapter(adapter);

    }

}
