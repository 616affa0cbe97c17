/*
 * Final step of the share-icon exit chain. It is posted by ShareEndAnimationListener, dismisses
 * the ShareIconsClickListener's dialog, then requests garbage collection.
 */
package com.rennonia.library.widget.diaolg;

class DismissDialogRunnable implements Runnable {
    final ShareEndAnimationListener animationListener;

    DismissDialogRunnable(ShareEndAnimationListener animationListener) {
        this.animationListener = animationListener;
    }

    @Override
    public void run() {
        this.animationListener.clickListener.dialog.dismiss();
        System.gc();
    }
}
