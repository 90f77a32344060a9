/*
 * Dialog button handler that dismisses the dialog whichever button was pressed; createErrorDialog
 * attaches it to its OK button.
 */
package com.brarovex.form.util;

import android.content.DialogInterface;

final class DismissClickListener
    implements DialogInterface.OnClickListener
{

    DismissClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
