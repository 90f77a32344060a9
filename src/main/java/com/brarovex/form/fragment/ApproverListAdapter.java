package com.brarovex.form.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.entity.Approver;

import java.util.List;

/**
 * Lists the current form's approvers and marks the current step. Binding a row has side effects:
 * it can set the fragment's currentApprover and message the activity.
 */
public final class ApproverListAdapter extends BaseAdapter {
    private ContentFormFragment fragment;
    private List approvers;
    private LayoutInflater inflater;

    public ApproverListAdapter(ContentFormFragment fragment, List approvers) {
        super();
        this.fragment = fragment;
        this.approvers = approvers;
        this.inflater = (LayoutInflater) this.fragment.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return this.approvers.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        // Returns the position, not the approver.
        return Integer.valueOf(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        ApproverViewHolder holder;
        if (paramView == null) {
            holder = new ApproverViewHolder(this.fragment);
            paramView = (this.inflater).inflate(R.layout.list_item_approver, null);
            holder.container = ((LinearLayout)paramView.findViewById(R.id.layout_approver_item_container));
            holder.titleView = ((TextView)paramView.findViewById(R.id.text_approver_order));
            // dateView holds text_stamp and stampView holds text_date. Below, dateView gets the
            // name and stampView gets the result label.
            holder.dateView = ((TextView)paramView.findViewById(R.id.text_stamp));
            holder.stampView = ((TextView)paramView.findViewById(R.id.text_date));
            holder.contentView = ((TextView)paramView.findViewById(R.id.text_content));
            holder.signView = ((TextView)paramView.findViewById(R.id.text_sign));
            paramView.setTag(holder);
            // Rows are recycled, so this id keeps the position the row was first made for.
            paramView.setId(paramInt);
        } else {
           holder = (ApproverViewHolder)paramView.getTag();
        }

        Approver localApprover = (Approver)this.approvers.get(paramInt);
        holder.approver = localApprover;
        String str1;
        // N hides the note. A and T prefix the display name and a label. Any other type shows the
        // raw reason.
        if ("N".equals(localApprover.assignType)) {
            holder.signView.setVisibility(View.GONE);
        }
        else if ("A".equals(localApprover.assignType)) {
            holder.signView.setVisibility(View.VISIBLE);
            // The separator is the four literal characters backslash r backslash n, not a line
            // break. For example, "a\\r\\nb" splits at index 1 into "a" and "b", which are shown
            // on two lines.
            if (localApprover.assignReason.contains("\\r\\n")) {
                int i = localApprover.assignReason.indexOf("\\r\\n");
                String str2 = localApprover.assignReason.substring(0, i);
                str1 = localApprover.assignReason.substring(i + 4);
                holder.signView.setText("[" + localApprover.assignDisplayName + " " + this.fragment.activity.getString(R.string.Add_Approver) + "]" + str2 + "\r\n" + "[" + this.fragment.activity.getString(R.string.Transfer_Approver) + "]" + str1);
            } else {
                holder.signView.setText("[" + localApprover.assignDisplayName + " " + this.fragment.activity.getString(R.string.Add_Approver) + "]" + localApprover.assignReason);
            }
        }
        else if ("T".equals(localApprover.assignType)) {
            holder.signView.setVisibility(View.VISIBLE);

            str1 = localApprover.assignReason;

            if (localApprover.assignReason.contains("\\r\\n")) {
                int i = localApprover.assignReason.indexOf("\\r\\n");

                // T keeps only the text after the separator.
                str1 = localApprover.assignReason.substring(i + 4);
            }
            holder.signView.setText("[" + localApprover.assignDisplayName + " " + this.fragment.activity.getString(R.string.Transfer_Approver) + "]" + str1);
        } else {
            holder.signView.setVisibility(View.VISIBLE);
            holder.signView.setText(localApprover.assignReason);
        }

        if (TextUtils.isEmpty(localApprover.appContent)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(localApprover.appContent);
        }

        // The serial is appended to "" so setText receives text rather than an int resource id.
        holder.titleView.setText(localApprover.appSerial + "");
        // Falls back to the role when no actor name is set.
        if (TextUtils.isEmpty(localApprover.actorDisplayName))
            holder.dateView.setText(localApprover.appRole);
        else {
            holder.dateView.setText(localApprover.actorDisplayName);
        }

        // Y, N, P and R map to result labels, and any other value clears the stamp. bool is set
        // only when the value is none of these and the actor id is empty.
        String str3 = null;
        boolean bool = false;
        str1 = localApprover.appValue;
        if ("Y".equals(str1)) {
            str3 = this.fragment.activity.getString(R.string.Approve);
        } else if ("N".equals(str1)) {
            str3 = this.fragment.activity.getString(R.string.Reject);
        } else if ("P".equals(str1)) {
            str3 = this.fragment.activity.getString(R.string.Pass);
        } else if ("R".equals(str1)) {
            str3 = this.fragment.activity.getString(R.string.Reserve);
        } else if (TextUtils.isEmpty(localApprover.appActorID)) {
            bool = true;
        }
        holder.stampView.setText(str3);
        // A reused row drops the current step's highlight; the branches below set the rest.
        holder.container.setBackgroundColor(Color.TRANSPARENT);
        holder.stampView.setTextColor(Color.parseColor("#000000"));
        // The row whose formApproveID matches the open form is the current step. It gets kind 1,
        // is highlighted, is stored as currentApprover, and is sent to the activity as what 13.
        // This happens on every bind of the row.
        if (this.fragment.formState.form.formApproveID.equals(localApprover.formApproveID)) {
            holder.kind = 1;
            this.fragment.currentApprover = localApprover;
            Message localMessage = Message.obtain();
            localMessage.obj = localApprover;
            localMessage.what = 13;
            this.fragment.activity.getHandler().sendMessage(localMessage);

            holder.container.setBackgroundColor(Color.parseColor("#EBF9DD"));
            holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver_orange);
            holder.dateView.setTextColor(Color.parseColor("#659734"));
            holder.stampView.setTextColor(Color.parseColor("#659734"));
        }
        else if ("A".equals(localApprover.assignType) && this.fragment.currentApprover != null) {
            if ((localApprover.assignDisplayName.equals(this.fragment.currentApprover.actorDisplayName))
                    && (localApprover.appSerial >= this.fragment.currentApprover.appSerial)
                    && (bool)) {
                holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver);
                holder.dateView.setTextColor(Color.parseColor("#000000"));
                holder.kind = 2;
            } else {
                holder.kind = 0;
                holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver_gray);
                holder.dateView.setTextColor(Color.parseColor("#E0E0E0"));
            }
        } else {
            // All other rows are grayed out with kind 0.
            holder.kind = 0;
            holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver_gray);
            holder.dateView.setTextColor(Color.parseColor("#E0E0E0"));
        }
        return paramView;
    }
}
