/*
 * Holds a comment row's title view and text, kept in the row's tag for reuse.
 */
package com.brarovex.form.fragment;

import android.widget.TextView;

final class SectionHolder{
	TextView titleView;
	String itemName;
}
