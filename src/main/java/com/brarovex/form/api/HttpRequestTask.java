/*
 * Sends requests to the app's server and turns each outcome into a single int code, handing a
 * successful JSON body to the subclass's parseResponse. The four execute methods follow the same
 * path: build the full URL, attach a Token header from shared preferences and a ValidKey signature
 * of URL plus token (executePost skips both), run the request, and map the HTTP status. When a
 * status of 200 comes back, AppUtils.getErrorCode checks the body, and the body is parsed only if
 * that also yields 200. Most failures do not throw; they become codes such as 9998 for timeouts,
 * 10001 for socket or host errors and 10009 for unparseable JSON.
 */
package com.brarovex.form.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.brarovex.form.entity.BaseRsp;
import com.brarovex.form.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpRequestTask extends BaseResponseParser {
	/**
	 * Form body that executeUrlConnection posts; it is null when the three-argument constructor is
	 * used.
	 */
	private String extraBody;

	/**
	 * Static and shared by all instances, and replaced on every getHttpClient call.
	 */
	private static HttpClient httpClient = null;

	public HttpRequestTask(Context context, BaseRsp response, String url) {
		this(context, response, url, null);
		this.context = context;
		this.response = response;
		this.url = url;
	}

	/**
	 * extraBody is read only by executeUrlConnection; the GET paths and executePost ignore it.
	 */
	public HttpRequestTask(Context context, BaseRsp response, String url, String extraBody)
	{
		this.context = context;
		this.response = response;
		this.url = url;
		this.extraBody = extraBody;
	}


	/**
	 * Called only after the HTTP status and, on most paths, AppUtils.getErrorCode have both given
	 * 200. The execute methods discard the return value, so an implementation must keep its own
	 * results. A JSONException thrown here reaches the caller as code 10009.
	 */
	public abstract Object parseResponse(JSONObject jsonObject) throws JSONException;

	// Maps non-2xx HTTP status ranges to the app's own error codes
	private static int mapStatusCode(int httpStatusCode) {
		// Examples: 404 becomes 9903 and 503 becomes 9904. Every 2xx passes through unchanged, so
		// 204 stays 204 and fails the callers' comparisons with 200, which skips parsing.
		if (httpStatusCode >= 100 && httpStatusCode < 200)
			httpStatusCode = 9901;
		else if (httpStatusCode >= 300 && httpStatusCode < 400)
			httpStatusCode = 9902;
		else if (httpStatusCode >= 400 && httpStatusCode < 500)
			httpStatusCode = 9903;
		else if (httpStatusCode >= 500 && httpStatusCode < 600)
			httpStatusCode = 9904;
		return httpStatusCode;
	}

	/**
	 * Opens a POST carrying the same Token and ValidKey headers as the GET requests, writes the
	 * body and returns without reading the reply; executeUrlConnection reads the status
	 * afterwards. Exceptions are only printed, so the returned connection may be null or may have
	 * no body written.
	 */
	private HttpURLConnection openPostConnection(URL url, String body) {

		HttpURLConnection conn = null;
		String token = getToken();
		String validKey = signUrl(url.toString(),token);

		Log.i(tag,"body = " + body);

		try {
			conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", " application/x-www-form-urlencoded; charset=utf-8");
			conn.setRequestProperty("Token",token);
			conn.setRequestProperty("ValidKey",validKey);
			// Timeouts are set first: writing the body is what connects.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.getOutputStream().write(body.getBytes("UTF8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conn;
	}



	/**
	 * Releases the entity so its connection returns to the pooled manager. The null check covers
	 * an execute that failed before any response existed.
	 */
	private static void consumeEntity(HttpEntity e) {
		if (e != null)
			try {
				e.consumeContent();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}

	}


	/**
	 * The signature depends on the exact URL string, host and query included. A null token is
	 * concatenated as the text "null".
	 */
	private String signUrl(String url, String token)
	{
		String MD5Str   = ApiClient.md5(url + token);

		//md5之后再base64加密
		return ApiClient.encodeBase64(MD5Str);
	}

	/**
	 * The signature is computed from url.toString() of the parsed URL, which is the same string
	 * the HttpGet is built with, so server and client sign identical text.
	 */
	private HttpGet createGetRequest(String trueUrl)
	{
		URL url = null;
		try {
			url = new URL(trueUrl);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		HttpGet httpGet = new HttpGet(url.toString());

		String token = getToken();
		String validKey = signUrl(url.toString(),token);

		httpGet.setHeader("Token", token);
		httpGet.setHeader("ValidKey",validKey);

		return httpGet;
	}


	/**
	 * 获取当前token
	 */
	private String getToken()
	{
		// Cached once a non-null value is read. While the preference is absent, every call reads
		// it again and returns null.
		if(authToken == null)
		{
			SharedPreferences spf = context.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
			authToken = spf.getString("Token",null);
		}

		return authToken;
	}

	/**
	 * JSONObject cannot parse a top-level array, so "[1,2]" becomes {"data":[1,2]}. There is no
	 * trim, so a body with leading whitespace is left unwrapped.
	 */
	private static String wrapJsonArray(String str) {
		if (str.startsWith("[") && str.endsWith("]"))
			str = String.format("{\"data\":%s}", str);
		return str;
	}

	/**
	 * Builds a fresh client and connection manager on every call, with 30 s connect and read
	 * timeouts. If setup throws, the previous static client is returned, which is null on the
	 * first call.
	 */
	private static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);

		try {
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			httpClient = new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return httpClient;
	}

	public final int executeGet()
	{
		// 9999 is what the caller gets if no later step assigns a code.
		int statusCode = 9999;

		// The relative url field is appended to the configured server address.
		String trueUrl = AppUtils.getServerAddress(context) + url;
		HttpClient httpClient = getHttpClient();
		HttpGet httpGet = createGetRequest(trueUrl);

		HttpEntity httpEntity = null;
		try {
			//执行Get请求
			HttpResponse httpResponse = httpClient.execute(httpGet);

			//取得响应内容
			httpEntity = httpResponse.getEntity();
			statusCode = 9999;

			Log.i(tag,"HTTP status code = " + httpResponse.getStatusLine().getStatusCode());
			statusCode = mapStatusCode(httpResponse.getStatusLine().getStatusCode());

			Log.i(tag,"resultCode = " + statusCode);

			if (statusCode == 200) {
				String e = EntityUtils.toString(httpEntity);
				Log.i(tag,"response content: " + e);

				// The body's own code replaces the HTTP status, and only 200 continues to parsing.
				statusCode = AppUtils.getErrorCode(e);

				if (statusCode == 200) {
					e = wrapJsonArray(e);
					JSONObject jsonDataObject = new JSONObject(e);
					parseResponse(jsonDataObject);
				}
			}
		} catch (SocketTimeoutException ste) {
			// Read and connect timeouts both give 9998, while socket and host failures give 10001,
			// so a caller can tell a slow server from an unreachable one.
			statusCode = 9998;
		} catch (SocketException se) {
			se.printStackTrace();
			statusCode = 10001;
		} catch (org.apache.http.conn.ConnectTimeoutException cte) {
			statusCode = 9998;
		} catch (UnknownHostException uhe) {
			statusCode = 10001;
		} catch (JSONException e) {
			e.printStackTrace();
			statusCode = 10009;
		} catch (IOException e) {
			// A body cut short after a 200 status is a failure too.
			e.printStackTrace();
			statusCode = 9999;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			statusCode = 10009;
		}catch(IllegalStateException is)
		{
			is.printStackTrace();
			// IllegalStateException has its own code, 1010, separate from the 10009 used for bad
			// arguments and JSON.
			statusCode = 1010;
		}catch (Exception e) {
			e.printStackTrace();
			statusCode = 9999;
		} finally {
			// Runs on every outcome, so the pooled connection is released even after an exception.
			consumeEntity(httpEntity);
		}

		return statusCode;
	}

	/**
	 * Get响应
	 */
	protected final int executeGetUrl(String baseUrl) {
		// Identical to executeGet except that the caller supplies the base address instead of
		// AppUtils.getServerAddress, and resultCode is not logged.
		int statusCode = 9999;

		HttpClient httpClient = getHttpClient();
		HttpGet httpGet = createGetRequest(baseUrl + url);

		HttpEntity httpEntity = null;

		try {

			HttpResponse httpResponse = httpClient.execute(httpGet);
			httpEntity = httpResponse.getEntity();
			statusCode = 9999;

			Log.i(tag,"HTTP status code = " + httpResponse.getStatusLine().getStatusCode());
			statusCode = mapStatusCode(httpResponse.getStatusLine().getStatusCode());

			if (statusCode == 200) {
				String e = EntityUtils.toString(httpEntity);
				Log.i(tag, "response content: " + e);

				statusCode = AppUtils.getErrorCode(e);

				if (statusCode == 200) {
					e = wrapJsonArray(e);
					JSONObject jsonDataObject = new JSONObject(e);
					parseResponse(jsonDataObject);
				}
			}
		} catch (SocketTimeoutException ste) {
			statusCode = 9998;
		} catch (SocketException se) {
			se.printStackTrace();
			statusCode = 10001;
		} catch (org.apache.http.conn.ConnectTimeoutException cte) {
			statusCode = 9998;
		} catch (UnknownHostException uhe) {
			statusCode = 10001;
		} catch (JSONException e) {
			e.printStackTrace();
			statusCode = 10009;
		} catch (IOException e) {
			// A body cut short after a 200 status is a failure too.
			e.printStackTrace();
			statusCode = 9999;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			statusCode = 10009;
		}catch(IllegalStateException is)
		{
			is.printStackTrace();
			statusCode = 1010;
		}catch (Exception e) {
			e.printStackTrace();
			statusCode = 9999;
		} finally {
			consumeEntity(httpEntity);
		}

		return statusCode;
	}

	/**
	 * The url parameter shadows the field and must be a full address. There are no Token or
	 * ValidKey headers, no getErrorCode check and no array wrapping, so an array body ends in
	 * JSONException and 10009. IllegalStateException and other unlisted runtime exceptions are not
	 * caught and reach the caller.
	 */
	public final int executePost(String url, String reqBodyStr) {
		int statusCode = 9999;

		Log.i(tag,"url = " + url);
		HttpClient httpClient = getHttpClient();
		HttpPost httpPost = new HttpPost(url);
		httpPost.addHeader("Content-Type",
				"application/x-www-form-urlencoded; charset=utf-8");

		httpPost.addHeader("User-Agent", "imgfornote");
		HttpEntity httpEntity = null;

		Log.i("lifeweeker",reqBodyStr);

		try {


			// The body is encoded as UTF-8 to match the charset declared in the Content-Type
			// header.
			StringEntity stringEntity = new StringEntity(reqBodyStr, "utf-8");
			httpPost.setEntity(stringEntity);

			HttpResponse httpResponse = httpClient.execute(httpPost);

			httpEntity = httpResponse.getEntity();
			statusCode = 9999;
			Log.i(tag,"HTTP status code = " + httpResponse.getStatusLine().getStatusCode());
			statusCode = mapStatusCode(httpResponse.getStatusLine().getStatusCode());

			Log.i(tag,"resultCode = " + statusCode);
			if (statusCode == 200) {
				String e = EntityUtils.toString(httpEntity);
				Log.i(tag,"response content: " + e);

				JSONObject jsonDataObject = new JSONObject(e);
				parseResponse(jsonDataObject);
			}
		} catch (SocketTimeoutException ste) {
			statusCode = 9998;
		} catch (SocketException se) {
			se.printStackTrace();
			statusCode = 10001;
		} catch (org.apache.http.conn.ConnectTimeoutException cte) {
			statusCode = 9998;
		} catch (UnknownHostException uhe) {
			statusCode = 10001;
		} catch (JSONException e) {
			e.printStackTrace();
			statusCode = 10009;
		} catch (IOException e) {
			// A body cut short after a 200 status is a failure too.
			e.printStackTrace();
			statusCode = 9999;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			statusCode = 10009;
		} finally {
			consumeEntity(httpEntity);
		}

		return statusCode;
	}


	/**
	 * Posts extraBody through HttpURLConnection to the configured server address instead of using
	 * the pooled client. The reply is then checked with getErrorCode like the GET paths.
	 */
	public final int executeUrlConnection()
	{
		int statusCode = 9999;
		String trueUrl = AppUtils.getServerAddress(context) + url;
		Log.i(tag,"url = " + trueUrl);
		URL urlPath = null;

		try {
			urlPath = new URL(trueUrl);
			HttpURLConnection httpsConn = openPostConnection(urlPath, extraBody);
			// The status is read first: getInputStream throws on a 4xx or 5xx answer.
			statusCode = mapStatusCode(httpsConn.getResponseCode());

			Log.i(tag,"resultCode = " + statusCode);

			String line;
			if (statusCode == 200) {
				BufferedReader in = new BufferedReader(new InputStreamReader(
						httpsConn.getInputStream()));
				StringBuilder resultBuffer = new StringBuilder();

				if(statusCode == 200) {
					// readLine drops line breaks, so a multi-line body is joined with no
					// separator. JSON still parses, because raw newlines only appear between
					// tokens.
					while ((line = in.readLine()) != null) {
						resultBuffer.append(line);
					}

					String result = resultBuffer.toString();
					Log.i(tag, "response content: " + result);

					statusCode = AppUtils.getErrorCode(result);

					if(statusCode == 200)
					{
						// Unlike the GET paths, the body is not passed through wrapJsonArray, so a
						// top-level array fails with 10009.
						JSONObject jsonDataObject = new JSONObject(result);
						parseResponse(jsonDataObject);
					}
				}

			}
		} catch (SocketTimeoutException ste) {
			statusCode = 9998;
		} catch (SocketException se) {
			// Unlike the GET paths, no stack trace is printed here.
			statusCode = 10001;
		} catch (org.apache.http.conn.ConnectTimeoutException cte) {
			statusCode = 9998;
		} catch (UnknownHostException uhe) {
			statusCode = 10001;
		} catch (JSONException e) {
			e.printStackTrace();
			statusCode = 10009;
		} catch (IOException e) {
			// A body cut short after a 200 status is a failure too.
			e.printStackTrace();
			statusCode = 9999;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			statusCode = 10009;
		}catch(IllegalStateException is)
		{
			is.printStackTrace();
			statusCode = 1010;
		}catch (Exception e) {
			e.printStackTrace();
			statusCode = 9999;
		}

		return statusCode;
	}




}
