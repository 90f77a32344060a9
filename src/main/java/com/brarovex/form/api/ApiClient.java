/*
 * Builds and runs the HTTP calls for the form-approval service and reports each outcome to a
 * caller-supplied callback. Most operations follow one order: reject a null context or callback,
 * report 9997 with a null response when AppUtils finds no network, log, build the request, create
 * a fresh response object and a matching HttpRequestTask subclass, wait for its int result, then
 * hand that code and the same response object to the callback. The request subclass fills the
 * response in parseResponse. One instance is created lazily, and static helpers cover encoding,
 * hashing and argument checks.
 */
package com.brarovex.form.api;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.brarovex.form.entity.AddTransferApproverCallback;
import com.brarovex.form.entity.AddTransferApproverResultCallback;
import com.brarovex.form.entity.AddTransferApproverRsp;
import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.entity.ApproverFormReplyCallback;
import com.brarovex.form.entity.ApproverFormResultCallback;
import com.brarovex.form.entity.ApproverFormRsp;
import com.brarovex.form.entity.CheckEmpInfoCallback;
import com.brarovex.form.entity.CheckEmpInfoRsp;
import com.brarovex.form.entity.CrashInfoFormRsp;
import com.brarovex.form.entity.DeleteApproverCallback;
import com.brarovex.form.entity.DeleteApproverRsp;
import com.brarovex.form.entity.Form;
import com.brarovex.form.entity.FormType;
import com.brarovex.form.entity.GetAddInfoCallback;
import com.brarovex.form.entity.GetAddInfoRsp;
import com.brarovex.form.entity.GetCommentCallback;
import com.brarovex.form.entity.GetCommentRsp;
import com.brarovex.form.entity.GetForm;
import com.brarovex.form.entity.GetFormInfoCallback;
import com.brarovex.form.entity.GetFormInfoRsp;
import com.brarovex.form.entity.GetFormListCallback;
import com.brarovex.form.entity.GetFormListRsp;
import com.brarovex.form.entity.LoginCallback;
import com.brarovex.form.entity.LoginRsp;
import com.brarovex.form.entity.SearchEmployeeByPageCallback;
import com.brarovex.form.entity.SearchEmployeeByPageRsp;
import com.brarovex.form.entity.StatusCallback;
import com.brarovex.form.util.AppUtils;
import com.google.gson.JsonElement;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

public class ApiClient {

    /**
     * Holds the single instance handed out by getInstance. It is null until the first call.
     */
    private static ApiClient instance;
    /**
     * Log tag used by each operation's Log.i call, taken from the runtime class's simple name.
     */
    private String tag = getClass().getSimpleName();

