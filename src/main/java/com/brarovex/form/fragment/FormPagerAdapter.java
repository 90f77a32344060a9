/*
 * Pages through the forms in ContentFormFragment's form source, one inflated view per form. Views
 * are cached by site code, kind and number, so a page can follow its form to a new position:
 * destroyItem only detaches it, and instantiateItem reattaches it or builds a new one with a
 * configured web view. The version code parsed from each form's server address picks the layout,
 * zoom and viewport settings and whether the approver block shows. onDataChanged rebuilds the keys
 * when the source changes, keeps views for keys that remain, and closes the screen when no forms
 * are left.
 */
package com.brarovex.form.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.brarovex.form.R;
import com.brarovex.form.entity.Form;
import com.brarovex.form.util.AppUtils;
import com.brarovex.form.view.BorderScrollView;
import com.brarovex.form.view.LinearLayoutForListView;
import com.brarovex.form.view.MyWebView;

import java.util.HashMap;

final class FormPagerAdapter extends PagerAdapter implements DataChangeListener {
	/**
	 * Each key maps to its page view, or to null until that page is built; getCount is this map's
	 * size, so positions with equal keys count as one page.
	 */
	private HashMap viewCache; // <String (siteCode+formKind+formNo), View>
	ContentFormFragment fragment;
	
	/**
	 * One listener is shared by the approver lists of every page.
	 */
	private View.OnClickListener clickListener = new ActionClickListener(this);
	
	/**
	 * Loaded the first time a form has no site version.
	 */
	private SharedPreferences prefs = null;
	
	public FormPagerAdapter(ContentFormFragment fragment) {
		super();
		this.fragment = fragment;
		int count = fragment.formSource.getCount();
		viewCache = new HashMap(count);
		
		for (int i = 0; i < count; i++)
			viewCache.put(keyFor(i), null);
	}

	private String keyFor(int position) {
		Form form = (Form) fragment.formSource.getItem(position);
		String siteCode = fragment.formSource.getSiteCodeAt(position);
		// For example, site "S1", kind "K" and number "42" give the key "S1K42"; a missing form
		// gives the empty key.
		return form == null ? "" : siteCode+form.formKind+form.formNo;
	}

	@Override
	public final void onDataChanged() {
		int count = fragment.formSource.getCount();

		HashMap oldCache = viewCache;
		viewCache = new HashMap(count);
		for (int i = 0; i < count; i++) {
			String key = keyFor(i);
			// Only keys present both before and after keep their view; new keys start empty.
			boolean flag = oldCache.containsKey(key);
			if (flag)
				viewCache.put(key, (View) oldCache.get(key));
			else 
				viewCache.put(key, null);
		}

		// If the current page is now past the end it moves back one, for example page 3 with three
		// forms left becomes page 2; it moves only one step.
		if (count > 0) {
			if (fragment.currentPage >= count)
				fragment.currentPage--;
			// The pager learns the new count before setCurrentItem, and loading the page content
			// is posted so it runs after the pager has updated.
			notifyDataSetChanged();
			fragment.formPager.setCurrentItem(fragment.currentPage);
			fragment.formPager.post(new ScrollToPositionRunnable(this));
		} else {
			// With no forms left, the screen is left through the activity's back handling.
			fragment.activity.onBackPressed();
		}
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// The view stays in viewCache, so instantiateItem can reattach it later. The pager hands
		// back the view it was given, since positions may have moved since.
		container.removeView((View) object);
	}

