/*
 * Orders strings by the collation rules of Locale.CHINA, casting both arguments to String; the
 * DataSet passed to the constructor is ignored.
 */
package com.brarovex.form.util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

final class ChineseComparator implements Comparator {

	private Comparator collator = Collator.getInstance(Locale.CHINA);

	ChineseComparator(DataSet dataSet) {
	}

	@Override
	public final int compare(Object left, Object right) {
		String s0 = (String) left;
		String s1 = (String) right;
		return collator.compare(s0, s1);
	}
}