    /**
     * Private, so instances come only from getInstance.
     */
    private ApiClient() {
    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. The first
     * call creates it and later calls return the same object.
     */
    protected static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Returns its argument unchanged, or throws a NullPointerException with no message when it is
     * null. The return type is Object, so callers must cast back.
     */
    public static Object requireNonNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    /**
     * null or empty input is returned as is, so null stays null. Base64.DEFAULT
     * wraps output every 76 characters and ends it with a newline. trim() removes only the outer
     * whitespace, so input longer than 57 bytes still has inner line breaks. If UTF-8 is
     * unavailable, the input is returned unencoded.
     */
    public static String encodeBase64(String input) {
        String encodeStr;
        if (input == null || input.length() == 0) {
            encodeStr = input;
        } else {
            try {
                byte[] plainBuff = input.getBytes("UTF-8");
                // Example: "hi" is the bytes 0x68 0x69, which encode to "aGk=" plus a trailing
                // newline that trim() removes.
                encodeStr = new String(Base64.encode(plainBuff, 0, plainBuff.length, Base64.DEFAULT), "UTF-8").trim();
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
                return input;
            }
        }
        return encodeStr;
    }

    /**
     * Serializes the element through Gson's built-in JsonElement adapter at the writer's current
     * position. An IOException from the writer propagates to the caller.
     */
    public static void writeJsonElement(JsonElement jsonelement, JsonWriter jsonwriter) throws IOException {
        TypeAdapters.JSON_ELEMENT.write(jsonwriter, jsonelement);
    }

    /**
     * Throws IllegalArgumentException with no message when the condition is false, and returns
     * quietly otherwise.
     */
    public static void checkArgument(boolean flag) {
        if (!flag) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string. Null or empty input comes back
     * unchanged, and so does any input when no MD5 provider can be obtained.
     */
    public static String md5(String inStr) {
        String md5Str;
        if (inStr == null || inStr.length() == 0) {
            md5Str = "error encrypt-string, instr = " + inStr;
            md5Str = inStr;
        } else {
            MessageDigest md5;
            try {
                md5 = MessageDigest.getInstance("MD5");
            } catch (Exception ex) {
                md5Str = "encrypt fail, " + ex.getMessage();
                ex.printStackTrace();
                return inStr;
            }
            // Each char is narrowed to its low 8 bits, so for ASCII input the digest equals MD5 of
            // the ASCII bytes. For example, "abc" hashes the three bytes 0x61 0x62 0x63.
            byte[] byteArray = new byte[inStr.toCharArray().length];
            for (int i = 0; i < inStr.toCharArray().length; i++) {
                byteArray[i] = (byte) inStr.toCharArray()[i];
            }

            byte[] md5Bytes = md5.digest(byteArray);

            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < md5Bytes.length; i++) {
                // Masking with 0xff turns a negative signed byte such as -1 into 255, so
                // toHexString yields "ff" rather than the sign-extended "ffffffff".
                int val = ((int) md5Bytes[i]) & 0xff;
                // Pads single-digit values, so 0x0a becomes "0a". Each byte then adds exactly two
                // characters and the digest stays 32 long.
                if (val < 16)
                    hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }

            md5Str = hexValue.toString().trim();
        }
        return md5Str;
    }

    /**
     * Asks the server to insert an approver into a form's chain and reports the result through
     * addCallback on the calling thread. Unlike approveForm, it passes its own service URL to
     * executeGetUrl.
     */
    public void addApprover(Context context, AddTransferApproverCallback addCallback, String formApproveID,
                             String addApproverID, int addSerial, String changeApproveSerial, String addReason,
                             String addApproveType, String formKind, int formNo, String svUrl) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (addCallback == null) {
            throw new NullPointerException("AddApproverCallback is null!");
        }
        // Without a network no request is made and the callback gets code 9997 with a null
        // response, so callers must check for null before reading it.
        if (!AppUtils.isNetworkAvailable(context)) {
            addCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("addApprover(), formApproveID=%s, addApproverID=%s, addSerial=%d, changeApproveSerial=%s, addReason=%s, approveType=%s, formKind=%s, formNo=%d",
                formApproveID, addApproverID, addSerial, changeApproveSerial, addReason, addApproveType, formKind, formNo));
        String url = "service/mobileservice/AddApprover";
        String svUrlTmp = svUrl;
        if (!svUrl.endsWith("/")) {
            svUrlTmp = svUrl + "/";
        }
        // addApproverLoginName is always sent empty. addReason is encoded twice: a space becomes
        // "%20" and then "%2520", so one round of decoding still leaves it percent-encoded.
        String cmd = url + String.format("?formApproveID=%s&addApproverID=%s&addApproverLoginName=&addSerial=%d&changeApproveSerial=%s&addReason=%s&approveType=%s&formkind=%s&formNo=%d",
                Uri.encode(formApproveID),
                Uri.encode(addApproverID),
                addSerial,
                Uri.encode(changeApproveSerial),
                Uri.encode(Uri.encode(addReason)),
                Uri.encode(addApproveType),
                Uri.encode(formKind),
                formNo);
        AddTransferApproverRsp rsp = new AddTransferApproverRsp();
        HttpRequestTask httpRequestTask = new AddApproverRequest(context, rsp, cmd);
        // The code is forwarded together with rsp whatever its value. AddApproverRequest writes
        // IsAdd into rsp.success.
        int errCode = httpRequestTask.executeGetUrl(svUrlTmp);
        addCallback.onResponse(errCode, rsp);
    }

    /**
     * Submits one approval decision described by approveInfo. Like transferApprover, its path
     * starts with a slash and it calls executeGet, which takes no service URL argument.
     */
    public void approveForm(Context context, ApproverFormResultCallback callback, ApproveInfo approveInfo) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        if (approveInfo == null) {
            throw new NullPointerException("ApproveInfo is null!");
        }
        if (callback == null) {
            throw new NullPointerException("ApproveFormCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            callback.onResponse(9997, null);
            return;
        }
        Log.i(tag, "approveForm(), approveInfo=" + approveInfo);
        ApproverFormRsp rsp = new ApproverFormRsp();
        String url = "/service/mobileservice/ApproveForm";
        // approveContent is encoded twice, like addReason. formNo is written with %d and needs no
        // encoding, and serviceURL is inserted as given.
        String cmd = url + String.format("?SiteCode=%s&ServiceURL=%s&formkind=%s&FormNO=%d&FormApproveID=%s&ApproveValue=%s&ApproveContent=%s",
                Uri.encode(approveInfo.siteCode),
                approveInfo.serviceURL,
                Uri.encode(approveInfo.formKind),
                approveInfo.formNo,
                Uri.encode(approveInfo.formApproveID),
                Uri.encode(approveInfo.approveValue),
                Uri.encode(Uri.encode(approveInfo.approveContent)));
        HttpRequestTask httpRequestTask = new ApproveFormRequest(context, rsp, cmd);
        int errCode = httpRequestTask.executeGet();
        callback.onResponse(errCode, rsp);
    }