	@Override
	public final int getCount() {
		return viewCache.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
		// which moves cached views to their new positions.
		return PagerAdapter.POSITION_NONE;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		View view = (View) viewCache.get(keyFor(position));
		if (view != null) {
			if (container != null) {
				// A view can have only one parent; taking it out of the old one keeps addView from
				// throwing.
				ViewGroup vg = (ViewGroup)view.getParent();
				if(vg != null) {
					vg.removeView(view);
				} 
				container.addView(view);
			}
			FormItemViewHolder holder = (FormItemViewHolder) view.getTag();
			DisplayMetrics dm = new DisplayMetrics();  
			// The version code is parsed again from this page's server address and stored in the
			// static that ContentFormFragment and PageLoadListener read.
			ContentFormFragment.pageIndex = AppUtils.parseVersionCode(holder.info.serverAddress);
			String version ="version:"+ContentFormFragment.pageIndex;
			// Below 6234 the web view fills its parent. From 6234 up, the size depends on the
			// Android release: wrap height before KitKat, wrap both on KitKat, fill after. Each of
			// these branches also clears the touched flag.
			if(ContentFormFragment.pageIndex < 6234){
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
	            holder.webView.setLayoutParams(params);
			}else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
				ContentFormFragment.mIsOnTouched = false;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.webView.setLayoutParams(params);	
			}else if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
				ContentFormFragment.mIsOnTouched = false;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				holder.webView.setLayoutParams(params);	
			}else{
				ContentFormFragment.mIsOnTouched = false;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				holder.webView.setLayoutParams(params);	
			}
			fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		} else {
			view = LayoutInflater.from(fragment.activity).inflate(R.layout.view_form_item, null);
			
			FormItemViewHolder holder = new FormItemViewHolder(fragment);
			view.setTag(holder);

			holder.info = new FormViewState(fragment);
			holder.info.form = (Form) fragment.formSource.getItem(position);
			holder.info.siteCode = fragment.formSource.getSiteCodeAt(position);
			holder.info.serverAddress = fragment.formSource.getSiteVersionFor(position);
			// A form with no site version falls back to the ServerVersion saved in the
			// "_flower_setting" preferences, or the empty string if none is saved.
			if(holder.info.serverAddress == null || holder.info.serverAddress == "" || holder.info.serverAddress.equals("")){
				if (prefs == null) {
					prefs = fragment.activity.getSharedPreferences("_flower_setting", Context.MODE_PRIVATE);
				}
				holder.info.serverAddress = prefs.getString("ServerVersion", "");
			}
			// Keeps this page's own version code, which the approver-block check below uses.
			holder.info.stateIndex = AppUtils.parseVersionCode(holder.info.serverAddress); 

			holder.webView = (MyWebView) view.findViewById(R.id.webView);
			holder.scrollView = (BorderScrollView) view.findViewById(R.id.scrollView);
			
		
			WebSettings settings = holder.webView.getSettings();
			// Exposes MyApp to page JavaScript under the name "MyApp", which PageLoadListener's
			// injected call relies on.
			holder.webView.addJavascriptInterface(new MyApp(), MyApp.class.getSimpleName());
			holder.webView.setWebViewClient(fragment.webViewClient); 
			
			// These statics point to the most recently built page, which need not be the page on
			// screen.
			ContentFormFragment.webView = holder.webView;
			ContentFormFragment.formActivity = fragment.activity;
			
			settings.setJavaScriptEnabled(true);
			// Pages load from the network each time instead of from the web view cache.
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			
			ContentFormFragment.pageIndex = AppUtils.parseVersionCode(holder.info.serverAddress);
			// Below 6234: wide viewport and overview mode, with no zoom. From 6234 up: zoom, with
			// viewport and overview on only from KitKat, and a size listener that asks the page
			// for its height.
			if(ContentFormFragment.pageIndex < 6234){
				settings.setUseWideViewPort(true);
				settings.setLoadWithOverviewMode(true);
				settings.setSupportZoom(false);
				settings.setBuiltInZoomControls(false);
			}else{
				settings.setSupportZoom(true);
				settings.setBuiltInZoomControls(true); 
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
					settings.setUseWideViewPort(false);
					settings.setLoadWithOverviewMode(false);
				}else{
					settings.setUseWideViewPort(true);
					settings.setLoadWithOverviewMode(true);
				}
				holder.webView.setSizeChangeListener(new PageLoadListener(this,holder));
			} 
					
		
			holder.scrollView.setOnTouchListener(new NoOpTouchListener(this));
			holder.webView.setOnTouchListener(new PinchTouchListener(this, holder));
			
			holder.approverContainer = (LinearLayout) view.findViewById(R.id.approverContainer);
			// The approver block is hidden for version 6231 or lower unless the site code is
			// "Local"; for example, 6231 on a remote site hides it and 6232 shows it.
			if (6231 >= holder.info.stateIndex && !holder.info.siteCode.equals("Local")) {
				holder.approverContainer.setVisibility(View.GONE);
			} else {
				holder.approverContainer.setVisibility(View.VISIBLE);
			}
			
			holder.listView = (LinearLayoutForListView) view.findViewById(R.id.approverListView);
			holder.listView.setChildClickListener(clickListener);
			
			// Cached under its key, so later instantiateItem calls reattach this view instead of
			// inflating a new one.
			viewCache.put(keyFor(position), view);
			if (container != null)
				container.addView(view);
			
		}
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page's view is also its key object, because instantiateItem returns the view
		// itself.
		return view == object;
	}
	
}
