/*
 * Picks which local share image to send from the path given at construction, shares it through
 * ShareUtils with type 1, and then dismisses the dialog. The path is matched against file names
 * built from the current user's id.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.rennonia.library.util.ShareUtils;
import com.rennonia.presentation.usercache.UserManager;

final class ShareImageClickListener implements View.OnClickListener {
    final Context context;
    final Dialog dialog;
    final String path;

    ShareImageClickListener(Context context, String str, Dialog dialog) {
        this.context = context;
        this.path = str;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Names take the form n-userId.png; for example, with user id 42 a path containing
        // 2-42.png selects path2.
        String image1 = "1-" + UserManager.getInstance(this.context).getUser().getId() + ".png";
        String image2 = "2-" + UserManager.getInstance(this.context).getUser().getId() + ".png";
        String image3 = "3-" + UserManager.getInstance(this.context).getUser().getId() + ".png";
        String path1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/smimg.jpg";
        String path2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/sdimg.jpg";
        String path3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/hbimg.jpg";
        // path4 starts out equal to path3, so a path that matches none of the three names still
        // shares hbimg.jpg.
        String path4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/app/share/hbimg.jpg";
        // The checks run in order and the first match wins.
        if (this.path.contains(image1)) {
            path4 = path1;
        } else if (this.path.contains(image2)) {
            path4 = path2;
        } else if (this.path.contains(image3)) {
            path4 = path3;
        }
        Log.e("DialogUtil", path4 + "  " + this.path);
        ShareUtils.getInstance().shareImageToPlatform(this.context, 1, "", "", path4, "");
        this.dialog.dismiss();
    }
}