    /**
     * Sends several approvals in one request. AppUtils.encodeApproveInfos turns the list into a
     * body that is sent with executeUrlConnection, and rsp.approveSuccess then holds the reply's
     * single ApproveSuccess flag.
     */
    public void batchApproveForm(Context context, ApproverFormReplyCallback callback, List approveInfoList) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        if (callback == null) {
            throw new NullPointerException("BatchApproveFormCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            callback.onResponse(9997, null);
            return;
        }
        Log.i(tag, "batchApproveForm(), approveInfoList=" + approveInfoList);
        ApproverFormRsp rsp = new ApproverFormRsp();
        HttpRequestTask httpRequestTask = new BatchApproveRequest(context, rsp, "/service/mobileservice/batchApproveForm",
                AppUtils.encodeApproveInfos(approveInfoList));
        int errCode = httpRequestTask.executeUrlConnection();
        callback.onResponse(errCode, rsp);
    }

    /**
     * Looks up employees by ID in one GET to serviceUrl. Each ID is encoded separately and the
     * results are joined with semicolons.
     */
    public void checkEmpInfo(Context context, CheckEmpInfoCallback checkEmpInfoCallback, List empIDList, String serviceUrl) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (checkEmpInfoCallback == null) {
            throw new NullPointerException("CheckEmpInfoCallback is null!");
        }
        if (empIDList == null) {
            throw new NullPointerException("empIDList is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            checkEmpInfoCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("checkEmpInfo(), empIDList=%s", empIDList));
        String str = "";
        // The empty-bodied loop appends in its update clause. ["E1", "E2"] gives "E1;E2;" with a
        // trailing semicolon, and an empty list gives "empIDs=". Each element is cast to String,
        // so a non-String element throws ClassCastException.
        for (Iterator iterator = empIDList.iterator(); iterator.hasNext(); str = str + Uri.encode((String) iterator.next()) + ";") {
        }
        String cmd = "service/mobileservice/CheckEmpInfo" + String.format("?empIDs=%s", str);
        String svUrl;
        // serviceUrl is used as given when it already ends in "/", and otherwise gets one
        // appended. A null serviceUrl throws NullPointerException.
        if (!serviceUrl.endsWith("/")) {
            svUrl = serviceUrl + "/";
        } else {
            svUrl = serviceUrl;
        }
        CheckEmpInfoRsp rsp = new CheckEmpInfoRsp();
        HttpRequestTask httpRequest = new CheckEmpInfoRequest(context, rsp, cmd);
        int errCode = httpRequest.executeGetUrl(svUrl);
        checkEmpInfoCallback.onResponse(errCode, rsp);
    }

    /**
     * Uploads crash records with a POST and reports only the status code through onStatus. The
     * parsed CrashInfoFormRsp is not passed back to the caller.
     */
    public void saveClientLog(Context context, StatusCallback statusCallback, List crashInfoList, String svUrl) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        if (statusCallback == null) {
            throw new NullPointerException("BatchApproveFormCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            statusCallback.onStatus(9997);
            return;
        }
        String url = svUrl;
        if (svUrl.endsWith("/")) {
            url = url + "service/mobileService/SaveClientLog";
        } else {
            url = url + "/" + "service/mobileService/SaveClientLog";
        }
        String body = AppUtils.encodeCrashInfos(crashInfoList);
        CrashInfoFormRsp rsp = new CrashInfoFormRsp();
        // The same URL and body go both to the constructor and to executePost.
        SaveClientLogRequest request = new SaveClientLogRequest(context, rsp, url, body);
        int resultcode = request.executePost(url, body);
        statusCallback.onStatus(resultcode);
    }

    /**
     * Removes an approver previously added to a form, identified by formApproveID, with a GET
     * against serviceUrl.
     */
    public void deleteApprover(Context context, DeleteApproverCallback deleteApproverCallback, String formApproveID, String serviceUrl) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (deleteApproverCallback == null) {
            throw new NullPointerException("DeleteApproverCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            deleteApproverCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("deleteApprover(), formApproveID=%s", formApproveID));
        String cmd = "service/mobileservice/DeleteAddedApprover" + String.format("?formApproveID=%s", Uri.encode(formApproveID));
        String svUrl;
        if (!serviceUrl.endsWith("/")) {
            svUrl = serviceUrl + "/";
        } else {
            svUrl = serviceUrl;
        }
        DeleteApproverRsp rsp = new DeleteApproverRsp();
        HttpRequestTask httpRequest = new DeleteApproverParser(context, rsp, cmd);
        int errCode = httpRequest.executeGetUrl(svUrl);
        deleteApproverCallback.onResponse(errCode, rsp);
    }

    /**
     * Fetches the add-approver settings for one form kind and phase. Both values are encoded once
     * before being placed in the query.
     */
    public void getAddInfo(Context context, GetAddInfoCallback getAddInfoCallback, String formKind, String phaseID, String serviceUrl) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (getAddInfoCallback == null) {
            throw new NullPointerException("GetAddInfoCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            getAddInfoCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("getAddInfo(), formKind=%s, phaseID=%s", formKind, phaseID));
        String svUrl;
        if (!serviceUrl.endsWith("/")) {
            svUrl = serviceUrl + "/";
        } else {
            svUrl = serviceUrl;
        }
        String cmd = "service/mobileservice/GetPositionConfigAddComment" + String.format("?formKind=%s&phaseID=%s", Uri.encode(formKind), Uri.encode(phaseID));
        GetAddInfoRsp rsp = new GetAddInfoRsp();
        HttpRequestTask httpRequest = new AddInfoParser(context, rsp, cmd);
        int errCode = httpRequest.executeGetUrl(svUrl);
        getAddInfoCallback.onResponse(errCode, rsp);
    }

    /**
     * Loads the comment list. An empty commentFilter runs executeGet, and any other value goes to
     * executeGetUrl as its argument, where the other calls pass a service base URL. A null
     * commentFilter throws NullPointerException at isEmpty(), after the network check.
     */
    public void getComment(Context context, GetCommentCallback getCommentCallback, String commentFilter) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (getCommentCallback == null) {
            throw new NullPointerException("GetCommentCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            getCommentCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, "getComment()");
        GetCommentRsp rsp = new GetCommentRsp();
        HttpRequestTask listReq = new GetCommentParser(context, rsp, "/service/mobileservice/getcommentlist");
        int errorCode = commentFilter.isEmpty() ? listReq.executeGet() : listReq.executeGetUrl(commentFilter);
        getCommentCallback.onResponse(errorCode, rsp);
    }

    /**
     * Fetches one form's details from serviceUrl, keyed by formApproveID, form kind and form
     * number.
     */
    public void getFormInfo(Context context, GetFormInfoCallback getFormInfoCallback, String formApproveID, String formKind, int formNo, String serviceUrl) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (getFormInfoCallback == null) {
            throw new NullPointerException("GetFormInfoCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            getFormInfoCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("getFormInfo(), formApproveID=%s, formkind=%s, formNo=%d", formApproveID, formKind, formNo));
        String cmd = "service/mobileservice/GetFormInfo" + String.format("?formApproveID=%s&formkind=%s&formNo=%d", Uri.encode(formApproveID), Uri.encode(formKind), formNo);
        String svUrl;
        if (!serviceUrl.endsWith("/")) {
            svUrl = serviceUrl + "/";
        } else {
            svUrl = serviceUrl;
        }
        GetFormInfoRsp rsp = new GetFormInfoRsp();
        HttpRequestTask httpRequest = new FormInfoParser(context, rsp, cmd);
        int errCode = httpRequest.executeGetUrl(svUrl);
        getFormInfoCallback.onResponse(errCode, rsp);
    }

    /**
     * Fetches every form kind ("formkind=ALL") for the given language. It then copies each
     * FormType's kind onto its forms before the callback sees the result.
     */
    public void getFormList(Context context, GetFormListCallback getFormListCallback, String languageType) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        if (getFormListCallback == null) {
            throw new NullPointerException("GetFormListCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            getFormListCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, "getFormList(), languagetype=" + languageType);
        String cmd = "/service/mobileservice/getformlist" + String.format("?formkind=ALL&languagetype=%s", new Object[]{Uri.encode(languageType)});
        GetFormListRsp rsp = new GetFormListRsp();
        HttpRequestTask httpRequest = new FormListParser(context, rsp, cmd);
        int errCode = httpRequest.executeGet();
        // Runs even when errCode reports a failure. fillFormKinds returns at once if the list was
        // never filled.
        fillFormKinds(rsp);
        getFormListCallback.onResponse(errCode, rsp);
    }

    /**
     * Signs in with loginId, password and domain. These go to LoginParser's constructor rather
     * than into a query string built here, and the request runs through execute(). Only loginId
     * and domain are logged.
     */
    public void login(Context context, LoginCallback loginCallback, String loginId, String password, String domain) {
        if (context == null) {
            throw new NullPointerException("Context is null!");
        }
        if (loginCallback == null) {
            throw new NullPointerException("LoginCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            loginCallback.onResponse(9997, null);
            return;
        }
        Log.i(this.tag, "login(), loginId=" + loginId + ", domain=" + domain);
        LoginRsp loginRsp = new LoginRsp();
        int errCode = new LoginParser(context, loginRsp, "/service/mobileService/logon", loginId, password, domain).execute();
        loginCallback.onResponse(errCode, loginRsp);
    }

    public void searchEmployeeByPage(Context context, SearchEmployeeByPageCallback searchEmployeeByPageCallback, String searchKey, String serUrl) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (searchEmployeeByPageCallback == null) {
            throw new NullPointerException("SearchEmployeeByPageCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            searchEmployeeByPageCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("searchEmployeeByPage(), searchKey=%s", searchKey));
        // Always asks for page 1 with 50 entries. searchKey is encoded twice, so "a b" is sent as
        // "a%2520b".
        String cmd = "service/mobileservice/SearchEmployeeByPage" + String.format("?page=1&pagesize=50&loginname=%s", Uri.encode(Uri.encode(searchKey)));
        String svUrl;
        if (!serUrl.endsWith("/")) {
            svUrl = serUrl + "/";
        } else {
            svUrl = serUrl;
        }
        SearchEmployeeByPageRsp rsp = new SearchEmployeeByPageRsp();
        HttpRequestTask request = new EmployeeSearchParser(context, rsp, cmd);
        int errCode = request.executeGetUrl(svUrl);
        searchEmployeeByPageCallback.onResponse(errCode, rsp);
    }

    /**
     * Hands a form's pending approval to another approver. Like approveForm, it uses a slash-led
     * path and executeGet, so it takes no service URL.
     */
    public void transferApprover(Context context, AddTransferApproverResultCallback transferApproverCallback, String formApproveID, String transferApproverID, String transferReason, String formKind, int formNo) {
        if (context == null) {
            throw new NullPointerException("context is null!");
        }
        if (transferApproverCallback == null) {
            throw new NullPointerException("TransferApproverCallback is null!");
        }
        if (!AppUtils.isNetworkAvailable(context)) {
            transferApproverCallback.onResponse(9997, null);
            return;
        }
        Log.i(tag, String.format("transferApprover(), formApproveID=%s, transferApproverID=%s, transferReason=%s, formKind=%s, formNo=%d", formApproveID, transferApproverID, transferReason, formKind, formNo));
        // transferReason is encoded twice, the same as addReason.
        String cmd = "/service/mobileservice/TransferApprover" + String.format("?formApproveID=%s&transferApproverID=%s&formKind=%s&formNo=%d&transferReason=%s", new Object[]{Uri.encode(formApproveID), Uri.encode(transferApproverID), Uri.encode(formKind), formNo, Uri.encode(Uri.encode(transferReason))});
        AddTransferApproverRsp resultRsp = new AddTransferApproverRsp();
        TransferApproverParser transferApproverParser = new TransferApproverParser(context, resultRsp, cmd);
        int errorCode = transferApproverParser.executeGet();
        transferApproverCallback.onResponse(errorCode, resultRsp);
    }

    // Copies each form type's kind onto the forms it contains.
    void fillFormKinds(GetFormListRsp rsp) {
        // A null list is skipped, and so is a null formTypeList or formList further down, so a
        // partly filled response does not throw.
        if (rsp.getFormList == null) {
            return;
        }
        Iterator ite1 = rsp.getFormList.iterator();
        while (true) {
            if (!ite1.hasNext()) return;
            GetForm getForm = (GetForm) ite1.next();
            if (getForm.formTypeList != null) {
                Iterator ite2 = getForm.formTypeList.iterator();
                while (ite2.hasNext()) {
                    FormType formType = (FormType) ite2.next();
                    if (formType.formList != null) {
                        Iterator ite3 = formType.formList.iterator();
                        while (ite3.hasNext()) {
                            Form form = (Form) ite3.next();
                            // Overwrites any value already in form.formKind with the kind of the
                            // FormType that contains it.
                            form.formKind = formType.formKind;
                        }
                    }
                }
            }
        }
    }
}
