/*
 * Turns broadcast actions into fragment navigation inside FlowerFormActivity. Each action builds
 * one transaction that replaces the fragment_container content with a fragment made from the
 * intent extras. The transaction is then added to the back stack and committed with state loss
 * allowed. The querybase action instead stores the chosen person and site on the activity,
 * rebuilds the add or transfer approver list and steps back, with no commit. An unknown action
 * still commits the transaction, with its transition set and nothing replaced.
 */
package com.brarovex.form.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.brarovex.form.R;
import com.brarovex.form.fragment.AddFormFragment;
import com.brarovex.form.fragment.ApproveListFragment;
import com.brarovex.form.fragment.EmployeeSearchFragment;
import com.brarovex.form.fragment.ContentFormFragment;
import com.brarovex.form.fragment.ServerSelectFragment;
import com.brarovex.form.fragment.TransferApproverFragment;

final class FormActionReceiver extends BroadcastReceiver {
    private FlowerFormActivity activity;

    FormActionReceiver(FlowerFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action;
        // One transaction is begun for every broadcast, even for querybase, which never commits
        // it.
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        boolean needCommit = false;
        transaction.setTransition(8194);
        action = intent.getAction();
        if ("com.brarovex.form.listform".equals(action)) {
            transaction.replace(R.id.fragment_container,
                    ApproveListFragment.newInstance(intent.getStringExtra("siteCode"), intent.getStringExtra("formKind")));
            needCommit = true;
        } else if ("com.brarovex.form.contentform".equals(action)) {
            // The extra keys are read as spelled, and a missing position or column count defaults
            // to 0.
            int position = intent.getIntExtra("formPostion", 0);
            int total = intent.getIntExtra("ColumnCount", 0);
            // The content view is built from the visible list fragment's adapter, so it opens only
            // over the approve list.
            Fragment listFragment = this.activity.getVisibleFragment();
            if (listFragment instanceof ApproveListFragment) {
                transaction.replace(R.id.fragment_container,
                        ContentFormFragment.newInstance(((ApproveListFragment) listFragment).getAdapter(), position, total));
                needCommit = true;
            } else {
                // Otherwise nothing is replaced, but the transaction is still added to the back
                // stack and committed.
                needCommit = true;
            }
        } else if ("com.brarovex.form.categoryform".equals(action)) {
            // Reuses the fragment instance held by the activity instead of creating a new one.
            transaction.replace(R.id.fragment_container, this.activity.fragment);
            needCommit = true;
        } else if ("com.brarovex.form.opinionform".equals(action)) {
            String siteVersion = intent.getStringExtra("siteversion");
            transaction.replace(R.id.fragment_container,
                    ServerSelectFragment.newInstance(intent.getStringExtra("sitecode"), siteVersion, intent.getStringExtra("mobileUrl"), intent.getStringExtra("serviceUrl")));
            needCommit = true;
        } else if ("com.brarovex.form.addform".equals(action)) {
            String siteCode = intent.getStringExtra("siteCode");
            String siteVersion = intent.getStringExtra("siteversion");
            String formKind = intent.getStringExtra("formKind");
            String formApproveId = intent.getStringExtra("approveId");
            String phaseId = intent.getStringExtra("phaseID");
            String approveType = intent.getStringExtra("appType");
            transaction.replace(R.id.fragment_container,
                    AddFormFragment.newInstance(siteCode, siteVersion, formKind, intent.getIntExtra("formNo", -1), formApproveId, phaseId, approveType, intent.getIntExtra("appSerial", -1)));
            needCommit = true;
        } else if ("com.brarovex.form.transferform".equals(action)) {
            String siteCode = intent.getStringExtra("siteCode");
            String formKind = intent.getStringExtra("formKind");
            String formApproveId = intent.getStringExtra("approveId");
            transaction.replace(R.id.fragment_container,
                    TransferApproverFragment.newInstance(siteCode, formKind, intent.getIntExtra("formNo", -1), formApproveId));
            needCommit = true;
        } else if ("com.brarovex.form.chooseform".equals(action)) {
            String type = intent.getStringExtra("addOrTransfer");
            Log.i("FlowerFormActivity", type);
            transaction.replace(R.id.fragment_container, EmployeeSearchFragment.newInstance(type));
            needCommit = true;
        } else if ("com.brarovex.form.querybase".equals(action)) {
            // These fields keep the last selection and are set before collectCheckInfoValues
            // receives the activity and the site code.
            this.activity.selectedPeopleId = intent.getStringExtra("peopleId");
            this.activity.selectedPeopleName = intent.getStringExtra("peopleName");
            this.activity.selectedSiteCode = intent.getStringExtra("siteCode");
            // Any value other than "A", a missing extra included, is treated as a transfer.
            if ("A".equals(intent.getStringExtra("isAddOrTransfer"))) {
                // The old list object is emptied before the field is pointed at the newly
                // collected list.
                this.activity.addApproverList.clear();
                this.activity.addApproverList = FlowerFormActivity.collectCheckInfoValues(this.activity, "A", this.activity.selectedSiteCode);
            } else {
                this.activity.transferApproverList.clear();
                this.activity.transferApproverList = FlowerFormActivity.collectCheckInfoValues(this.activity, "T", this.activity.selectedSiteCode);
            }
            // Nothing is committed here; the activity steps back to the previous screen instead.
            this.activity.onBackPressed();
        } else {
            needCommit = true;
        }
        if (needCommit) {
            // addToBackStack(null) lets back undo this replace, and commitAllowingStateLoss lets
            // the commit go through even after the activity state is saved, at the risk of losing
            // the change on restore.
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }
}
