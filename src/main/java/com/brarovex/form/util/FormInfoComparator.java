/*
 * Orders FormDataSet.FormInfo objects by formName using a Collator for Locale.CHINA, so names sort
 * by that locale's collation rather than by char values. The constructor argument is ignored.
 */
package com.brarovex.form.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class FormInfoComparator
    implements Comparator
{

	private Comparator collator = Collator.getInstance(Locale.CHINA);
	
    FormInfoComparator(FormDataSet formDataSet)
    {
    }

    @Override
    public final int compare(Object left, Object right)
    {
        FormDataSet.FormInfo leftInfo = (FormDataSet.FormInfo)left;
        FormDataSet.FormInfo rightInfo = (FormDataSet.FormInfo)right;
        return collator.compare(leftInfo.formName, rightInfo.formName);
    }
}
