package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;

/**
 * Each tap shows the next guide image. A tap on the last one tells the server the guide was seen,
 * for the user id given as uid, and closes the dialog; the callback hears the reply.
 */
final class GuideImageClick implements View.OnClickListener {
    GuideImageClick(final ImageView imageView, final int[] guides, final Context context, final long uid,
                    final NetCallback callback, final Dialog dialog) {
        this.imageView = imageView;
        this.guides = guides;
        this.context = context;
        this.uid = uid;
        this.callback = callback;
        this.dialog = dialog;
    }

    private final ImageView imageView;
    private final int[] guides;
    private final Context context;
    private final long uid;
    private final NetCallback callback;
    private final Dialog dialog;
    // The image on screen; the dialog opens on guides[0].
    private int index = 0;

    @Override
    public void onClick(View view) {
        index++;
        if (index < guides.length) {
            imageView.setImageResource(guides[index]);
        } else {
            ApiRequests.postUserAction(context, String.valueOf(uid), callback);
            dialog.dismiss();
        }
    }
}
