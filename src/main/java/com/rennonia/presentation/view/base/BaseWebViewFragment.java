/*
 * Fragment for web content. It inflates its layout into its own webRootView rather than
 * BaseFragment's rootView and redirects findView to that view. Its lifecycle order adds onError2
 * and initWebChromeClient.
 */
package com.rennonia.presentation.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonia.presentation.view.base.callback.ContentCallback;
import com.rennonia.presentation.view.webcommon.InjectTokenWebViewClient;

public abstract class BaseWebViewFragment extends BaseFragment implements ContentCallback, InjectTokenWebViewClient.WebPageListener {

    protected View webRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView is not called, so the inherited rootView stays null; code that must
        // find views uses webRootView through findView.
        webRootView = inflateView(inflater);
        webRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return webRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onInit();
        onError2();
        onShow();
        initWebChromeClient();
        onHide();
        onReleaseView();
        // super.onActivityCreated is BaseFragment's, which runs onInit, onShow, onHide and
        // onReleaseView a second time before Fragment's own handling.
        super.onActivityCreated(savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected <T extends View> T findView(int viewId) {
        // Returns null until onCreateView has inflated webRootView.
        return webRootView == null ? null : (T) webRootView.findViewById(viewId);
    }

}
