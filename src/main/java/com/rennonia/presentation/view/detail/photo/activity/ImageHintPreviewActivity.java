/*
 * Shows a swipeable full-screen gallery of the items passed under "file_list", starting at the
 * "pos" page. Each item is either a drawable resource id (Integer) or an image URL (String). URL
 * items are loaded with ImageLoader and can be downloaded into a folder under the app's storage
 * path, each file named by the MD5 of its URL. When the gallery opened on page 0, a
 * GestureDetector with SwipeBackListener sees touches before normal dispatch. Clicks pass through
 * the shared ClickBean flag: a started download leaves it cleared, and back press sets it again.
 */
package com.rennonia.presentation.view.detail.photo.activity;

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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.util.SystemUtils;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.base.SwipeBackListener;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImageHintPreviewActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Raw list of Integer resource ids or String URLs. The type of each element decides how its
	 * page is drawn, and the first element decides whether download is offered.
	 */
	private ArrayList items;

	private int startPosition = 0;

	/**
	 * True only when the gallery opened on page 0. The swipe-back detector gets touches only while
	 * this is true.
	 */
	boolean atFirstPage = true;

	GestureDetector gestureDetector;

	private View downloadButton;

	private ViewPager pager;

	View headerView;

	/**
	 * Download folder, ending in a slash, built from SystemUtils.getStoragePath in onCreate.
	 */
	String saveDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initGestureDetector();
		setContentView(R.layout.activity_image_preview2);
		saveDir = SystemUtils.getStoragePath(this) + "/rennonia/imgs/";
		items = (ArrayList) getIntent().getSerializableExtra("file_list");
		startPosition = getIntent().getIntExtra("pos",0);
		atFirstPage = startPosition == 0;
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
		// When the detector consumes an event, the views never receive it.
		if (atFirstPage) {
			return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

	private void initViews() {
		View backButton = findViewById(R.id.iv_back);
		downloadButton = findViewById(R.id.download);
		// The download button depends only on the first item: a URL shows it, and a resource id
		// hides it.
		if (items.get(0) instanceof String) {
			downloadButton.setVisibility(View.VISIBLE);
		} else {
			downloadButton.setVisibility(View.GONE);
		}
		headerView = findViewById(R.id.header_view);
		pager = (ViewPager) findViewById(R.id.gallery_viewpager);
		pager.setAdapter(new ImageHintPagerAdapter());
		pager.addOnPageChangeListener(new ImageHintPageChangeListener(this));
		TextView numView = (TextView) findViewById(R.id.num);
		View checkView = findViewById(R.id.check);
		// Called after setAdapter so that the start page exists. ViewPager clamps an out-of-range
		// position to the available pages.
		pager.setCurrentItem(startPosition);
		// The counter shows the total number of items, not the current page.
		numView.setText(String.valueOf(items.size()));
		backButton.setOnClickListener(this);
		checkView.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		// 点击间隔控制
		new Handler().postDelayed(new ImageHintClickResetTask(this), 1000);
	}

	@Override
	public void onClick(View v) {
		// Each accepted click clears the shared flag. In this class only the already-downloaded
		// branch and onBackPressed set it again.
		if (ClickBean.getInstance().canClick()) {
			ClickBean.getInstance().setCanClick(false);
			switch (v.getId()) {
				case R.id.iv_back:
					onBackPressed();
					break;
				case R.id.download:
					// The file name is the MD5 of the URL at the current page plus ".jpg". The same
					// URL always maps to the same file, so it downloads only once.
					String fileName = SystemUtils.md5((String) items.get(pager.getCurrentItem()));
					File file = new File(saveDir, fileName + ".jpg");
					// A file that already exists is not fetched again, and the flag is released at
					// once so the user can tap again.
					if (!file.exists()) {
						HttpManager.get().url((String) items.get(pager.getCurrentItem())).build()
								.execute(new ImageDownloadCallback(this, saveDir, fileName + ".jpg"));
						SimpleToast.getInstance().show(this, "开始下载");
					} else {
						ClickBean.getInstance().setCanClick(true);
						SimpleToast.getInstance().show(this, "您已经下载过该图片！");
					}
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0, R.anim.base_slide_right_out);
		// 点击控制
		ClickBean.getInstance().setCanClick(true);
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
	class ImageHintPagerAdapter extends PagerAdapter {
		/**
		 * Outer activity, reachable through the adapter that is passed to PhotoPageTapListener.
		 */
		final ImageHintPreviewActivity activity = ImageHintPreviewActivity.this;

		private ImageHintPagerAdapter() {
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_show_image);
			photoView.setScale(1);
			return view ==  o;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = View.inflate(ImageHintPreviewActivity.this, R.layout.preview_image_item, null);
			PhotoView photoView = (PhotoView) view.findViewById(R.id.iv_show_image);
			// Integers are drawn as local resources and Strings are loaded by URL. An element of
			// any other type leaves the page blank.
			if (items.get(position) instanceof Integer) {
				photoView.setImageResource((Integer)items.get(position));
			} else if (items.get(position) instanceof String) {
				String url = (String) items.get(position);
				ImageLoader.getInstance().displayImage(url, photoView);
			}
			// The listener receives the adapter, not the activity.
			photoView.setOnPhotoTapListener(new PhotoPageTapListener(this));
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
	}
}
