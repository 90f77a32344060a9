/*
 * Shows one form at a time in a pager, loading each selected page's form info through
 * RequestService and its HTML into that page's WebView, then setting up the approval action
 * buttons. A page selection runs through PageChangeListener and PageSelectRunnable into
 * loadFormContent; the info reply arrives in FormInfoCallback, which posts to this fragment's
 * handler and may refresh the buttons through updateButtonStates. Helper objects hold this
 * fragment and read and write its package-private fields directly, so the view fields are usable
 * only after onCreateView has run with a non-null formSource. Static fields carry state across
 * instances, such as the last form shown and the pending approval used by submitApproval.
 */
package com.brarovex.form.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarovex.form.R;
import com.brarovex.form.activity.FlowerFormActivity;
import com.brarovex.form.activity.LoadingDialog;
import com.brarovex.form.api.ApiClient;
import com.brarovex.form.api.RequestService;
import com.brarovex.form.entity.AddTransferApproverRsp;
import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.entity.Approver;
import com.brarovex.form.entity.ApproverFormRsp;
import com.brarovex.form.entity.ButtonConfig;
import com.brarovex.form.entity.Form;
import com.brarovex.form.util.AppUtils;
import com.brarovex.form.util.CrashApplication;
import com.brarovex.form.view.FixedViewPager;
import com.brarovex.form.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("SetJavaScriptEnabled")
public class ContentFormFragment extends BaseFormFragment {
    /**
     * Static, so the last form shown outlives this instance; loadFormContent compares the next
     * form with it to decide whether the typed comment is cleared.
     */
    private static Form currentForm;
    static int pageIndex;
    /**
     * approveInfo, approveActivity, approveCallback and approveValue must all be set before
     * submitApproval runs, because it reads them.
     */
    static ApproveInfo approveInfo;
    static FlowerFormActivity approveActivity;
    static ApproveResultCallback approveCallback;
    static String approveValue;
    /**
     * Screen density, set in onAttach and shared by every instance.
     */
    static float density;
    static MyWebView webView;
    static FlowerFormActivity formActivity;

    public static String mHttpString;
    public static int mMeasuredHeight;
    public static int mMeasuredWidth;
    public static boolean mIsOnTouched = false;

    private SharedPreferences preferences;
    /**
     * Shown in onCreateView, on each page selection and by disableButtons; dismissed when a form
     * info or approve reply arrives and in onDestroyView.
     */
    LoadingDialog loadingHelper;
    String comment;
    String phaseId;
    String appType;
    String selectedApproveId;
    String mobileUrl;
    String serverAddress;
    private String siteCode;
    int pageCount;
    int currentPage;
    /**
     * Set by ApproverListAdapter when it binds the row for the form's current step, and read by it
     * for added-approver rows.
     */
    Approver currentApprover;
    LinearLayout buttonBar;
    FormItemViewHolder itemHolder;
    FormInfoHolder formInfo;
    AlertDialog dialog;

    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftTitle;
    private TextView rightTitle;

    TextView approveButton;
    TextView rejectButton;
    TextView passButton;
    TextView reserveButton;
    TextView addApproverButton;
    TextView transferButton;

    private LinearLayout headerLayout;
    FixedViewPager formPager;
    FormPagerAdapter pagerAdapter;
    /**
     * Taken from the shown page's holder in loadFormContent; the approve callback reads the site
     * code, form and server address from it.
     */
    FormViewState formState;
    FormListAdapter formSource;

    boolean isReady = true;
    /**
     * Reset on each page selection; when it is true as a form info reply arrives, FormInfoCallback
     * posts a button refresh.
     */
    boolean needsRefresh = false;
    int pageState = 0;

    WebViewClient webViewClient;
    /**
     * FormContentHandler; the callbacks send it what 3 for form info, 17 for a deleted approver,
     * 20 for other failed form info codes, and 9997 as is.
     */
    Handler handler;
    /**
     * Rebuilt on every loadFormContent call with the current token and digest.
     */
    Map headers = null;
    private View.OnClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * These helpers are built before any view exists. They hold this fragment and read its view
     * fields later. The FormWebChromeClient instance is not stored.
     */
    public ContentFormFragment() {
        new FormWebChromeClient(this);
        this.webViewClient = new FormWebViewClient(this);
        this.handler = new FormContentHandler(this);
        this.clickListener = new FormButtonListener(this);
        this.pageChangeListener = new PageChangeListener(this);
    }

    /**
     * Sends the pending approval only when approveValue is set, copying it into approveInfo first;
     * with approveValue null nothing is sent. The reply goes to approveCallback.
     */
    static void submitApproval() {
        Log.i("devtest\u7b7e\u6838\u65b9\u6cd5", "\u7b7e\u6838\u65b9\u6cd5");
        if (approveValue != null) {
            approveInfo.approveValue = approveValue;
            Log.i("devtest\u7b7e\u6838\u65b9\u6cd5enter", "\u7b7e\u6838\u65b9\u6cd5enter");
            RequestService.getInstance().submitApprove(approveActivity, approveCallback, approveInfo);
        }
    }

