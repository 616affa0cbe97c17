/*
 * Hosts the screen where a user attaches photos and fills form fields for a task whose AdInfo
 * arrives in the "adinfo" extra, then submits them. onInit reads the task and sets up the sample
 * image strip and the params list. onShow creates the selection list, its adapter and the upload
 * callback, and onHide then attaches the listener classes, so onShow must run before onHide. The
 * listeners reach back into package-private fields and share the ClickBean singleton flag: each
 * launcher turns it off, and the exit, error and reset paths turn it back on. onActivityResult
 * merges what the album screen (request 1) and the preview screen (request 300) return.
 */
package com.rennonia.presentation.view.detail.photo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.listview.NoCacheListView;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.presentation.model.adinfo.AdInfo;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.FormBean;
import com.rennonia.presentation.view.base.BaseActivity;
import com.rennonia.presentation.view.detail.photo.model.ImageItem;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoAdapter;
import com.rennonia.presentation.view.detail.photo.adapter.PhotoListAdapter;
import com.rennonia.presentation.view.detail.photo.adapter.UpInfoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoActivity extends BaseActivity {
    /**
     * Created in onShow with requiredPhotos() as its limit; onHide and onActivityResult both use
     * it, so onShow must have run first.
     */
    private PhotoListAdapter photoAdapter;
    /**
     * An album result replaces this list, while a preview result removes items from it in place.
     * Every listener reads it through this field, so each one sees the current list.
     */
    ArrayList<File> selectedFiles;//选中的图片数据
    private View leftButton;//返回按钮
    private TextView titleView;//标题
    private TextView cancelButton;//取消按钮
    private TextView submitButton;//提交按钮
    private boolean backEnabled = true;//是否可返回
    /**
     * Created in onShow; SubmitConfirmListener hands it to ApiRequests on both the upload path and
     * the form-only path.
     */
    NetCallback uploadCallback;//提交回调
    //数据源
    AdInfo adInfo;

    /**
     * Shown when nothing is selected. EmptyListListener and onActivityResult swap it with
     * photoRecycler, and a tap on it opens the album.
     */
    RelativeLayout noSelectLayout;//未选图片提示布局
    RecyclerView photoRecycler;
    /**
     * Stays null when the task has no params; SubmitButtonListener only uses it when params are
     * non-empty.
     */
    UpInfoAdapter paramsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upload_photo;
    }//加载本页面的布局

    @Override
    public void onInit() {
        setImmersive(false);
        // Later code uses adInfo without a null check, so the launching intent must carry
        // "adinfo".
        adInfo = (AdInfo) getIntent().getSerializableExtra("adinfo");
        //获取控件
        leftButton = findView(R.id.rl_common_title_left);
        titleView = (TextView) findView(R.id.tv_common_title_bar_title);
        photoRecycler = (RecyclerView) findView(R.id.gv);
        RecyclerView hintRecycler = (RecyclerView) findView(R.id.rv_hint);
        submitButton = (TextView) findView(R.id.bt);
        cancelButton = (TextView) findView(R.id.bt_cancel);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        photoRecycler.setLayoutManager(manager);
        LinearLayoutManager hintManager = new LinearLayoutManager(this);
        hintManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        hintRecycler.setLayoutManager(hintManager);

        noSelectLayout = (RelativeLayout)findViewById(R.id.no_select);
        TextView hintTitle = (TextView) findView(R.id.tv_iv_hint_title);
        TextView imgTitle = (TextView) findView(R.id.tv_img_title);
        FrameLayout photoLayout = (FrameLayout) findView(R.id.fl);

        // A null, empty or "0" picture count hides the whole photo section: both titles, the
        // sample strip and the picker. Any other count shows the picker, plus the sample strip
        // when the task has images.
        if(adInfo.getPiccnt()==null||"".equals(adInfo.getPiccnt())||"0".equals(adInfo.getPiccnt())){
            hintTitle.setVisibility(View.GONE);//手机截图标题
            imgTitle.setVisibility(View.GONE);//选图标题
            hintRecycler.setVisibility(View.GONE);//手机截图
            photoLayout.setVisibility(View.GONE);//选图提示
        }else {
            photoLayout.setVisibility(View.VISIBLE);
            imgTitle.setVisibility(View.VISIBLE);
            if(adInfo.getImgs()==null){
                hintTitle.setVisibility(View.GONE);
                hintRecycler.setVisibility(View.GONE);
            }else {
                hintTitle.setVisibility(View.VISIBLE);
                hintRecycler.setVisibility(View.VISIBLE);
                //实例化一个图片提示的适配器
                PhotoAdapter hintAdapter = new PhotoAdapter();
                //将数据源传给适配器
                hintAdapter.setPhotoUrls(adInfo.getImgs());
                //给适配器设置点击事件监听器（点击查看大图）
                hintAdapter.setPhotoClickListener(new HintPreviewClickListener(this));
                //适配器加载到recyclerView上
                hintRecycler.setAdapter(hintAdapter);
            }
        }

        NoCacheListView paramsList = (NoCacheListView) findView(R.id.lv);
        // Uses the same empty test as SubmitButtonListener: a null list, or one printing as "[]",
        // hides the params list and leaves paramsAdapter null.
        if (adInfo.getParams()==null||"[]".equals(adInfo.getParams().toString())){
            paramsList.setVisibility(View.GONE);
        }else {
            paramsList.setVisibility(View.VISIBLE);
            paramsAdapter = new UpInfoAdapter(this);
            paramsAdapter.setParams(adInfo.getParams());
            paramsList.setAdapter(paramsAdapter);
        }

        // Only the picker title gets text, and only when the picture count made it visible above.
        if (imgTitle.getVisibility()==View.VISIBLE){
            imgTitle.setText("上传任务指定截图");
        }

    }

    /**
     * Starts with an empty selection each time it runs, so any earlier selection is dropped and
     * the adapter is rebuilt around the new list.
     */
    @Override
    public void onShow() {
        titleView.setText("上传信息");
        //初始化文件数组
        selectedFiles = new ArrayList<>();
        //初始化列表适配器，传入上限值
        photoAdapter = new PhotoListAdapter(requiredPhotos());
        //对适配器进行数据更新
        photoAdapter.setFiles(selectedFiles);
        //对photoRecycler设置适配器
        photoRecycler.setAdapter(photoAdapter);
        
        //初始化上传回调
        uploadCallback = new UploadCallback(this);
    }

    /**
     * Attaches the click and adapter listeners. photoAdapter is created in onShow, so calling this
     * first would throw NullPointerException.
     */
    @Override
    public void onHide() {
        //列表项监听器（点击预览图）
        photoAdapter.setItemClickListener(new PreviewItemClickListener(this));
        //列表为空监听器（隐藏图片列表）
        photoAdapter.setEmptyListener(new EmptyListListener(this));
        //相册添加监听器
        photoAdapter.setAddClickListener(new AlbumAddListener(this));
        //返回按钮监听器
        leftButton.setOnClickListener(new FinishClickListener(this));
        //未选图片布局监听器（打开相册）
        noSelectLayout.setOnClickListener(new AlbumButtonListener(this));
        //取消按钮监听器
        cancelButton.setOnClickListener(new CancelClickListener(this));
        //提交按钮监听器
        submitButton.setOnClickListener(new SubmitButtonListener(this));
    }

    @Override
    public void onReleaseView() {
        // Sets the shared ClickBean flag back to true 500 ms later, on the main thread.
        new Handler().postDelayed(new ResetClickTask(this), 500);

    }

    /**
     * 处理相册页面和预览页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        //选择照片的返回
        if (requestCode == 1) {
            // Only result code 200 from the album is handled; any other code leaves the selection
            // and views as they were.
            if (resultCode == 200) {
                // The returned "selectImage" list replaces selectedFiles outright rather than
                // being merged; a null extra skips the view updates below.
                selectedFiles = (ArrayList<File>) intent.getExtras().getSerializable("selectImage");

                if (selectedFiles != null) {
                    Log.e("MainActivity", "size:" + selectedFiles.size());
                    //处理列表界面的显示
                    if (selectedFiles.size() > 0 && photoRecycler.getVisibility() != View.VISIBLE) {
                        noSelectLayout.setVisibility(View.GONE);
                        photoRecycler.setVisibility(View.VISIBLE);
                    }

                    if (selectedFiles.size() == 0) {
                        noSelectLayout.setVisibility(View.VISIBLE);
                        photoRecycler.setVisibility(View.GONE);
                    }

                    // setFiles points the adapter at the new list object. The scroll target then
                    // follows the picture count: with piccnt "4", two photos scroll to position 3
                    // and four photos to position 4.
                    photoAdapter.setFiles(selectedFiles);
                    photoAdapter.notifyDataSetChanged();
                    //处理滚动问题
                    if (selectedFiles.size() < Integer.valueOf(adInfo.getPiccnt())) {
                        photoRecycler.scrollToPosition(selectedFiles.size() + 1);
                    } else {
                        photoRecycler.scrollToPosition(selectedFiles.size());
                    }

                }
            }
            //预览界面的返回结果(删除照片)
        } else if (requestCode == 300 && (resultCode == 200 || resultCode == 201)) {
            // Result codes 200 and 201 are handled alike. Each item the preview returns unchecked
            // is removed from selectedFiles by File equality, so a fully checked list leaves the
            // selection unchanged.
            List<ImageItem> preList = (List<ImageItem>) intent.getSerializableExtra("NewImageList");
            for (ImageItem imageItem : preList) {
                if (!imageItem.isChecked()) {
                    selectedFiles.remove(imageItem.getFile());
                }
            }
            //处理列表全部都删除的情况
            if (selectedFiles.size() == 0) {
                noSelectLayout.setVisibility(View.VISIBLE);
                photoRecycler.setVisibility(View.GONE);
            }
            photoAdapter.setFiles(selectedFiles);
            photoAdapter.notifyDataSetChanged();
            //处理滚动问题
            if (selectedFiles.size() > 0) {
                // Scrolling is skipped when the list is empty and the strip is hidden; otherwise
                // the album branch's rule applies.
                if (selectedFiles.size() < Integer.valueOf(adInfo.getPiccnt())) {
                    photoRecycler.scrollToPosition(selectedFiles.size() + 1);
                } else {
                    photoRecycler.scrollToPosition(selectedFiles.size());
                }
            }
        }
    }

    /**
     * The number of photos the task asks for. A null or empty piccnt asks for none.
     */
    final int requiredPhotos() {
        // For example, "3" gives 3 and null gives 0. "0" also gives 0 through parsing, and a
        // non-numeric string makes Integer.valueOf throw NumberFormatException.
        String piccnt = adInfo.getPiccnt();
        return piccnt == null || "".equals(piccnt) ? 0 : Integer.valueOf(piccnt);
    }

    /**
     * 使用Android系统自带的Dialog去展示这个提示的Dialog
     */
    final void showSubmitDialog(Context context, List<FormBean> beans) {
        // Builds a centered, untitled, wrap-content dialog on a transparent background. The left
        // button only dismisses it, and the right one carries beans into SubmitConfirmListener.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_new_common);

        TextView title = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
        TextView content = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);

        title.setText(getString(R.string.import_hint));
        content.setText(getString(R.string.upload_hint_content));

        TextView left = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
        TextView right = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);

        left.setText("再看看");
        right.setText("确认提交");
        left.setOnClickListener(new DialogCancelListener(this, dialog));
        right.setOnClickListener(new SubmitConfirmListener(this, dialog, beans));
        // The flag is turned on right before showing, so that the confirm button's ClickBean check
        // passes.
        ClickBean.getInstance().setCanClick(true);
        dialog.show();
    }

    /**
     * When set to false, onBackPressed swallows the system back key entirely.
     */
    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    @Override
    public void onBackPressed() {
        // With backEnabled true, back leaves the same way as the cancel and title buttons, with
        // the slide-right exit animation.
        if (backEnabled) {
            super.onBackPressed();
            overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    /**
     * The submit path shows the LoadingDialog singleton with this activity, so it is dismissed
     * when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消loading
        LoadingDialog.getInstance().dismiss();
    }
}
