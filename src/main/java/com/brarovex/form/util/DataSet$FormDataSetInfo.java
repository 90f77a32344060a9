package com.brarovex.form.util;

/**
 * Result of a flat-index lookup: site code, its set, and the count of earlier items. ds is not
 * stored.
 */
class DataSet$FormDataSetInfo {
	public String siteCode;
	public int offset;
	public FormDataSet formDataSet;
	public String siteVersion;

	public DataSet$FormDataSetInfo(DataSet ds, String siteCode, FormDataSet formDataSet,
			int offset) {
		this.siteCode = siteCode;
		this.formDataSet = formDataSet;
		this.offset = offset;
	}

}