    /**
     * Read from the _flower_setting preferences on each call; null when no Token has been saved.
     */
    private String getToken() {
        return activity.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE).getString("Token", null);
    }

    // Shows the loading dialog and disables every action button.
    void disableButtons() {
        // The buttons stay disabled until updateButtonStates enables them again.
        this.loadingHelper.show();
        this.approveButton.setEnabled(false);
        this.rejectButton.setEnabled(false);
        this.passButton.setEnabled(false);
        this.reserveButton.setEnabled(false);
        this.addApproverButton.setEnabled(false);
        this.transferButton.setEnabled(false);
    }

    /**
     * Only currentPage and formSource are set here; onCreateView pops the back stack when
     * formSource is null.
     */
    public static BaseFormFragment newInstance(FormListAdapter formSource, int currentPage, int countPage) {
        ContentFormFragment fragment = new ContentFormFragment();
        fragment.currentPage = currentPage;
        fragment.formSource = formSource;
        return fragment;
    }

    /**
     * position is expected to equal currentPage, because the page holder is fetched for
     * currentPage while the form is fetched for position.
     */
    final void loadFormContent(final int position) {

        // Asks the pager adapter for the page view of currentPage, passing no container; the
        // view's tag must be a FormItemViewHolder.
        FormItemViewHolder formItemViewHolder = (FormItemViewHolder) ((View) this.pagerAdapter.instantiateItem(null, this.currentPage)).getTag();

        // A new FormInfoCallback is made on each load and passed to getFormInfo below.
        formItemViewHolder.infoCallback = new FormInfoCallback(this);
        formItemViewHolder.infoHolder = new FormInfoHolder2(this);

        this.formState = formItemViewHolder.info;
        // With an empty form source nothing is requested or loaded.
        if (this.formSource.getCount() != 0) {
            Form form = (Form) this.formSource.getItem(position);
            // The comment is cleared only when a different form object is shown. References are
            // compared, not equals.
            if (currentForm == null || currentForm != form) {
                this.activity.clearComment();
                this.comment = null;
            }

            currentForm = form;

            String serverType = this.formSource.getMobileUrlFor(position);
            this.formSource.getSiteVersionFor(position);
            this.formSource.getSiteCodeAt(position);

            // Example: a service url of Local is replaced by the saved server_address, or an empty
            // string if none was saved; any other service url is replaced by the mobile url.
            this.serverAddress = this.formSource.getServiceUrlFor(position);
            if (this.preferences == null) {
                this.preferences = this.activity.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
            }

            if (this.serverAddress.equals("Local") || this.serverAddress == "Local") {
                this.serverAddress = this.preferences.getString("server_address", "");
            } else {
                this.serverAddress = serverType;
            }

            RequestService.getInstance().getFormInfo(this.activity, formItemViewHolder.infoCallback, form.formApproveID, form.formKind, form.formNo, this.serverAddress);
            // Unlike the exact check above, this one ignores case, so local or LOCAL also take the
            // saved server address.
            if (serverType.equalsIgnoreCase("Local")) {
                serverType = this.preferences.getString("server_address", "");
            }

            String url;
            // Keeps exactly one slash before the path: a base of m and a base of m/ both give
            // m/service/mobileservice/GetFormContent.
            if (!serverType.endsWith("/")) {
                url = serverType + "/" + "service/mobileservice/GetFormContent";

            } else {
                url = serverType + "service/mobileservice/GetFormContent";
            }

            CrashApplication crashApplication = (CrashApplication) this.activity.getApplication();
            // The query values come from the page holder's form, not the local form variable; only
            // formKind goes through Uri.encode, and formNo is formatted as a decimal integer.
            url += String.format("?languagetype=%s&FormKind=%s&formNO=%d&sitecode=%s&formApproveID=%s&LogonId=%s", AppUtils.getLocaleTag(), Uri.encode(formItemViewHolder.info.form.formKind), formItemViewHolder.info.form.formNo, formItemViewHolder.info.siteCode, formItemViewHolder.info.form.formApproveID, crashApplication.getCrashInfo());

            // The server checks the request by a digest of the url followed by the token.
            headers = new HashMap();
            headers.put("Token", getToken());
            // The digest covers the full url with its query, so the url must be final before this
            // line. A null token is appended as the text null.
            headers.put("ValidKey", ApiClient.encodeBase64(ApiClient.md5(url + getToken())));
            // The form HTML loads into the page's own WebView with both headers attached.
            formItemViewHolder.webView.loadUrl(url, headers);
        }
    }

    /**
     * type is compared with Local, and the callers pass the page's siteCode as type. The version
     * threshold differs by one: Local needs more than 6230, anything else more than 6231. Example:
     * a version code of 6231 takes the config on a Local site, but elsewhere it enables the four
     * main buttons and hides add and transfer.
     */
    final void updateButtonStates(String type, String serverAddress, ButtonConfig config)
    {
        // Always shows the bar and the four main buttons, undoing the hiding done on page
        // selection.
        buttonBar.setVisibility(View.VISIBLE);
        approveButton.setVisibility(View.VISIBLE);
        rejectButton.setVisibility(View.VISIBLE);
        passButton.setVisibility(View.VISIBLE);
        reserveButton.setVisibility(View.VISIBLE);
        if (type.equalsIgnoreCase("Local")) {
            if (AppUtils.parseVersionCode(serverAddress) > 6230) {
                // A null config leaves the add and transfer visibility as it was, and the lines
                // below then disable every button.
                if (config != null) {
                    addApproverButton.setVisibility(config.buttonAddApprover ? View.VISIBLE : View.INVISIBLE);
                    transferButton.setVisibility(config.buttonTransferApprover ? View.VISIBLE : View.INVISIBLE);
                }

                approveButton.setEnabled(config == null ? false : config.buttonApprove);
                rejectButton.setEnabled(config == null ? false : config.buttonReject);
                passButton.setEnabled(config == null ? false : config.buttonPass);
                reserveButton.setEnabled(config == null ? false : config.buttonReserve);
                addApproverButton.setEnabled(config == null ? false : config.buttonAddApprover);
                transferButton.setEnabled(config == null ? false : config.buttonTransferApprover);
            } else {
                approveButton.setEnabled(true);
                rejectButton.setEnabled(true);
                passButton.setEnabled(true);
                reserveButton.setEnabled(true);
                // On older Local servers add and transfer keep their visibility but are disabled.
                addApproverButton.setEnabled(false);
                transferButton.setEnabled(false);
            }
        } else {
            if (AppUtils.parseVersionCode(serverAddress) > 6231) {
                if (config != null) {
                    addApproverButton.setVisibility(config.buttonAddApprover ? View.VISIBLE : View.INVISIBLE);
                    transferButton.setVisibility(config.buttonTransferApprover ? View.VISIBLE : View.INVISIBLE);
                }

                approveButton.setEnabled(config == null ? false : config.buttonApprove);
                rejectButton.setEnabled(config == null ? false : config.buttonReject);
                passButton.setEnabled(config == null ? false : config.buttonPass);
                reserveButton.setEnabled(config == null ? false : config.buttonReserve);
                addApproverButton.setEnabled(config == null ? false : config.buttonAddApprover);
                transferButton.setEnabled(config == null ? false : config.buttonTransferApprover);
            } else {
                approveButton.setEnabled(true);
                rejectButton.setEnabled(true);
                passButton.setEnabled(true);
                reserveButton.setEnabled(true);
                // On older non-Local servers add and transfer are hidden, with their enabled state
                // left unchanged.
                addApproverButton.setVisibility(View.INVISIBLE);
                transferButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Read after super.onAttach, once resources are available through the attached activity.
        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // When formSource is null the back stack is popped and the view is returned without any
        // wiring, so the view fields stay null.
        View view = inflater.inflate(R.layout.fragment_content_form, container, false);
        if (this.formSource == null)
            getFragmentManager().popBackStack();
        else {
            // The comment typed earlier is taken back from the activity.
            this.comment = this.activity.getComment();

            this.approveButton = (TextView)view.findViewById(R.id.button_approve);
            this.rejectButton = (TextView)view.findViewById(R.id.button_reject);
            this.passButton = (TextView)view.findViewById(R.id.button_pass);
            this.reserveButton = (TextView)view.findViewById(R.id.button_reserve);
            this.addApproverButton = (TextView)view.findViewById(R.id.button_add_approver);
            this.transferButton = (TextView)view.findViewById(R.id.button_transfer_approver);
            this.buttonBar = ((LinearLayout)view.findViewById(R.id.layout_button_bar));
            // The loading dialog appears at once; a form info reply dismisses it.
            this.loadingHelper = new LoadingDialog(this.activity);
            this.loadingHelper.show();

            this.approveButton.setOnClickListener(this.clickListener);
            this.rejectButton.setOnClickListener(this.clickListener);
            this.passButton.setOnClickListener(this.clickListener);
            this.reserveButton.setOnClickListener(this.clickListener);
            this.addApproverButton.setOnClickListener(this.clickListener);
            this.transferButton.setOnClickListener(this.clickListener);

            this.formPager = ((FixedViewPager)view.findViewById(R.id.pager_form));
            this.leftIcon = ((ImageView)view.findViewById(R.id.icon_left));
            this.leftTitle = ((TextView)view.findViewById(R.id.title_left));
            this.rightTitle = ((TextView)view.findViewById(R.id.title_right));
            this.rightIcon = ((ImageView)view.findViewById(R.id.icon_right));

            this.headerLayout = ((LinearLayout)view.findViewById(R.id.layout_header));
            this.leftIcon.setVisibility(View.VISIBLE);
            this.rightIcon.setVisibility(View.VISIBLE);
            this.rightIcon.setImageResource(R.drawable.ic_loading);
            this.rightTitle.setText(this.activity.getString(R.string.Form_Detail));
            this.leftTitle.setText(this.activity.getString(R.string.Back));
            this.rightIcon.setOnClickListener(this.clickListener);
            this.headerLayout.setOnClickListener(this.clickListener);

            if (this.preferences == null) {
                this.preferences = this.activity.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
            }

            this.mobileUrl = this.formSource.getMobileUrlFor(this.currentPage);
            this.siteCode = this.formSource.getSiteCodeAt(this.currentPage);

            // The starting page's mobile url and site code are stored; commit writes them
            // synchronously.
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putString("server_address_is_local", this.mobileUrl);
            editor.putString("siteCode", this.siteCode);
            editor.commit();
            editor.clear();

            this.formPager.setOnPageChangeListener(this.pageChangeListener);
            this.pagerAdapter = new FormPagerAdapter(this);
            // Data changes in formSource notify the pager adapter; onDestroyView removes this
            // link.
            this.formSource.setDataChangeListener(this.pagerAdapter);
            this.formPager.setAdapter(this.pagerAdapter);
            this.formPager.setCurrentItem(this.currentPage);
            // A new pager already sits on item 0, so setCurrentItem(0) fires no page change;
            // calling the listener directly makes page 0 load too.
            if (this.currentPage == 0) {
                this.pageChangeListener.onPageSelected(this.currentPage);
            }
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The loading dialog goes with the view; the add-approver screen opens while it shows.
        if (this.loadingHelper != null)
            this.loadingHelper.dismiss();
        // Detaches the adapter so data changes no longer reach this fragment after its view is
        // gone.
        if (this.formSource != null)
            this.formSource.setDataChangeListener(null);
    }

    /**
     * kind equal to "addandtransfer" shows the add and transfer choices; any other value
     * shows the approve choices. An empty role uses a default message. Button states must
     * be set first, because choices for disabled buttons are hidden.
     */
    public void showDialog(String kind, String role)
    {
        // The window content is set after show(), so the custom layout replaces the dialog's
        // default content.
        this.dialog = new AlertDialog.Builder(this.activity).create();
        this.dialog.show();
        Window window = (this.dialog).getWindow();
        window.setContentView(R.layout.dialog);
        TextView tv = (TextView)window.findViewById(R.id.wrong);
        LinearLayout add = (LinearLayout)window.findViewById(R.id.linearaddandtransfer);
        LinearLayout ll = (LinearLayout)window.findViewById(R.id.linearappandnotapp);
        LinearLayout addApp = (LinearLayout)window.findViewById(R.id.linearappandapp);
        FrameLayout transfer = (FrameLayout)window.findViewById(R.id.linearaddandtransferframelayout);
        if (TextUtils.isEmpty(role))
            tv.setText(this.activity.getString(R.string.dynamic_approver));
        else {
            tv.setText(role);
        }

        if ("addandtransfer".equals(kind)) {
            add.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            if (!addApproverButton.isEnabled()) {
                addApp.setVisibility(View.GONE);
            }
            if (!transferButton.isEnabled())
                transfer.setVisibility(View.GONE);
        }
        else
        {
            add.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }
        // The three containers share the fragment's click listener with the action buttons.
        add.setOnClickListener(this.clickListener);
        ll.setOnClickListener(this.clickListener);
        addApp.setOnClickListener(this.clickListener);
    }

    /**
     * Each constructor sets exactly one of approveRsp and addTransferRsp and leaves the other
     * null, so a receiver tells the reply type by which one is set. ApproveResultCallback sends
     * the approve form as what 16.
     */
    public static class FormApproveRsp {
        public String siteCode;
        public String formKind;
        public int formNo;
        public ApproverFormRsp approveRsp;
        public AddTransferApproverRsp addTransferRsp;

        public FormApproveRsp(String siteCode, String formKind, int formNo, AddTransferApproverRsp rsp) {
            this.siteCode = siteCode;
            this.formKind = formKind;
            this.formNo = formNo;
            addTransferRsp = rsp;
        }
        public FormApproveRsp(String siteCode, String formKind, int formNo, ApproverFormRsp resp) {
            this.siteCode = siteCode;
            this.formKind = formKind;
            this.formNo = formNo;
            approveRsp = resp;
        }
    }
}
