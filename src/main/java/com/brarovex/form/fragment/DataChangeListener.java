package com.brarovex.form.fragment;

/**
 * 数据有变化时回调通知监听器.
 */
public interface DataChangeListener{

	/**
	 * 数据变化回调.
	 */
	void onDataChanged();
}
