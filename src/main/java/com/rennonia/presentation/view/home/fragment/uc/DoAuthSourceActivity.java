/*
 * Lets the user pick two images and submit them as an authentication upload of the kind given by
 * the "type" intent extra. onInit finds the views and onShow creates an empty file list and the
 * horizontal photo adapter bound to it. onHide attaches the listeners to that adapter, so onShow
 * must have run before onHide. Picks come back through onActivityResult, which replaces or trims
 * selectedFiles and switches between the empty placeholder and the photo strip. Submitting checks
 * the count and sizes, compresses large files and hands the list to ApiRequests.uploadFiles.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.util.ImageUtils;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;
import com.rennonia.presentation.view.detail.photo.activity.AlbumActivity;
import com.rennonia.presentation.view.detail.photo.activity.ImageHintPreviewActivity;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoAuthSourceActivity extends BaseActivity {

    /**
     * Read once from the "type" extra in onInit and sent unchanged as the upload's type argument;
     * it is null if the extra is absent.
     */
    private String authType;
    private TextView titleText;
    private TextView submitButton;
    private PhotoListAdapter imageAdapter;
    private View titleLeftButton;
    private ImageView sampleImageOne, sampleImageTwo;

    RecyclerView photoRecycler;
    RelativeLayout noSelectLayout;
    /**
     * Files picked so far; the album result replaces the whole list and the preview result trims
     * it in place, so the adapter is given the list again after each change.
     */
    ArrayList<File> selectedFiles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        authType = getIntent().getStringExtra("type");
        titleLeftButton = findView(R.id.rl_common_title_left);
        titleText = (TextView) findView(R.id.tv_common_title_bar_title);
        photoRecycler = (RecyclerView) findViewById(R.id.gv);
        submitButton = (TextView) findViewById(R.id.bt);
        sampleImageOne = (ImageView) findViewById(R.id.iv1);
        sampleImageTwo = (ImageView) findViewById(R.id.iv2);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 0 is LinearLayoutManager.HORIZONTAL, so the picked photos scroll sideways.
        layoutManager.setOrientation(0);
        photoRecycler.setLayoutManager(layoutManager);
        noSelectLayout = (RelativeLayout) findViewById(R.id.no_select);
    }

    @Override
    public void onShow() {
        titleText.setText("我的资源");
        selectedFiles = new ArrayList<>();
        imageAdapter = new PhotoListAdapter(2);
        // The adapter holds this list object, so when onActivityResult swaps in a new list it has
        // to call setFiles again.
        imageAdapter.setFiles(selectedFiles);
        imageAdapter.setEditable(true);
        photoRecycler.setAdapter(imageAdapter);
    }

    @Override
    public void onHide() {
        imageAdapter.setItemClickListener(new PhotoClickListener(DoAuthSourceActivity.this));
        imageAdapter.setEmptyListener(new PhotoEmptyStateListener(DoAuthSourceActivity.this));
        imageAdapter.setAddClickListener(new AlbumClickListener(DoAuthSourceActivity.this));
        DoAuthClickListener authClickListener = new DoAuthClickListener();
        titleLeftButton.setOnClickListener(authClickListener);
        noSelectLayout.setOnClickListener(authClickListener);
        sampleImageOne.setOnClickListener(authClickListener);
        sampleImageTwo.setOnClickListener(authClickListener);
        submitButton.setOnClickListener(authClickListener);
    }

    @Override
    public void onReleaseView() {
        // The reset task runs 500 ms later on the UI thread.
        new Handler().postDelayed(new DoAuthClickResetTask(this), 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_do_auth_source;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog is a singleton shown during upload, so dismissing it here keeps it
        // from staying up after this screen is gone.
        LoadingDialog.getInstance().dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the album pick started from the no_select tap; result code 200 carries the
        // full new selection under "selectImage", which replaces the old list rather than merging
        // with it.
        if (requestCode == 1) {
            if (resultCode == 200) {
                selectedFiles = (ArrayList<File>) data.getExtras().getSerializable("selectImage");
                if (null != selectedFiles) {
                    Log.e("MainActivity", "size:" + selectedFiles.size());
                    // The strip is shown only when there are files and it is not already visible;
                    // an empty result is handled by the next check, which restores the
                    // placeholder.
                    if (selectedFiles.size() > 0 && photoRecycler.getVisibility() != View.VISIBLE) {
                        noSelectLayout.setVisibility(View.GONE);
                        photoRecycler.setVisibility(View.VISIBLE);
                    }
                    if (selectedFiles.size() == 0) {
                        noSelectLayout.setVisibility(View.VISIBLE);
                        photoRecycler.setVisibility(View.GONE);
                    }
                    imageAdapter.setFiles(selectedFiles);
                    imageAdapter.notifyDataSetChanged();
                    // The scroll target is size + 1 below two files and size otherwise: 0 files
                    // gives 1, 1 file gives 2 and 2 files give 2, so both non-empty cases end at
                    // position 2.
                    if (selectedFiles.size() < 2) {
                        photoRecycler.scrollToPosition((selectedFiles.size() + 1));
                    } else {
                        photoRecycler.scrollToPosition(selectedFiles.size());
                    }
                }
            }
        } else if (requestCode == 300) {
            // Result codes 200 and 201 for request 300 carry an ImageItem list; the file of each
            // unchecked item is removed from selectedFiles, matched by File.equals on its path.
            if (resultCode == 200 || resultCode == 201) {
                List<ImageItem> keptImages = (List<ImageItem>) data.getSerializableExtra("NewImageList");
                for (ImageItem imageItem : keptImages) {
                    if (!imageItem.isChecked()) {
                        selectedFiles.remove(imageItem.getFile());
                    }
                }
                if (selectedFiles.size() == 0) {
                    noSelectLayout.setVisibility(View.VISIBLE);
                    photoRecycler.setVisibility(View.GONE);
                }
                imageAdapter.setFiles(selectedFiles);
                imageAdapter.notifyDataSetChanged();
                // Unlike the album branch, this one skips scrolling when the list has become
                // empty.
                if (selectedFiles.size() > 0) {
                    if (selectedFiles.size() < 2) {
                        photoRecycler.scrollToPosition((selectedFiles.size() + 1));
                    } else {
                        photoRecycler.scrollToPosition(selectedFiles.size());
                    }
                }
            }
        }
    }

    class DoAuthClickListener implements View.OnClickListener {
        final DoAuthSourceActivity activity = DoAuthSourceActivity.this;

        private DoAuthClickListener() {}

        @Override
        public void onClick(View view) {
            // ClickBean is a shared singleton flag: a tap runs only while it is true and clears it
            // first, so a second tap is ignored. The back and validation-failure paths set it true
            // again here; the preview, album and upload paths leave it false.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (view.getId()) {
                    case R.id.rl_common_title_left:
                        ClickBean.getInstance().setCanClick(true);
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        break;
                    case R.id.iv1:
                    case R.id.iv2:
                        Intent intent = new Intent(DoAuthSourceActivity.this, ImageHintPreviewActivity.class);
                        ArrayList<Integer> testImageRes = new ArrayList<>();
                        testImageRes.add(0, R.drawable.my_s_1);
                        testImageRes.add(1, R.drawable.my_s_2);
                        intent.putExtra("file_list", testImageRes);

                        // The preview opens at index 0 for the first sample and at 1 for the
                        // second, matching the order of the drawable list.
                        intent.putExtra("pos", view.getId() == R.id.iv1 ? 0 : 1);
                        startActivity(intent);
                        break;
                    case R.id.no_select:
                        Intent albumIntent = new Intent(DoAuthSourceActivity.this, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        // The current files go along under "chooseFiles" and the cap under "max";
                        // the reply arrives in onActivityResult as request 1.
                        bundle.putInt("max", 2);
                        bundle.putSerializable("chooseFiles", selectedFiles);
                        albumIntent.putExtras(bundle);
                        startActivityForResult(albumIntent, 1);
                        break;
                    case R.id.bt:
                        // Fewer than two files shows a toast and re-enables taps without uploading
                        // anything.
                        if (selectedFiles.size() < 2) {
                            SimpleToast.getInstance().show(DoAuthSourceActivity.this, "认证需要上传2张图片");
                            ClickBean.getInstance().setCanClick(true);
                            return;
                        }
                        LoadingDialog.getInstance().show(DoAuthSourceActivity.this, 1, "开始上传", "", 0L);
                        List<File> newImages = new ArrayList<>();
                        // Images over 5 MB are rejected, images over 100 KB are compressed before upload
                        for (File file : selectedFiles) {
                            // Files are checked one at a time, so a file over 5,242,880 bytes ends
                            // the whole submit even if earlier files were already compressed, and
                            // those compressed copies are not uploaded.
                            if (file.length() > 5 * 1024 * 1024) {
                                LoadingDialog.getInstance().show(DoAuthSourceActivity.this, 2, "提交失败", "图片过大！", 0L);
                                ClickBean.getInstance().setCanClick(true);
                                return;
                            }
                            if (file.length() > (1024 * 100)) {
                                try {
                                    // compressImage returns a path. For example, a 200,000-byte
                                    // file is over the 102,400-byte limit and is replaced by its
                                    // compressed copy, while an 80,000-byte file is sent as it is.
                                    File compressFile = new File(ImageUtils.compressImage(file.getAbsolutePath()));
                                    newImages.add(compressFile);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    LoadingDialog.getInstance().show(DoAuthSourceActivity.this, 2, "提交失败", "手机内存不足", 0L);
                                    ClickBean.getInstance().setCanClick(true);
                                    return;
                                }
                            } else {
                                newImages.add(file);
                            }
                        }
                        // The upload sends the cached user's id as a string together with
                        // authType, and the response handler is given this listener.
                        ApiRequests.uploadFiles(DoAuthSourceActivity.this, newImages,
                                String.valueOf(UserManager.getInstance(DoAuthSourceActivity.this).getUser().getId()),
                                authType, new UploadResponseHandler(DoAuthClickListener.this));
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
