package com.rennonia.presentation.view.detail.photo.adapter;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an "input" row's text in the adapter's inputValues under the row position, so
 * collectInputs sees what was typed. Clearing the field stores "", which collectInputs rejects.
 */
class InputTextWatcher implements TextWatcher {
    final UpInfoAdapter adapter;
    final int position;

    InputTextWatcher(UpInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        adapter.inputValues.put(position, s.toString());
    }
}
