package com.brarovex.form.util;

import android.webkit.JavascriptInterface;

import com.brarovex.form.fragment.ContentFormFragment;

/**
 * JavaScript 获取html源码类
 * 
 */
public class FormSource {

	/**
	 * JavaScript动态获取html源码
	 * 另外，需要注意的是，Java 对象中没有加注释的方法是不会被调用的。
	 * @param mHttpString html源码
	 */
	@JavascriptInterface

	public void GetHtmlContent(String mHttpString) {
		// 加了@JavaScriptInterface注释的方法
		ContentFormFragment.mHttpString = mHttpString;
	}
}
