/*
 * Binds each Approver in the fragment's list to a row showing its serial, name or role, assignment
 * note, content and result label. getView reuses rows through an ApproverViewHolder kept in the
 * view tag, and sets each row's kind and colors. The row whose formApproveID matches the shown
 * form becomes the fragment's currentApprover and is announced to the activity handler as what 13.
 * Added-approver rows are compared against that approver, so while currentApprover is still null
 * they fall to the gray branch.
 */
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

public final class ApproverListAdapter extends BaseAdapter {
    private ContentFormFragment fragment;
    /**
     * Raw list; each element is cast to Approver in getView, so an element of any other type fails
     * there with a ClassCastException.
     */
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
    public final Object getItem(int position) {
        // Returns the position itself, boxed, not the Approver; a row's approver is reached
        // through its holder instead.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ApproverViewHolder holder;
        if (convertView == null) {
            holder = new ApproverViewHolder(this.fragment);
            // Inflated with a null parent, so the layout root's layout parameters are not resolved
            // against the list.
            convertView = this.inflater.inflate(R.layout.list_item_approver, null);
            holder.container = ((LinearLayout)convertView.findViewById(R.id.layout_approver_item_container));
            holder.titleView = ((TextView)convertView.findViewById(R.id.text_approver_order));
            // In this layout text_stamp shows the name and text_date the result label.
            holder.nameView = ((TextView)convertView.findViewById(R.id.text_stamp));
            holder.resultView = ((TextView)convertView.findViewById(R.id.text_date));
            holder.contentView = ((TextView)convertView.findViewById(R.id.text_content));
            holder.signView = ((TextView)convertView.findViewById(R.id.text_sign));
            convertView.setTag(holder);
            // The id is the position the row was first inflated for; reuse through the else branch
            // leaves it unchanged.
            convertView.setId(position);
        } else {
           holder = (ApproverViewHolder)convertView.getTag();
        }

        Approver approver = (Approver)this.approvers.get(position);
        holder.approver = approver;
        String str1;
        // assignType chooses the note line: N hides it, A marks an added approver, T a transfer,
        // and any other value, null included, shows assignReason as it stands.
        if ("N".equals(approver.assignType)) {
            holder.signView.setVisibility(View.GONE);
        }
        else if ("A".equals(approver.assignType)) {
            holder.signView.setVisibility(View.VISIBLE);
            // The separator is the four-character text backslash r backslash n, not a real line
            // break, which is why 4 is skipped. Example: a reason holding that text between a and
            // b shows the added label and a, then a real line break, then the transfer label and
            // b.
            if (approver.assignReason.contains("\\r\\n")) {
                int i = approver.assignReason.indexOf("\\r\\n");
                String addReason = approver.assignReason.substring(0, i);
                str1 = approver.assignReason.substring(i + 4);
                holder.signView.setText("[" + approver.assignDisplayName + " " + this.fragment.activity.getString(R.string.Add_Approver) + "]" + addReason + "\r\n" + "[" + this.fragment.activity.getString(R.string.Transfer_Approver) + "]" + str1);
            } else {
                holder.signView.setText("[" + approver.assignDisplayName + " " + this.fragment.activity.getString(R.string.Add_Approver) + "]" + approver.assignReason);
            }
        }
        else if ("T".equals(approver.assignType)) {
            holder.signView.setVisibility(View.VISIBLE);

            str1 = approver.assignReason;

            // Only the part after the first separator is shown; with no separator, the whole
            // reason.
            if (approver.assignReason.contains("\\r\\n")) {
                int i = approver.assignReason.indexOf("\\r\\n");

                str1 = approver.assignReason.substring(i + 4);
            }
            holder.signView.setText("[" + approver.assignDisplayName + " " + this.fragment.activity.getString(R.string.Transfer_Approver) + "]" + str1);
        } else {
            holder.signView.setVisibility(View.VISIBLE);
            holder.signView.setText(approver.assignReason);
        }

        // TextUtils.isEmpty treats null and empty alike, so the content line is hidden in both
        // cases.
        if (TextUtils.isEmpty(approver.appContent)) {
            holder.contentView.setVisibility(View.GONE);
        } else {
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentView.setText(approver.appContent);
        }

        // Appending an empty string turns the int serial into text; passing the int to setText
        // would be read as a resource id.
        holder.titleView.setText(approver.appSerial + "");
        // Falls back to the step's role when no actor display name is set.
        if (TextUtils.isEmpty(approver.actorDisplayName))
            holder.nameView.setText(approver.appRole);
        else {
            holder.nameView.setText(approver.actorDisplayName);
        }

        // bool ends true only when appValue is none of Y, N, P and R and appActorID is empty, that
        // is, a step with no result and no actor yet. An unmatched value leaves resultLabel null,
        // which clears the result text.
        String resultLabel = null;
        boolean bool = false;
        str1 = approver.appValue;
        if ("Y".equals(str1)) {
            resultLabel = this.fragment.activity.getString(R.string.Approve);
        } else if ("N".equals(str1)) {
            resultLabel = this.fragment.activity.getString(R.string.Reject);
        } else if ("P".equals(str1)) {
            resultLabel = this.fragment.activity.getString(R.string.Pass);
        } else if ("R".equals(str1)) {
            resultLabel = this.fragment.activity.getString(R.string.Reserve);
        } else if (TextUtils.isEmpty(approver.appActorID)) {
            bool = true;
        }
        holder.resultView.setText(resultLabel);
        // A reused row drops the current step's highlight; the branches below set the rest.
        holder.container.setBackgroundColor(Color.TRANSPARENT);
        holder.resultView.setTextColor(Color.parseColor("#000000"));
        // Each bind of this row, including rebinds of a reused row, records it as currentApprover
        // and sends another what 13 message.
        if (this.fragment.formState.form.formApproveID.equals(approver.formApproveID)) {
            holder.kind = 1;
            this.fragment.currentApprover = approver;
            Message msg = Message.obtain();
            msg.obj = approver;
            msg.what = 13;
            this.fragment.activity.getHandler().sendMessage(msg);

            holder.container.setBackgroundColor(Color.parseColor("#EBF9DD"));
            holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver_orange);
            holder.nameView.setTextColor(Color.parseColor("#659734"));
            holder.resultView.setTextColor(Color.parseColor("#659734"));
        }
        else if ("A".equals(approver.assignType) && this.fragment.currentApprover != null) {
            // Example: the current approver has serial 3 and actor display name X; an added row
            // assigned by X with serial 4, no result and no actor gets kind 2 and normal colors.
            // The same row with appValue Y gets kind 0 and gray.
            if ((approver.assignDisplayName.equals(this.fragment.currentApprover.actorDisplayName))
                    && (approver.appSerial >= this.fragment.currentApprover.appSerial)
                    && (bool)) {
                holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver);
                holder.nameView.setTextColor(Color.parseColor("#000000"));
                holder.kind = 2;
            } else {
                holder.kind = 0;
                holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver_gray);
                holder.nameView.setTextColor(Color.parseColor("#E0E0E0"));
            }
        } else {
            // Every row that is neither the current step nor a qualifying added approver is drawn
            // gray with kind 0.
            holder.kind = 0;
            holder.titleView.setBackgroundResource(R.drawable.shape_bg_approver_gray);
            holder.nameView.setTextColor(Color.parseColor("#E0E0E0"));
        }
        return convertView;
    }
}
