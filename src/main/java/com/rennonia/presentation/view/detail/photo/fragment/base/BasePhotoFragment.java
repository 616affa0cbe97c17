package com.rennonia.presentation.view.detail.photo.fragment.base;

import android.support.v4.app.Fragment;

/**
 * Common base of the album fragments. They are support-library fragments, so the host must be a
 * FragmentActivity and add them through its support fragment manager.
 */
public abstract class BasePhotoFragment extends Fragment {
}
