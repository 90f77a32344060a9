package com.brarovex.form.util;

import com.brarovex.form.entity.FormType;

/**
 * Plain field holder for one kind of a site: formName holds its service URL, formCode its mobile
 * URL and formUrl the site version. The constructor argument is ignored, and all fields start null.
 */
final class FormInfo
{

	String formName;
	String formCode;
	String formUrl;
	FormType formType;
	FormInfo(FormDataSet formDataSet)
	{
	}
}
