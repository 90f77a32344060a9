/*
 * Reacts to a page selection in the form pager: it resets the fragment's page state and refresh
 * flag, shows the loading dialog, records the new page, and hides the button bar and all six
 * action buttons. The form itself loads later through PageSelectRunnable. The scroll callbacks do
 * nothing.
 */
package com.brarovex.form.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PageChangeListener implements ViewPager.OnPageChangeListener
{
    ContentFormFragment fragment;

    PageChangeListener(ContentFormFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public final void onPageSelected(int pageIndex)
    {
        fragment.pageState = 0;
        fragment.needsRefresh = false;
        fragment.loadingHelper.show();
        fragment.currentPage = pageIndex;

        fragment.buttonBar.setVisibility(View.GONE);

        fragment.approveButton.setVisibility(View.INVISIBLE);
        fragment.rejectButton.setVisibility(View.INVISIBLE);
        fragment.passButton.setVisibility(View.INVISIBLE);
        fragment.reserveButton.setVisibility(View.INVISIBLE);
        fragment.addApproverButton.setVisibility(View.INVISIBLE);
        fragment.transferButton.setVisibility(View.INVISIBLE);
        // Posting defers loadFormContent to a later pass of the pager's message queue, after this
        // callback has returned.
        fragment.formPager.post(new PageSelectRunnable(this));
    }
}
