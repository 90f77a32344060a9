package com.brarovex.form.util;

import com.brarovex.form.entity.FormType;

/**
 * Plain field holder. The constructor argument is ignored, and all fields start null.
 */
final class FormEntry
{

	String formName;
	String formType;
	String formUrl;
	FormType formTy;
	FormEntry(FormDataSet formDataSet)
	{
	}
}
