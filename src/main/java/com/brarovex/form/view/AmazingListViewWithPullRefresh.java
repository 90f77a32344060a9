/*
 * Places an AmazingListView inside the pull-to-refresh container and forwards list operations to
 * it. Both constructors build the same list: no divider height, a white card background, and a
 * size that fills the container both ways. Each public method passes its call to the inner list
 * only when that list exists.
 */
package com.brarovex.form.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brarovex.form.R;

public class AmazingListViewWithPullRefresh extends PullRefreshLayout {
    private AmazingListView listView;

    public AmazingListViewWithPullRefresh(Context context) {
        super(context);
        listView = new AmazingListView(context);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.white_cardview_bg);
        addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public AmazingListViewWithPullRefresh(Context context, AttributeSet attr) {
        super(context, attr);
        listView = new AmazingListView(context);
        listView.setDividerHeight(0);
        listView.setBackgroundResource(R.drawable.white_cardview_bg);
        addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives the inner list's saved instance state for a later restoreState call, or null when
     * there is no list.
     */
    public final Parcelable saveState() {
        if (listView != null)
            return listView.onSaveInstanceState();
        else
            return null;
    }

    public final void restoreState(Parcelable state) {
        if (listView != null)
            listView.onRestoreInstanceState(state);
    }

    public final void setPinnedHeader(View v) {
        if (listView != null)
            listView.setPinnedHeaderView(v);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        if (listView != null)
            listView.setOnItemClickListener(listener);
    }

    /**
     * Takes an AmazingAdapter and sets it on the inner list, not on this container.
     */
    public final void setAdapter(AmazingAdapter adapter) {
        if (listView != null)
            listView.setAdapter(adapter);
    }
}
