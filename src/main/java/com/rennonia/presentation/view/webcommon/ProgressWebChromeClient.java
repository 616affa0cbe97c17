/*
 * Drives a progress bar from a WebView's load progress and swaps known server error titles for a
 * local error page. At 80 or below the bar shows the progress. Above 80 the bar is hidden, the
 * first-progress listener fires once, and the done listener fires each time progress reaches 100.
 * The progressVisible flag keeps a bar hidden by the caller from reappearing mid-load.
 */
package com.rennonia.presentation.view.webcommon;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class ProgressWebChromeClient extends WebChromeClient {
    private ProgressBar progressBar;
    /**
     * Stays true until a first-progress listener has been set and has run, so that listener fires
     * at most once per client.
     */
    private boolean firstProgressPending = true;
    private boolean progressVisible = true;    // 记录加载进度条的状态
    private ProgressDoneListener progressDoneListener;
    private FirstProgressListener firstProgressListener;

    /**
     * 构造ProgressWebChromeClient
     *
     * @param progressBar 加载进度显示
     */
    public ProgressWebChromeClient(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null) {
            // Titles such as "404 Not Found" or "500 Servlet Exception" trigger the swap.
            if (title.contains("404") || title.contains("Error report") || title.contains("500 Servlet Exception") || title.contains("Servlet Exception")) {
                // Checking the current url stops the error page from being reloaded over and over
                // if its own title matches.
                if (!"file:///android_asset/error.html".equals(view.getUrl())) {
                    view.stopLoading();
                    view.loadUrl("file:///android_asset/error.html");
                }
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 81 the bar hides; at 80 it still shows and is set to 80.
        if (newProgress > 80) {
            progressBar.setVisibility(View.GONE);
            // Passing 80 re-arms the flag, so a bar hidden by setProgressVisible(false) shows
            // again on the next load.
            progressVisible = true;
            if (firstProgressPending && null != firstProgressListener) {
                firstProgressPending = false;
                firstProgressListener.onFirstProgress();
            }
            if (newProgress == 100 && null != progressDoneListener) {
                progressDoneListener.onProgressDone();
            }
        } else {
            // The bar is only made visible again when it is gone and the flag allows it.
            if (View.GONE == progressBar.getVisibility()) {
                if (progressVisible) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
            progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    public void setProgressDoneListener(ProgressDoneListener progressDoneListener) {
        this.progressDoneListener = progressDoneListener;
    }

    public void setFirstProgressListener(FirstProgressListener firstProgressListener) {
        this.firstProgressListener = firstProgressListener;
    }

    public interface ProgressDoneListener {
        void onProgressDone();
    }

    public interface FirstProgressListener {
        void onFirstProgress();
    }
}
