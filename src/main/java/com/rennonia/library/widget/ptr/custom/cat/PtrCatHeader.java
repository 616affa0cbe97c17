/*
 * Pull-to-refresh header with three image stages driven by the frame's UI callbacks. While
 * pulling, the first image is scaled vertically by pull progress. On crossing the refresh offset
 * under touch, the second image plays its frame animation. During refresh, the third image rotates
 * through an inflated animator set. Completion keeps the third view visible but cancels the
 * rotation, and reset or detaching from the window stops both animations.
 */
package com.rennonia.library.widget.ptr.custom.cat;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonia.R;
import com.rennonia.library.widget.ptr.PtrFrameLayout;
import com.rennonia.library.widget.ptr.PtrIndicator;
import com.rennonia.library.widget.ptr.PtrUiHandler;

public class PtrCatHeader extends LinearLayout implements PtrUiHandler {

	private View thirdView;
	private View firstView;
	private ImageView firstImage;
	private ImageView secondImage;
	private Matrix matrix = new Matrix();
	private AnimatorSet rotateAnimator;
	private AnimationDrawable secondAnimation;
	
	public PtrCatHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public PtrCatHeader(Context context) {
		this(context, null);
	}

	public PtrCatHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		// The second image's drawable must be an AnimationDrawable and the animator resource must
		// inflate to an AnimatorSet, or the casts below throw ClassCastException.
		View root = LayoutInflater.from(context).inflate(R.layout.header_cat, this);
		firstImage = (ImageView) root.findViewById(R.id.ivFirst);
		firstView = root.findViewById(R.id.v_first);
		secondImage = (ImageView) root.findViewById(R.id.ivSecond);
		ImageView thirdImage = (ImageView) root.findViewById(R.id.ivThird);
		thirdView = root.findViewById(R.id.v_third);
		secondAnimation = (AnimationDrawable) secondImage.getDrawable();

		rotateAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.refreshing_rotate);
		rotateAnimator.setTarget(thirdImage);
	}

	/**
	 * Stops the running animations when the UI is reset.
	 */
	@Override
	public void onUIReset(PtrFrameLayout frame) {
		resetAnimations();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		showPullProgress(0);
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		showRefreshing();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		showComplete();
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator mPtrIndicator) {
		int mOffsetToRefresh = frame.getOffsetToRefresh();
		int currentPos = mPtrIndicator.getCurrentPos();
		// lastPos lets the checks below detect a crossing. With an offset of 120, moving from 110
		// to 125 enters showRelease, and moving from 130 back to 120 returns to the first-image
		// view.
		int lastPos = mPtrIndicator.getLastPos();

		// Progress is the current position over the refresh offset: currentPos 60 with an offset
		// of 120 scales the first image to 0.5. It only updates while the finger is down and
		// status equals 2.
		if (currentPos < mOffsetToRefresh) {
			// pull not enough
			if (isUnderTouch && status == 2) {
				// under touch
				showPullProgress(1f * currentPos / mOffsetToRefresh);
			}
		}

		// Fires once per crossing. showIdleFrame does not touch the matrix, so the first image
		// keeps its last scale.
		if (lastPos < mOffsetToRefresh && currentPos >= mOffsetToRefresh) {// reach release point
			if (isUnderTouch && status == 2) {
				showRelease(frame);
			}
		} else if (lastPos > mOffsetToRefresh && currentPos <= mOffsetToRefresh) {// back from release point
			if (isUnderTouch && status == 2) {
				showIdleFrame();
			}
		}
	}

	/**
	 * 第一阶段：按下拉进度显示第一张图
	 */
	private void showPullProgress(float scale) {
		firstView.setVisibility(View.VISIBLE);
		secondImage.setVisibility(View.INVISIBLE);
		thirdView.setVisibility(View.INVISIBLE);
		applyScale(scale);
	}

	/**
	 * 第二阶段：播放第二张图的帧动画
	 */
	private void showRelease(PtrFrameLayout frame) {
		// While a refresh is running, the release stage is skipped, so the rotating third image is
		// not hidden.
		if (frame.isRefreshing()) {
			return;
		}
		firstView.setVisibility(View.INVISIBLE);
		secondImage.setVisibility(View.VISIBLE);
		thirdView.setVisibility(View.INVISIBLE);
		secondAnimation.start();
	}

	/**
	 * 第三阶段：刷新中，旋转第三张图
	 */
	private void showRefreshing() {
		firstView.setVisibility(View.INVISIBLE);
		secondImage.setVisibility(View.INVISIBLE);
		thirdView.setVisibility(View.VISIBLE);
		// Stops any frame animation left from the release stage before the rotation starts, so
		// only one animation runs.
		stopFrameAnimation();
		rotateAnimator.start();
	}

	/**
	 * 第四阶段
	 */
	private void showComplete() {
		firstView.setVisibility(View.INVISIBLE);
		secondImage.setVisibility(View.INVISIBLE);
		thirdView.setVisibility(View.VISIBLE);
		cancelRotateAnimation();
	}

	/**
	 * 第一阶段
	 */
	private void showIdleFrame() {
		firstView.setVisibility(View.VISIBLE);
		secondImage.setVisibility(View.INVISIBLE);
		thirdView.setVisibility(View.INVISIBLE);
	}

	private void applyScale(float scale) {

		// 以图片底部为基准纵向缩放
		matrix.setScale(1, scale, 1, firstImage.getHeight());
		// With the pivot at the image's height, scale 0 collapses the picture onto its bottom edge
		// and 1 draws it full size; before layout the height is 0, which puts the pivot at the
		// top.
		firstImage.setImageMatrix(matrix);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		resetAnimations();
	}

	private void resetAnimations() {
		stopAnimations();
	}

	private void stopAnimations() {
		stopFrameAnimation();
		cancelRotateAnimation();
	}

	private void stopFrameAnimation() {
		// The isRunning checks make stopping idempotent, so reset, detach and stage changes can
		// call these in any order.
		if (secondAnimation != null && secondAnimation.isRunning()) {
			secondAnimation.stop();
		}
	}

	private void cancelRotateAnimation() {
		if (rotateAnimator != null && rotateAnimator.isRunning()) {
			rotateAnimator.cancel();
		}
	}

}
