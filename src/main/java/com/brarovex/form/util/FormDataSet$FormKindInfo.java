package com.brarovex.form.util;

/**
 * Kind found for an index, and the forms counted in earlier kinds. formKind is null when nothing
 * matched.
 */
class FormDataSet$FormKindInfo {
	public String formKind;
	public int offset;

	public FormDataSet$FormKindInfo(FormDataSet formDataSet, String kind, int offset) {
		this.formKind = kind;
		this.offset = offset;
	}

}
