package com.brarovex.form.util;

import com.brarovex.form.entity.FormType;

/**
 * Plain field holder for one kind of a site: its type with the form list, and the service URL,
 * mobile URL and site version it came with. The constructor argument is ignored, and all fields
 * start null.
 */
final class FormEntry
{

	String serviceUrl;
	String mobileUrl;
	String siteVersion;
	FormType formType;
	FormEntry(FormDataSet formDataSet)
	{
	}
}
