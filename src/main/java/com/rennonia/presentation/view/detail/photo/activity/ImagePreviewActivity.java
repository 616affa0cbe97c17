/*
 * Lets the user page through the ImageItems passed under "file_list" and tick or untick each one,
 * then hands the list back with the changed flags. A ViewPager shows each file through the shared
 * ImageDisplayer. The page listener keeps the check icon in step with the item on screen. The
 * counter starts at the list size and moves with each toggle. Confirm, or a tap on the counter,
 * returns the list with result 201; back returns it with 200, and AlbumActivity handles the two
 * codes differently.
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.presentation.view.base.SwipeBackListener;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageDisplayer;
import com.rennonia.presentation.view.detail.photo.imageloader.ImageLoaderProvider;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * intent携带参数
	 */
	public static final String EXTRA_NEW_IMAGE_LIST = "NewImageList";

	private ViewPager pager;

	private TextView countView;

	private TextView confirmView;

	private View checkLayout;

	private ImageDisplayer imageDisplayer;

	private int startPosition = 0;

	private boolean atFirstPage = true;

	/**
	 * Number of checked items shown in the counter, -1 until initViews runs. initViews sets it to
	 * the list size, which matches AlbumActivity, since that sends every item checked.
	 */
	private int selectedCount = -1;

	/**
	 * The items being previewed. Toggling changes their flags in place, and this list is what goes
	 * back as the result.
	 */
	private ArrayList<ImageItem> images;

	private ImageView checkIcon;

	GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGestureDetector();
		setContentView(R.layout.activity_image_preview);
		imageDisplayer = ImageLoaderProvider.getInstance();
		images = (ArrayList) getIntent().getSerializableExtra("file_list");
		startPosition = getIntent().getIntExtra("pos", 0);
		// Swipe-back gestures apply only when the gallery opened on page 0.
		atFirstPage = startPosition == 0;
		initViews();
		initViews();
	}

	private void initGestureDetector() {
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(getApplicationContext(),
					new SwipeBackListener(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (atFirstPage) {
			return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	private void initViews() {
		View backButton = findViewById(R.id.iv_back);
		pager = (ViewPager) findViewById(R.id.gallery_viewpager);
		ImagePagerAdapter adapter = new ImagePagerAdapter();
		pager.setAdapter(adapter);
		ImagePageChangeListener listener = new ImagePageChangeListener();
		pager.addOnPageChangeListener(listener);
		countView = (TextView) findViewById(R.id.num);
		confirmView = (TextView) findViewById(R.id.confirm);
		checkLayout = findViewById(R.id.check);
		checkIcon = (ImageView) findViewById(R.id.iv_check);
		// Called after setAdapter so that the start page exists.
		pager.setCurrentItem(startPosition);

		countView.setOnClickListener(this);
		confirmView.setOnClickListener(this);

		selectedCount = images.size();
		countView.setText(String.valueOf(images.size()));
		backButton.setOnClickListener(this);
		checkLayout.setOnClickListener(this);

		// 点击间隔控制
		new Handler().postDelayed(new ImagePreviewClickResetTask(this), 1000);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.iv_back) {
			onBackPressed();
		} else if (id == R.id.confirm || id == R.id.num) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_NEW_IMAGE_LIST, images);
			setResult(201, intent);
			finish();
			overridePendingTransition(0,
					R.anim.base_slide_right_out);
		} else if (id == R.id.check) {
			// Flips the flag on the current page's item and moves the counter by one. For example,
			// 4 items with one unticked show 3.
			int currentItem = pager.getCurrentItem();
			ImageItem item = images.get(currentItem);
			if (item.isChecked()) {
				item.setChecked(false);
				checkIcon.setImageResource(R.drawable.preview_uncheck);
				selectedCount--;
			} else {
				item.setChecked(true);
				checkIcon.setImageResource(R.drawable.preview_check);
				selectedCount++;
			}
			countView.setText(String.valueOf(selectedCount));
		}
	}

	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed finishes the activity, because only a
		// result set before finishing reaches the caller.
		Intent intent = new Intent();
		intent.putExtra(EXTRA_NEW_IMAGE_LIST, images);
		setResult(200, intent);
		super.onBackPressed();
		overridePendingTransition(0,
				R.anim.base_slide_right_out);
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		Configuration config = new Configuration();
		config.setToDefaults();
		if (res != null) {
			res.updateConfiguration(config, res.getDisplayMetrics());
		}
		return res;
	}

	/**
	 * Only page selection is handled. It refreshes the check icon from the item now shown.
	 */
	private class ImagePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			ImageItem item = images.get(position);
			if (item.isChecked()) {
				checkIcon.setImageResource(R.drawable.preview_check);
			} else {
				checkIcon.setImageResource(R.drawable.preview_uncheck);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}


	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return images == null ? 0 : images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			// Each call also resets that page's zoom to 1.
			PhotoView view2 = (PhotoView) view.findViewById(R.id.iv_show_image);
			view2.setScale(1);
			return view == o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View mainView = View.inflate(ImagePreviewActivity.this, R.layout.preview_image_item, null);
			ImageItem item = images.get(position);
			PhotoView imageView = (PhotoView) mainView.findViewById(R.id.iv_show_image);
			// The same drawable is used while the image loads and when loading fails.
			ImageDisplayer.DisplayOptions options = new ImageDisplayer.DisplayOptions();
			options.failRes = R.drawable.app_loading_long;
			options.loadingRes = R.drawable.app_loading_long;
			imageDisplayer.displayImage(imageView, item.getFile(), options);
			container.addView(mainView);
			return mainView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
