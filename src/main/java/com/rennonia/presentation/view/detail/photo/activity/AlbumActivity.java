/*
 * Lets the user pick images from device albums, up to the "max" extra, and returns the picked
 * files to the caller. On start it copies any files passed in as already chosen into selectedFiles
 * and asks for storage read permission if it is missing. Once permission is granted, it has the
 * presenter load the albums, and they come back through showAlbums. The first folder is shown in a
 * cached detail fragment, and the title switches between that folder and a folder list. Image taps
 * arrive in onImageClick and keep selectedFiles in step with each item's checked flag. The preview
 * screen can untick files before the selection is returned under "selectImage".
 */
package com.rennonia.presentation.view.detail.photo.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennonia.R;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.view.detail.photo.fragment.AlbumDirectoryFragment;
import com.rennonia.presentation.view.detail.photo.fragment.PhotoAlbumDetailFragment;
import com.rennonia.presentation.view.detail.photo.model.AlbumFolder;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;
import com.rennonia.presentation.view.detail.photo.presenter.AlbumPresenter;
import com.rennonia.presentation.view.detail.photo.presenter.AlbumPresenterImpl;
import com.rennonia.presentation.view.detail.photo.view.AlbumView;
import com.rennonia.presentation.view.detail.photo.view.ImageClickListener;
import com.rennonia.presentation.view.detail.photo.view.model.AlbumViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class AlbumActivity extends FragmentActivity implements View.OnClickListener, AlbumView, ImageClickListener {


	private static final String BACK_STACK_TAG = "FragmentBackStack";

	private static final String PACKAGE_SCHEME = "package:";

	// 请求码
	private static final int PERMISSION_REQUEST_CODE = 0x0001;

	private TextView titleView;
	private TextView countView;
	private RelativeLayout okLayout;
	private FrameLayout fragmentContainer;
	private AlbumDirectoryFragment folderFragment;

	private AlbumPresenter presenter;

	/**
	 * Reuses one detail fragment per folder. The lookup matches folders by identity, because
	 * AlbumFolder.hashCode includes each image's checked flag.
	 */
	private Map<AlbumFolder, PhotoAlbumDetailFragment> imageFragmentCache;

	/**
	 * The current selection, in the order files were picked. It starts as a copy of chosenFiles,
	 * and the OK button returns it.
	 */
	private ArrayList<File> selectedFiles;

	/**
	 * Upper limit from the "max" extra. Bundle.getInt gives 0 when the extra is absent, and then
	 * canSelectMore is false from the start.
	 */
	private int maxCount;

	// 从Activity传入，当前已经选择的图片
	private ArrayList<File> chosenFiles;

	/**
	 * True while the folder list fragment is on screen. TitleClickListener reads and clears it to
	 * decide whether a title tap opens or closes the list.
	 */
	boolean showingFolders = false;

	List<AlbumFolder> folders;


	/**
	 * Both collections are made here, before onCreate, so every later callback finds them
	 * non-null.
	 */
	public AlbumActivity() {
		imageFragmentCache = new IdentityHashMap<>();
		selectedFiles = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		titleView = (TextView) findViewById(R.id.tv_dir_title);
		okLayout = (RelativeLayout) findViewById(R.id.tv_selected_ok);
		countView = (TextView) findViewById(R.id.tv_num);
		TextView previewView = (TextView) findViewById(R.id.preview);
		TextView cancelView = (TextView) findViewById(R.id.cancel);

		Bundle bundle = getIntent().getExtras();
		maxCount = bundle.getInt("max");
		chosenFiles = (ArrayList<File>) bundle.getSerializable("chooseFiles");
		// The already chosen files are copied, not aliased. Changes to selectedFiles therefore
		// leave chosenFiles alone, and showAlbums later uses chosenFiles to pre-check images.
		if (chosenFiles != null && chosenFiles.size() > 0) {
			selectedFiles.addAll(chosenFiles);
		}
		int selectedLength = selectedFiles.size();
		countView.setText(String.valueOf(selectedLength));

		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		previewView.setOnClickListener(this);
		okLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		presenter = new AlbumPresenterImpl(this);

		// Without read permission the albums are not loaded here. Loading waits for
		// onRequestPermissionsResult, which calls loadAlbums on a grant or shows the settings
		// dialog on a denial.
		if (ActivityCompat.checkSelfPermission(this,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			// Permission is not granted
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					this,
					Manifest.permission.READ_EXTERNAL_STORAGE)) {
				Toast.makeText(this, "建议授予获取相册的权限",
						Toast.LENGTH_SHORT)
						.show();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				ActivityCompat.requestPermissions(
						this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
						PERMISSION_REQUEST_CODE
				);
			}
		} else {
			presenter.loadAlbums(getApplicationContext(), getSupportLoaderManager());
		}

		// The title switches between the folder list and the current folder; see
		// TitleClickListener.
		titleView.setOnClickListener(new TitleClickListener(this));

		// 点击间隔控制
		new Handler().postDelayed(new AlbumClickResetTask(this), 1000);
	}

	private void showPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统权限");
		builder.setMessage(R.string.help_content);
		builder.setNegativeButton("退出", new AlbumPermissionDeniedListener(this));
		builder.setPositiveButton("设置", new AlbumReloadListener(this));
		builder.show();
	}

	/**
	 * 打开应用程序的详情页面
	 */
	final void openAppSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The settings screen identifies the app by a URI of the form package:<package name>.
		Uri uri = Uri.parse(PACKAGE_SCHEME + getPackageName());
		intent.setData(uri);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE:
				// Only the first result is read, because only one permission is requested under
				// this code.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 获取存储卡读取权限
					Toast.makeText(this,
							R.string.grant_permission_success,
							Toast.LENGTH_SHORT)
							.show();
					presenter.loadAlbums(getApplicationContext(), getSupportLoaderManager());
				} else {// 未获取存储卡读取权限
					showPermissionDialog();
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Returns the selection under "selectImage" with result code 200 and closes. The
			// preview's confirm path also ends here, through performClick.
			case R.id.tv_selected_ok:
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("selectImage", selectedFiles);
				intent.putExtras(bundle);
				setResult(200, intent);
				finish();
				overridePendingTransition(0,
						R.anim.base_slide_right_out);
				break;
			case R.id.preview:
				// Preview needs at least one selected file. The shared ClickBean flag is cleared
				// so that repeated taps cannot open the preview again until the flag is set back.
				if (selectedFiles.size() > 0 && ClickBean.getInstance().canClick()) {
					ClickBean.getInstance().setCanClick(false);
					Intent mIntent = new Intent(this, ImagePreviewActivity.class);
					ArrayList<ImageItem> imageItems = new ArrayList<>();
					// Each selected file becomes an item marked checked, so the preview starts
					// with everything ticked and the user can only untick. The changed list comes
					// back in onActivityResult.
					for (int i = 0; i < selectedFiles.size(); i++) {
						ImageItem item = new ImageItem();
						item.setChecked(true);
						item.setFile(selectedFiles.get(i));
						imageItems.add(item);
					}
					mIntent.putExtra("file_list", imageItems);
					startActivityForResult(mIntent, 0x65);
				}
				break;
			case R.id.cancel:
				finish();
				overridePendingTransition(0,
						R.anim.base_slide_right_out);
				break;
		}
	}

	@Override
	public void showAlbumItem(AlbumFolder folder, boolean addToBackStack) {
		// Any call clears the folder-list state, even when folder is null and nothing else
		// changes.
		this.showingFolders = false;
		if (folder != null) {
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			// A miss creates a new fragment, which happens only for a folder not seen before.
			PhotoAlbumDetailFragment fragment = imageFragmentCache.get(folder);
			if (fragment == null) {
				fragment = PhotoAlbumDetailFragment.newInstance(folder
						.getImages());
				imageFragmentCache.put(folder, fragment);
			}
			// replace swaps out whatever is in the container, whether the folder list or another
			// folder. With addToBackStack true, back restores the previous fragment.
			transaction.replace(R.id.fragment_container, fragment);
			if (addToBackStack) {
				transaction.addToBackStack(BACK_STACK_TAG);
			}

			transaction.commit();

			updateTitle(folder.getName(), folder.getImages().size());
		}
	}

	/**
	 * Sets the title to the name followed by the image count; for example, "Camera" with 12 images
	 * gives "Camera(12)". A null or empty name leaves the old title in place.
	 */
	final void updateTitle(String name, int count) {
		if (!TextUtils.isEmpty(name)) {
			name = name + "(" + count + ")";
			titleView.setText(name);
		}
	}

	/**
	 * Show directory list.
	 */
	final void showFolderList() {
		showingFolders = true;
		final FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The list is pushed onto the back stack. Back, or a second title tap through
		// onBackPressed, pops it and restores the folder fragment underneath.
		transaction.addToBackStack(BACK_STACK_TAG);
		transaction.replace(R.id.fragment_container, folderFragment);
		manager.addOnBackStackChangedListener(new AlbumBackStackListener(this, manager));
		// commitAllowingStateLoss lets the transaction go through even after the activity's state
		// has been saved, but such a change is not kept when the state is restored.
		transaction.commitAllowingStateLoss();
	}

	private void updateCount() {
		int count = selectedFiles.size();
		countView.setText(String.valueOf(count));
	}

	@Override
	public void showAlbums(AlbumViewModel albumViewModel) {
		if (albumViewModel != null) {
			folders = albumViewModel.getAlbums();
			folderFragment = AlbumDirectoryFragment.newInstance(folders);
			AlbumFolder current = folders.get(0);
			// 勾选已经选择过的图片
			if (chosenFiles != null && chosenFiles.size() > 0) {
				int count = current.getImages().size();
				for (int i = 0; i < count; i++) {
					ImageItem item = current.getImages().get(i);
					if (chosenFiles.contains(item.getFile())) {
						item.setChecked(true);
					}
				}
			}
			// Shown without a back stack entry, so back from this first view closes the activity.
			showAlbumItem(current, false);
			fragmentContainer.setVisibility(View.VISIBLE);
		} else {
			fragmentContainer.setVisibility(View.GONE);
			findViewById(R.id.tv_no_image).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onImageClick(ImageItem item) {
		if (item != null) {
			boolean checked = item.isChecked();
			File itemFile = item.getFile();
			if (checked) {
				// 将图片选中
				if (!selectedFiles.contains(itemFile)) {
					selectedFiles.add(itemFile);
				}
			} else {
				// 取消图片选择
				if (selectedFiles.contains(itemFile)) {
					selectedFiles.remove(itemFile);
				}
			}
			updateCount();
		}
	}

	/**
	 * True while there is room for another file. For example, with max 9 it is true at 8 selected
	 * and false at 9.
	 */
	public boolean canSelectMore() {
		return selectedFiles.size() < maxCount;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0x65) {
			List<ImageItem> newImages = (List<ImageItem>) data.getSerializableExtra(ImagePreviewActivity.EXTRA_NEW_IMAGE_LIST);
			if (resultCode == 200) {
				for (ImageItem newImage : newImages) {
					if (!newImage.isChecked()) {
						selectedFiles.remove(newImage.getFile());
					}
				}
				//通知图库刷新
				Intent intent = new Intent("com.hb100.refreshphoto");
				intent.putExtra("list", selectedFiles);
				sendBroadcast(intent);
				updateCount();
			} else if (resultCode == 201) {
				for (ImageItem newImage : newImages) {
					if (!newImage.isChecked()) {
						selectedFiles.remove(newImage.getFile());
					}
				}
				updateCount();
				okLayout.performClick();
			}
		}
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

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(0,
				R.anim.base_slide_right_out);
	}
}
