/*
 * Holds list adapters and tells each one, in list order, that its data set is invalidated when a
 * page response arrives.
 */
package com.brarovex.form.util;

import android.widget.BaseAdapter;

import com.brarovex.form.entity.SearchEmployeeByPageRsp;

import java.util.ArrayList;

public final class AdapterRegistry
{

    private ArrayList adapters;

    public AdapterRegistry()
    {
        adapters = new ArrayList();
        adapters.clear();
    }

    public final void removeAdapter(BaseAdapter baseadapter)
    {
        adapters.remove(baseadapter);
    }

    public final void notifyAdapters(SearchEmployeeByPageRsp searchemployeebypagersp)
    {
        // Only whether the response is null is checked; a null response skips every adapter, and
        // its fields are never read.
        if(searchemployeebypagersp != null)
        {
            for(int i = 0; i < adapters.size(); i++)
                ((BaseAdapter)adapters.get(i)).notifyDataSetInvalidated();

        }
    }
}
