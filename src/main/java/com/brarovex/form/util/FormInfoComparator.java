package com.brarovex.form.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class FormInfoComparator
    implements Comparator
{

	/**
	 * Sorts by formName using Chinese-locale collation instead of raw character codes.
	 */
	private Comparator collator = Collator.getInstance(Locale.CHINA);
	
    /**
     * The FormDataSet argument is not used.
     */
    FormInfoComparator(FormDataSet formDataSet)
    {
    }

    @Override
    public final int compare(Object object, Object object1)
    {
        FormDataSet.FormInfo forminfo = (FormDataSet.FormInfo)object;
        FormDataSet.FormInfo forminfo1 = (FormDataSet.FormInfo)object1;
        return collator.compare(forminfo.formName, forminfo1.formName);
    }
}
