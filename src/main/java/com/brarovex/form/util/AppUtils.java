/*
 * Static helpers used across the app: they map server error text to numeric codes and those codes
 * to toast messages, build error dialogs, and read the locale tag, saved server address, app
 * version and network state. They also flatten approval and crash records into URL query
 * fragments. getErrorCode and showErrorToast work as a pair: each code getErrorCode returns,
 * except its default 200, has its own message in showErrorToast. Every toast goes through one
 * static Toast that all showToast calls share.
 */
package com.brarovex.form.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarovex.form.entity.ApproveInfo;
import com.brarovex.form.entity.CrashInfo;

import java.util.List;
import java.util.Locale;

import com.brarovex.form.R;

public final class AppUtils
{

    /**
     * Checks the substrings in a fixed order, case-sensitively, and returns the code of the first
     * one found; null or unmatched text gives 200. Example: "Time out: Invalid user" yields 1006,
     * because the user check runs before the timeout check.
     */
    public static int getErrorCode(String s)
    {
        int errorCode = 200;
        if(s != null)
            if(s.indexOf("Invalid license") != -1)
                errorCode = 1007;
            else
            if(s.indexOf("Lower version") != -1)
                errorCode = 1008;
            else
            if(s.indexOf("Invalid user") != -1)
                errorCode = 1006;
            else
            if(s.indexOf("Invalid url") != -1)
                errorCode = 1013;
            else
            if(s.indexOf("Invalid parameter") != -1)
                errorCode = 1014;
            else
            if(s.indexOf("Time out") != -1)
                errorCode = 1010;
        return errorCode;
    }

