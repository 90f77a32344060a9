/*
 * Keeps FormListAdapter's checkedStates in step with each checkbox, using the row position that
 * getAmazingView stores as the box's tag.
 */
package com.brarovex.form.fragment;

import android.widget.CompoundButton;

/**
 * 表单选择框状态变化监听器.
 */
final class FormCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    FormCheckChangeListener(FormListAdapter formListAdapter){
        this.formListAdapter = formListAdapter;
    }

    private FormListAdapter formListAdapter;

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // The tag must be an Integer inside checkedStates, whose length is set by setFilter.
        final int position = (Integer)buttonView.getTag();
        formListAdapter.checkedStates[position] = isChecked;
    }
}
