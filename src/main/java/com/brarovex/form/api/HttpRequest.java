/*
 * Sends an authenticated GET to the server address plus the relative url and reduces the outcome
 * to an integer result code. The request carries a Basic Authorization header built from company
 * code, account, password, platform and device ID. The HTTP status is mapped to app codes. Only
 * when both the status and the error code read from the body equal 200 is the body parsed as JSON
 * and handed to the subclass's parseResponse. Each caught failure maps to its own code.
 */
package com.brarovex.form.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.util.AppUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequest extends BaseResponseParser {

    /**
     * Credentials are given once at construction and sent on every execute call through the
     * Authorization header.
     */
    private String companyCode;
    private String userAccount;
    private String userPassword;
	/**
	 * Static, so one value is shared by every instance; it is the fifth field of the login string.
	 */
	private static String deviceId = "";

    public HttpRequest(Context context, BaseRsp response, String url,
                       String companyCode, String userAccount, String userPassword) {
        this.context = context;
        this.response = response;
        this.url = url;
        this.companyCode = companyCode;
        this.userAccount = userAccount;
        this.userPassword = userPassword;
    }

    /**
     * Called only after both 200 checks pass. Its return value is ignored, so results must be
     * written into the response object.
     */
    protected abstract Object parseResponse(JSONObject json);

	private HttpGet buildGetRequest(String sUrl) {
		TextUtils.isEmpty(deviceId);
        // Fields are joined in a fixed order with semicolons. For example, company C, account u
        // and password p give "C;u;p;Android;" followed by the device ID.
        String encrypt = String.format("%s;%s;%s;%s;%s", companyCode, userAccount, userPassword, "Android", deviceId);
        // the login string holds the password, so it is not logged
        Log.i(tag, "encrypt login str.");
		String authorization = String.format("Basic %s", ApiClient.encodeBase64(encrypt));
		String appVersion = AppUtils.getAppVersionName(context);
		Log.i(tag, String.format("Login header: appVersion = %s", appVersion));
		URL url = null;
		try {
			url = new URL(sUrl);
		}
		catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HttpGet request = new HttpGet(url.toString());
		request.addHeader("Authorization", authorization);
		request.addHeader("AppVersion", appVersion);
		return request;
	}

	/**
	 * If building the client throws, the exception is printed and null is returned. execute then
	 * fails inside its try block and reports 9999 from the generic handler.
	 */
	private static HttpClient createHttpClient() {
		HttpClient client = null;
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		SchemeRegistry schemeReg = new SchemeRegistry();
		try {
			// default trust store and hostname verification
			SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
			schemeReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeReg.register(new Scheme("https", sslSocketFactory, 443));
			ThreadSafeClientConnManager connectionManager = new ThreadSafeClientConnManager(params, schemeReg);
			client = new DefaultHttpClient(connectionManager, params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return client;
	}

	/**
	 * Consuming the entity lets the connection manager reuse the connection. An IOException raised
	 * while consuming is only printed.
	 */
	private static void consumeEntity(HttpEntity entity) {
		if (entity != null) {
			try {
				entity.consumeContent();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected final int execute() {
		int resultCode = 9999;
		String sUrl = AppUtils.getServerAddress(context) + url;
		Log.i(tag, "url = " + sUrl);
		HttpEntity entity = null;
		HttpClient client = createHttpClient();
		HttpGet request = buildGetRequest(sUrl);
		try {
			HttpResponse httpResponse = client.execute(request);
			entity = httpResponse.getEntity();
			resultCode = 9999;
			Log.i(tag, "HTTP status code = " + httpResponse.getStatusLine().getStatusCode());
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// The raw status stays the result unless a range below replaces it. So 204 is returned
			// as 204 and its body is never read, while 404 becomes 9903.
			resultCode = statusCode;
			// non-2xx status classes are mapped to the app's own result codes
			if (statusCode >= 100 && statusCode < 200) {
				resultCode = 9901;
			}
			else if (statusCode >= 300 && statusCode < 400) {
				resultCode = 9902;
			}
			else if (statusCode >= 400 && statusCode < 500) {
				resultCode = 9903;
			}
			else if (statusCode >= 500 && statusCode < 600) {
				resultCode = 9904;
			}

			Log.i(tag, "resultCode = " + resultCode);
			if (resultCode == 200) {
				String sResp = EntityUtils.toString(entity);
				// the response carries the session token, so its content is not logged
				Log.i(tag, "response content received.");
				// The 200 status is replaced by the code AppUtils.getErrorCode derives from the
				// body. Only a derived 200 leads to parsing.
				resultCode = AppUtils.getErrorCode(sResp);
				if (resultCode == 200) {
					JSONObject resp = new JSONObject(sResp);
					parseResponse(resp);
				}
			}
		}
		catch (SocketTimeoutException e) {
			resultCode = 9998;
		}
		catch (SocketException e) {
			e.printStackTrace();
			resultCode = 10001;
		}
		catch (ConnectTimeoutException e) {
			resultCode = 9998;
		}
		catch (UnknownHostException e) {
			resultCode = 10001;
		}
		catch (JSONException e) {
			e.printStackTrace();
			resultCode = 10009;
		}
		catch (IOException e) {
			// A body cut short after a 200 status is a failure too.
			e.printStackTrace();
			resultCode = 9999;
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			resultCode = 10009;
		}
		catch (IllegalStateException e) {
			e.printStackTrace();
			resultCode = 1012;
		}
		catch (Exception e) {
			e.printStackTrace();
			resultCode = 9999;
		}
		finally {
			// Runs on every path, including failures before a response arrived, when entity is
			// still null and consumeEntity does nothing.
			consumeEntity(entity);
		}

		return resultCode;
	}
}
