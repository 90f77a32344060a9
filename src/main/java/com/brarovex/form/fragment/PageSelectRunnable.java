/*
 * Loads the form for the fragment's currentPage as it stands at run time, so a selection made in
 * between wins.
 */
package com.brarovex.form.fragment;

final class PageSelectRunnable implements Runnable
{
    private PageChangeListener listener;

    PageSelectRunnable(PageChangeListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        listener.fragment.loadFormContent(listener.fragment.currentPage);
    }
}
