/*
 * Provides a ListView with a pull-down header that starts a refresh, and also acts as a data-bound
 * component through the Refreshable interface. setConfig builds the header, hidden by a negative
 * top padding equal to its measured height, whenever a new config arrives. setData takes a Map,
 * runs the "hasitem" or "noitem" callback, installs an "update" callback as refresh listener,
 * feeds the map to a DataAdapter and asks the data loader's image loader for the header image,
 * which onImageLoaded puts into the arrow view. onTouchEvent moves a state machine between idle,
 * pull, release and loading, sliding the header by a third of the drag distance; a lift in the
 * release state calls the refresh listener, and resetRefresh returns to idle. setConfig has to run
 * before setData first installs an adapter and before resetRefresh, since both touch header views
 * that it creates.
 */
package com.sellevo.dr.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellevo.dr.component.Refreshable;
import com.sellevo.dr.loader.DataLoader;
import com.sellevo.dr.script.ScriptCallback;
import com.sellevo.dr.usage.AppUtil;
import com.sellevo.dr.usage.DensityUtil;
import com.sellevo.dr.usage.Logger;
import com.sellevo.dr.usage.RefreshState;
import com.sellevo.dr.view.assist.AssistConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PullRefreshListView extends ListView implements AbsListView.OnScrollListener, Refreshable, PullListener {
    /**
     * Header states; STATE_DONE, like STATE_LOADING, makes touch handling skip every header
     * transition.
     */
    private static final int STATE_RELEASE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_IDLE = 3;
    private static final int STATE_DONE = 4;
    /**
     * The header starts idle, meaning hidden above the list.
     */
    private static final int STATE_DEFAULT = STATE_IDLE;

    /**
     * True while a drag that began with the header row at the top is being tracked; startY is that
     * drag's reference Y.
     */
    private boolean pulling;
    private boolean shown = false;
    /**
     * Public flag recomputed on every touch while refreshable: true when the first visible
     * position is 0, the header row.
     */
    public boolean isAtTop = false;

    private int startY;
    private int state;
    /**
     * Updated from onScroll; position 0 is the header, so 0 means the list is scrolled to its top.
     */
    private int firstVisibleItem;

    /**
     * Measured header height in px; the hidden position is a top padding of minus this value.
     */
    private int headerHeight;
    private LinearLayout headerView;
    private ImageView arrowView;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private ProgressBar progressBar;
    private TextView statusText;
    private TextView updateTimeText;
    private RefreshListener refreshListener;

    private boolean refreshable;
    /**
     * Set when the header enters STATE_RELEASE so that dropping back to STATE_PULL plays the
     * flip-down animation once; cleared on ACTION_UP.
     */
    private boolean shouldRefresh;

    private DataAdapter adapter = null;
    /**
     * Replaced by setDataState, which also binds the new state through AppUtil.
     */
    private RefreshState dataState = new RefreshState();

    private Context context;
    private Map callbacks = null;
    private DataLoader dataLoader = null;
    private Object data = null;
    private AssistConfig config = null;
    private String key = null;
    /**
     * Holds the views passed to addView, keyed by their KeyedView key, instead of attaching them
     * as children.
     */
    private Map viewMap = null;

    public PullRefreshListView(Context context) {
        super(context);
        this.context = context;
        this.viewMap = new HashMap();
    }

    /**
     * Builds the header: a centred column with the status and time labels, an arrow image to its
     * left and a progress bar, all in a row 60 high. It then creates the two arrow rotations,
     * hides the header above the list, adds it and registers this as scroll listener. setConfig
     * calls it for each new config.
     */
    private void initHeader(Context ctx) {
        setCacheColorHint(ctx.getResources().getColor(android.R.color.transparent));
        headerView = new LinearLayout(ctx);
        RelativeLayout relativeLayout = new RelativeLayout(ctx);

        final LinearLayout linearLayout = new LinearLayout(ctx);
        // The column needs a generated id so that the arrow can be placed LEFT_OF it.
        linearLayout.setId(AppUtil.generateViewId());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        statusText = new TextView(ctx);
        statusText.setText("下拉刷新");
        statusText.setTextSize(12);
        statusText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        updateTimeText = new TextView(ctx);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, DensityUtil.dp2px(this.context, 3), 0, 0);
        updateTimeText.setTextSize(12);
        updateTimeText.setLayoutParams(lp);
        linearLayout.addView(statusText);
        linearLayout.addView(updateTimeText);
        final RelativeLayout.LayoutParams lpro = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpro.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        linearLayout.setLayoutParams(lpro);
        linearLayout.setGravity(Gravity.CENTER);

        arrowView = new ImageView(ctx);
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.addRule(RelativeLayout.LEFT_OF, linearLayout.getId());
        lp2.setMargins(DensityUtil.dp2px(this.context, -35), 0, 0, 0);
        lp2.rightMargin = DensityUtil.dp2px(ctx, 10);
        arrowView.setMinimumWidth(70);
        arrowView.setMinimumHeight(50);
        arrowView.setMaxHeight(DensityUtil.dp2px(ctx, 36));
        arrowView.setLayoutParams(lp2);

        progressBar = new ProgressBar(ctx);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.width = DensityUtil.dp2px(this.context, 30);
        lp3.height = DensityUtil.dp2px(this.context, 30);
        lp3.setMargins(DensityUtil.dp2px(this.context, -40), 0, 0, 0);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.addRule(RelativeLayout.LEFT_OF, 10);
        lp3.rightMargin = DensityUtil.dp2px(ctx, 10);
        // The spinner starts invisible and is only shown in STATE_LOADING.
        progressBar.setVisibility(View.INVISIBLE);
        progressBar.setLayoutParams(lp3);

        relativeLayout.addView(linearLayout);
        relativeLayout.addView(arrowView);
        relativeLayout.addView(progressBar);
        relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this.context, 60)));

        headerView.addView(relativeLayout);
        headerView.setGravity(Gravity.BOTTOM);

        // Turns the arrow from 0 to -180 degrees around its centre in 250 ms; setFillAfter keeps
        // it flipped for as long as the state is STATE_RELEASE. flipDownAnimation reverses this in
        // 200 ms.
        flipUpAnimation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(200);
        flipDownAnimation.setFillAfter(true);

        // The header has not been laid out yet, so it is measured by hand to learn its height. The
        // negative top padding of that height then pushes it fully above the first row; a 180 px
        // header gets padding -180 and stays out of sight until dragged.
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();

        // Added as a non-selectable header, so it occupies adapter position 0, which the
        // firstVisibleItem checks rely on.
        addHeaderView(headerView, null, false);
        setOnScrollListener(this);

        state = STATE_DEFAULT;
        // A refresh listener that setData installed before this config keeps the list refreshable.
        refreshable = refreshListener != null;
    }

    /**
     * Measures a view that has no parent yet. The width spec comes from getChildMeasureSpec with a
     * zero parent spec; the height is EXACTLY when the layout params give a positive height,
     * otherwise UNSPECIFIED, so the view reports its natural height.
     */
    private static void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        // A view without layout params is measured as MATCH_PARENT wide and WRAP_CONTENT high.
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height;
        int tempHeight = p.height;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are not positive, so both take the UNSPECIFIED
        // branch.
        if (tempHeight > 0) {
            height = MeasureSpec.makeMeasureSpec(tempHeight, MeasureSpec.EXACTLY);
        } else {
            height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(width, height);
    }

    /**
     * Stamps the update-time label with the current local time, then installs the adapter through
     * ListView's own setAdapter; updateTimeText must already exist from initHeader.
     */
    private void applyAdapter(BaseAdapter adapter) {
        updateTimeText.setText("最近更新:" + new java.util.Date().toLocaleString());
        updateTimeText.setTextColor(Color.parseColor("#74797F"));
        PullRefreshListView.super.setAdapter(adapter);
    }

    /**
     * Installing a listener enables pulling; until one is set, onTouchEvent ignores drags.
     */
    private void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        refreshable = true;
    }

    /**
     * Applies the current state to the header views; callers set state first and then call this.
     * Here only STATE_IDLE (hidden) and STATE_LOADING (fully shown) move the header, since during
     * a drag onTouchEvent sets the padding itself.
     */
    private void updateHeaderState() {
        switch (this.state) {
            case STATE_RELEASE:
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                updateTimeText.setVisibility(View.VISIBLE);
                // clearAnimation drops the kept pose of the previous rotation before the flip-up
                // starts from 0.
                arrowView.clearAnimation();
                arrowView.startAnimation(flipUpAnimation);
                statusText.setText("松开刷新");
                statusText.setTextColor(Color.parseColor("#74797F"));
                break;
            case STATE_PULL:
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                updateTimeText.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.VISIBLE);
                // Only a return from STATE_RELEASE, signalled by shouldRefresh, plays
                // flipDownAnimation; entering STATE_PULL from idle shows the arrow without
                // animating. The flag is reset so the animation plays once.
                if (shouldRefresh) {
                    shouldRefresh = false;
                    arrowView.clearAnimation();
                    arrowView.startAnimation(flipDownAnimation);
                    statusText.setText("下拉刷新");
                    statusText.setTextColor(Color.parseColor("#74797F"));
                } else {
                    statusText.setText("下拉刷新");
                    statusText.setTextColor(Color.parseColor("#74797F"));
                }
                break;
            case STATE_IDLE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                progressBar.setVisibility(View.GONE);
                arrowView.clearAnimation();
                statusText.setText("下拉刷新");
                statusText.setTextColor(Color.parseColor("#74797F"));
                updateTimeText.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                // Zero padding shows the whole header, with the spinner in place of the arrow,
                // until resetRefresh hides it again.
                headerView.setPadding(0, 0, 0, 0);
                progressBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                statusText.setText("正在刷新...");
                statusText.setTextColor(Color.parseColor("#74797F"));
                updateTimeText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Hands the refresh to the listener built from the "update" callback; without one it does
     * nothing.
     */
    private void triggerRefresh() {
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    /**
     * Runs the "loadscript" callback when the callbacks map has one; a null map or a missing entry
     * does nothing.
     */
    @Override
    public final void runLoadScript() {
        if (this.callbacks != null) {
            ScriptCallback sc = (ScriptCallback) this.callbacks.get("loadscript");
            if (sc != null) {
                sc.execute();
            }
        }
    }

    @Override
    public final void setDataLoader(DataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    public final void setDataState(RefreshState state) {
        this.dataState = state;
        AppUtil.bindRefreshState(this, state);
    }

    /**
     * Only a config that is new or not equal to the current one is stored, bound through AppUtil
     * and used to rebuild the header; an equal config changes nothing.
     */
    @Override
    public final void setConfig(AssistConfig config) {
        if (this.config == null || !this.config.equals(config)) {
            this.config = config;
            AppUtil.bindAssistConfig(this, config);
            initHeader(this.context);
        }
    }

    /**
     * Accepts the value when either side is null or they differ, so null always clears the stored
     * data. Only a Map is processed further: with callbacks set, a non-empty map runs "hasitem"
     * and an empty one "noitem", and an "update" callback becomes the refresh listener, which
     * enables pulling. The first map creates and installs the DataAdapter; later maps go to its
     * updateData.
     */
    @Override
    public final void setData(Object data) {
        if (this.data == null || data == null || !this.data.equals(data)) {
            this.data = data;
            if (this.data instanceof Map) {
                Map map = (Map) this.data;
                if (this.callbacks != null) {
                    ScriptCallback has;
                    if (map.size() > 0) {
                        has = (ScriptCallback) this.callbacks.get("hasitem");
                    } else {
                        has = (ScriptCallback) this.callbacks.get("noitem");
                    }
                    if (has != null) {
                        has.execute();
                    }
                    ScriptCallback update = (ScriptCallback) this.callbacks.get("update");
                    if (update != null) {
                        this.setRefreshListener(new RefreshListener(update));
                    }
                }
                if (this.adapter != null) {
                    this.adapter.updateData(map);
                } else {
                    this.adapter = new DataAdapter(this, map);
                    this.applyAdapter(this.adapter);
                }
                // Any failure while requesting the header image, including a null loader or
                // config, is only logged and does not undo the data update.
                try {
                    this.dataLoader.getImageLoader().load(this.config.getImageUrl(), this);
                } catch (Exception e) {
                    Logger.error(String.valueOf(e));
                }
            }
        }
    }

    @Override
    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * The loaded result is cast to Bitmap and replaces the arrow image; null is ignored.
     */
    @Override
    public final void onImageLoaded(String url, Object data) {
        if (data != null) {
            Bitmap bitmap = (Bitmap) data;
            this.arrowView.setImageBitmap(bitmap);
        }
    }

    @Override
    public final void onImageFailed(Throwable error) {
        Logger.error("DRListView head image request failure:" + error);
    }

    @Override
    public final void setCallbacks(Map callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Visibility is only changed when it differs; the requested value is still recorded for
     * isShownByUser.
     */
    @Override
    public final void setShown(boolean shown) {
        if (shown) {
            if (this.getVisibility() != View.VISIBLE) {
                this.setVisibility(View.VISIBLE);
            }
        } else {
            if (this.getVisibility() != View.GONE) {
                this.setVisibility(View.GONE);
            }
        }
        this.shown = shown;
    }

    /**
     * Overrides ViewGroup.addView(View): a non-null view is stored in viewMap under its key
     * instead of becoming a child, and it has to be a KeyedView or the cast throws.
     */
    @Override
    public final void addView(View v) {
        if (v != null) {
            this.viewMap.put(((KeyedView) v).getKey(), v);
        }
    }

    @Override
    public final Object getData() {
        return this.data;
    }

    @Override
    public final void resetView() {
        AppUtil.resetView(this);
    }

    @Override
    public final AssistConfig getConfig() {
        return this.config;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final DataLoader getDataLoader() {
        return this.dataLoader;
    }

    @Override
    public final Map getCallbacks() {
        return this.callbacks;
    }

    @Override
    public final RefreshState getDataState() {
        return this.dataState;
    }

    @Override
    public final boolean isRefreshable() {
        return this.refreshable;
    }

    /**
     * Ends a refresh: returns to STATE_IDLE, which hides the header, restamps the update time and
     * scrolls to the first row.
     */
    @Override
    public final void resetRefresh() {
        state = STATE_IDLE;
        updateTimeText.setText("最近更新:" + new java.util.Date().toLocaleString());
        updateTimeText.setTextColor(Color.parseColor("#74797F"));
        updateHeaderState();
        setSelection(0);
    }

    public final Map getViewMap() {
        return viewMap;
    }

    @Override
    public final boolean isShownByUser() {
        return shown;
    }

    /**
     * Only the first visible position is kept; onTouchEvent reads it to decide whether a drag
     * starts at the top.
     */
    @Override
    public final void onScroll(AbsListView view, int pos, int visibleItemCount, int itemCount) {
        firstVisibleItem = pos;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Drives the pull state machine only while refreshable, then always passes the event to
     * ListView so that normal scrolling keeps working.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public final boolean onTouchEvent(MotionEvent event) {
        if (refreshable) {
            isAtTop = firstVisibleItem == 0;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag is tracked only when the header row is at the top; otherwise the
                    // gesture is ordinary scrolling.
                    if (firstVisibleItem == 0 && !pulling) {
                        pulling = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On lift, a pull short of the threshold snaps back to idle, and a pull past
                    // it enters loading and calls the refresh listener; while loading or done,
                    // lifting changes no state.
                    if (state != STATE_LOADING && state != STATE_DONE) {
                        if (state == STATE_PULL) {
                            state = STATE_IDLE;
                            updateHeaderState();
                        }
                        if (state == STATE_RELEASE) {
                            state = STATE_LOADING;
                            updateHeaderState();
                            triggerRefresh();
                        }
                    }
                    pulling = false;
                    shouldRefresh = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int tempY = (int) event.getY();
                    // A drag that began lower in the list is picked up once scrolling reaches the
                    // top, using the current Y as its start.
                    if (!pulling && firstVisibleItem == 0) {
                        pulling = true;
                        startY = tempY;
                    }
                    if (state != STATE_LOADING && pulling && state != STATE_DONE) {
                        if (state == STATE_RELEASE) {
                            setSelection(0);
                            // From release, moving back under the threshold while still below the
                            // start returns to pull, and moving to or above the start returns to
                            // idle; setSelection(0) keeps the list pinned to the top while the
                            // header moves.
                            if (((tempY - startY) / 3 < headerHeight) && (tempY - startY) > 0) {
                                state = STATE_PULL;
                                updateHeaderState();
                            } else if (tempY - startY <= 0) {
                                state = STATE_IDLE;
                                updateHeaderState();
                            }
                        }
                        if (state == STATE_PULL) {
                            setSelection(0);
                            // Threshold check with integer division: with a 180 px header, a 540
                            // px drag gives 540/3 = 180 and reaches release, while 300 px gives
                            // 100 and stays in pull.
                            if ((tempY - startY) / 3 >= headerHeight) {
                                state = STATE_RELEASE;
                                shouldRefresh = true;
                                updateHeaderState();
                            } else if (tempY - startY <= 0) {
                                state = STATE_IDLE;
                                updateHeaderState();
                            }
                        }
                        // The checks run in sequence, so idle with downward motion becomes pull
                        // within the same event and gets its padding just below.
                        if (state == STATE_IDLE) {
                            if (tempY - startY > 0) {
                                state = STATE_PULL;
                                updateHeaderState();
                            }
                        }
                        // Padding is drag/3 minus the header height: a 300 px drag on a 180 px
                        // header gives -80, showing 100 px of it; in release the result is zero or
                        // more, so the header is pushed down past its own height.
                        if (state == STATE_PULL) {
                            headerView.setPadding(0, -1 * headerHeight + (tempY - startY) / 3, 0, 0);
                        }
                        if (state == STATE_RELEASE) {
                            headerView.setPadding(0, (tempY - startY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }
}
