package com.brarovex.form.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.brarovex.form.AppDriver;
import com.brarovex.form.R;
import com.brarovex.form.activity.FlowerFormActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Rule;
import org.robolectric.shadows.ShadowWebView;

/** Shared steps of the tests that work on a form's screen. */
abstract class FormScreens {
	@Rule
	public final AppDriver driver = new AppDriver();
	FlowerFormActivity activity;
	static String pageUrl;
	static Map<String, String> pageHeaders;

	/** Logs in and opens the form at row of the "all" pending list. */
	ContentFormFragment open(String user, int row) {
		activity = driver.login(user, user + "123").get();
		AppDriver.click(AppDriver.list(AppDriver.shown(activity, CategoryFormFragment.class), R.id.form_list), 0);
		ApproveListFragment pending = AppDriver.shown(activity, ApproveListFragment.class);
		AppDriver.click(AppDriver.list(pending, R.id.listView), row);
		ContentFormFragment content = AppDriver.shown(activity, ContentFormFragment.class);
		loaded(content);
		return content;
	}

	static FormItemViewHolder page(ContentFormFragment content) {
		return (FormItemViewHolder) ((View) content.pagerAdapter.instantiateItem(null, content.formPager.getCurrentItem())).getTag();
	}

	/** Waits for the shown form's approver rows, then tells the fragment the page finished, as the platform would. */
	static void loaded(ContentFormFragment content) {
		AppDriver.waitFor(() -> page(content).listView.getChildCount() > 0);
		ShadowWebView web = shadowOf(page(content).webView);
		pageUrl = web.getLastLoadedUrl();
		pageHeaders = web.getLastAdditionalHttpHeaders();
		web.getWebViewClient().onPageFinished(page(content).webView, pageUrl);
		AppDriver.waitFor(() -> content.buttonBar.getVisibility() == View.VISIBLE);
	}

	void show(ContentFormFragment content, int formNo) {
		for (int i = 0; i < content.formSource.getCount(); i++) {
			if (((com.brarovex.form.entity.Form) content.formSource.getItem(i)).formNo == formNo) {
				content.formPager.setCurrentItem(i);
			}
		}
		AppDriver.waitFor(() -> content.formState.form.formNo == formNo);
		loaded(content);
	}

	static String fetch(String url, Map<String, String> headers) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.setRequestProperty(header.getKey(), header.getValue());
		}
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

}
