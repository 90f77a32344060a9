package com.brarovex.form.util;

/**
 * Kind/name pair used for sorting kinds. dataSet is not stored.
 */
class FormDataSet$FormInfo {
	public String formKind;
	public String formName;

	public FormDataSet$FormInfo(FormDataSet dataSet, String kind, String name) {
		this.formKind = kind;
		this.formName = name;
	}
}