    /**
     * Builds but does not show the dialog, so the caller must call show(); messageId must be a
     * string resource ID.
     */
    public static Dialog createErrorDialog(Context context, int messageId)
    {
        if(context == null)
        {
            throw new NullPointerException("context is null!");
        } else
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(messageId);
            // Pressing the button only dismisses the dialog.
            builder.setPositiveButton(R.string.AlterBtn_OK, new DismissClickListener());
            return builder.create();
        }
    }

    /**
     * Only zh-CN, zh-TW and en-US pass through, compared without regard to case; anything else
     * becomes en-US. Example: a default locale of ja_JP gives "ja-JP", which is not listed, so
     * "en-US" is returned; a locale with no country gives "zh-", which also falls back.
     */
    public static String getLocaleTag()
    {
        String country = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        String tag = language + "-" + country;
        String tagLanguage;
        String tagCountry;
        if(tag.equalsIgnoreCase("zh-CN") || tag.equalsIgnoreCase("zh-TW") || tag.equalsIgnoreCase("en-US"))
        {
            tagLanguage = language;
            tagCountry = country;
        } else
        {
            tagLanguage = "en";
            tagCountry = "US";
        }
        return tagLanguage + "-" + tagCountry;
    }

    /**
     * Returns the empty string when no server address has been saved under that key.
     */
    public static String getServerAddress(Context context)
    {
        if(context == null)
            throw new NullPointerException("context is null!");
        else
            return context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE).getString("server_address", "");
    }

    /**
     * Builds form-style pairs indexed by list position, each followed by "&", so a non-empty
     * result ends with "&"; null or empty input gives "". Example: one item yields
     * "approveInfoList[0].SiteCode=...&" through "approveInfoList[0].ApproverID=...&". ServiceURL
     * and FormNo are appended as they are, not passed through Uri.encode, and every element must
     * be an ApproveInfo.
     */
    public static String encodeApproveInfos(List list)
    {
        String s = "";
        if(list != null && list.size() > 0)
        {
            for(int i = 0; i < list.size(); i++)
            {
                ApproveInfo approveinfo = (ApproveInfo)list.get(i);
                s = s + "approveInfoList[" + i + "].SiteCode=" + Uri.encode(approveinfo.siteCode) + "&";
                s = s + "approveInfoList[" + i + "].ServiceURL=" + approveinfo.serviceURL + "&";
                s = s + "approveInfoList[" + i + "].FormKind=" + Uri.encode(approveinfo.formKind) + "&";
                s = s + "approveInfoList[" + i + "].FormNo=" + approveinfo.formNo + "&";
                s = s + "approveInfoList[" + i + "].FormApproveID=" + Uri.encode(approveinfo.formApproveID) + "&";
                s = s + "approveInfoList[" + i + "].ApproveValue=" + Uri.encode(approveinfo.approveValue) + "&";
                s = s + "approveInfoList[" + i + "].ApproveContent=" + Uri.encode(approveinfo.approveContent) + "&";
                s = s + "approveInfoList[" + i + "].ApproverID=" + Uri.encode(approveinfo.approverID) + "&";
            }

        }
        return s;
    }

    /**
     * One shared Toast is reused, so quick repeated calls change its text instead of stacking
     * messages. duration is ignored, and LENGTH_SHORT is used.
     */
    private static void showToast(Context context, int id, int duration)
    {
        if(context == null)
            throw new NullPointerException("context is null!");
        // The Toast is made from the first caller's context and kept in the static field; later
        // calls only change its text.
        if(toast == null)
            toast = Toast.makeText(context, id, Toast.LENGTH_SHORT);
        else
            toast.setText(id);
        toast.show();
    }

    /**
     * Drops the dots and reads the remaining digits as one integer: "1.2.10" becomes "1210",
     * giving 1210. An empty string splits into one empty part and gives 0; a part holding
     * non-digits makes Integer.valueOf throw NumberFormatException.
     */
    public static int parseVersionCode(String version)
    {
        String[] parts = version.split("\\.");
        String digits = "";
        for(int i = 0; i < parts.length; i++)
            digits = digits + parts[i];

        String number;
        if(TextUtils.isEmpty(digits))
            number = "0";
        else
            number = digits;
        return Integer.valueOf(number).intValue();
    }

    /**
     * Unlike encodeApproveInfos, the keys carry no index, so two records yield deviceType,
     * systemVersion, appVersion and logDetail twice each, in list order; null or empty input gives
     * "".
     */
    public static String encodeCrashInfos(List list)
    {
        String s = "";
        if(list != null && list.size() > 0)
        {
            for(int i = 0; i < list.size(); i++)
            {
                CrashInfo crashinfo = (CrashInfo)list.get(i);
                s = s + "deviceType=" + Uri.encode(crashinfo.DeviceType) + "&";
                s = s + "systemVersion=" + Uri.encode(crashinfo.SystemVersion) + "&";
                s = s + "appVersion=" + Uri.encode(crashinfo.AppVersion) + "&";
                s = s + "logDetail=" + Uri.encode(crashinfo.LogDetail) + "&";
            }

        }
        return s;
    }

    public static void showErrorToast(Context context, int code)
    {
        // Code 200 from getErrorCode and any unlisted code fall to the default, which shows the
        // same Service_Error text as 9998.
        switch(code)
        {
        case 21:
            showToast(context, R.string.lower_server, Toast.LENGTH_SHORT);
            break;

        case 9997: 
            showToast(context, R.string.Network_Error, Toast.LENGTH_SHORT);
            break;

        case 9998: 
            showToast(context, R.string.Service_Error, Toast.LENGTH_SHORT);
            break;

        case 1006: 
            showToast(context, R.string.Wrong_User, Toast.LENGTH_SHORT);
            break;

        case 1007: 
            showToast(context, R.string.License_Error, Toast.LENGTH_SHORT);
            break;

        case 1008: 
            showToast(context, R.string.Lower_Version, Toast.LENGTH_SHORT);
            break;

        case 1013: 
            showToast(context, R.string.Invalid_Operating, Toast.LENGTH_SHORT);
            break;

        case 1014: 
            showToast(context, R.string.Invalid_Parameter, Toast.LENGTH_SHORT);
            break;

        case 1010: 
            showToast(context, R.string.Timeout, Toast.LENGTH_SHORT);
            break;

        case 1011: 
            showToast(context, R.string.no_right, Toast.LENGTH_SHORT);
            break;

        case 1012: 
            showToast(context, R.string.Wrong_Server, Toast.LENGTH_SHORT);
            break;

        default:
            showToast(context, R.string.Service_Error, Toast.LENGTH_SHORT);
            break;
        }
    }

    public static boolean isNetworkAvailable(Context context)
    {
        // A network that is still connecting also counts as available.
        NetworkInfo networkinfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        boolean available;
        // With no active network the manager returns null, which counts as unavailable.
        if(networkinfo == null || !networkinfo.isConnectedOrConnecting())
            available = false;
        else
            available = true;
        return available;
    }

    public static String getAppVersionName(Context context)
    {
        // Stays "" if the package manager cannot find this app's own package name.
        String versionName = "";
        try
        {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException namenotfoundexception)
        {
            namenotfoundexception.printStackTrace();
        }
        return versionName;
    }

    private static Toast toast = null;

}
