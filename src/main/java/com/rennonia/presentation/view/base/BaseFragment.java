/*
 * Base fragment that inflates getLayoutId() into rootView at full size. It runs the ViewLifecycle
 * hooks once in onActivityCreated and looks up child views inside rootView.
 */
package com.rennonia.presentation.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonia.presentation.view.base.callback.LoadCallback;
import com.rennonia.presentation.view.base.callback.ViewLifecycle;

public abstract class BaseFragment extends Fragment implements LoadCallback, ViewLifecycle {

    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with no parent gives the root no layout params, so full-size params are set on
        // the next line.
        rootView = inflateView(inflater);

        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The hooks run before super.onActivityCreated, after the view exists, so they can use
        // findView.
        onInit();
        onShow();
        onHide();
        onReleaseView();
        super.onActivityCreated(savedInstanceState);
    }

    private View inflateView(LayoutInflater inflater) {
        return inflater.inflate(getLayoutId(), null);
    }

    protected <T extends View> T findView(int viewId) {
        // Returns null before onCreateView has run.
        return rootView == null ? null : (T) rootView.findViewById(viewId);
    }
}
