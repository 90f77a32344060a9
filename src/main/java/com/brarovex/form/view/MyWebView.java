/*
 * A WebView for form pages whose constructors all run one setup that enables JavaScript, skips the
 * cache, hides the scroll bars and exposes two Java objects to page scripts. Its height comes from
 * static state in ContentFormFragment, which is read on each measure pass. On each move, touch
 * handling decides whether the parent may intercept the gesture. IllegalArgumentExceptions thrown
 * by the framework during touches are caught, and size changes are logged and passed to an
 * optional SizeChangeListener.
 */
package com.brarovex.form.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brarovex.form.fragment.ContentFormFragment;
import com.brarovex.form.fragment.MyAndroidInterface;
import com.brarovex.form.util.FormSource;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyWebView extends WebView {
	private SizeChangeListener sizeChangeListener;

	public MyWebView(final Context context) {
		super(context);
		initSettings();
	}

	public MyWebView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public MyWebView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public MyWebView(final Context context, final AttributeSet attrs, final int defStyle, final boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
		initSettings();
	}

	private void initSettings() {
		final WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setSaveFormData(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Page scripts reach these objects under the names AndriodInterface and FormSource, so
		// those strings must match what the page calls.
		this.addJavascriptInterface(new MyAndroidInterface(), "AndriodInterface");
		this.addJavascriptInterface(new FormSource(), "FormSource");
		this.setHorizontalScrollBarEnabled(false);
		this.setVerticalScrollBarEnabled(false);
	}

	public final void setSizeChangeListener(final SizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		// Returns true whenever the super call completes, whatever it returned, and false only
		// when it throws.
		boolean isIntercept = false;
		try {
			super.onInterceptTouchEvent(ev);
			isIntercept = true;
		} catch (IllegalArgumentException x) {
		}
		return isIntercept;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		final int mode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height;
		// Width keeps the spec size under AT_MOST or EXACTLY and otherwise falls back to 1080. For
		// example, an UNSPECIFIED spec gives a width of 1080.
		width = mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY ? width : 1080;
		height = ContentFormFragment.mMeasuredHeight;
		// Before any touch, the stored height is passed to super as the height argument on both
		// API branches. After a touch, a nonzero spec below KitKat gets normal measurement, and
		// every other case fixes the size at width by mMeasuredHeight.
		if (!ContentFormFragment.mIsOnTouched) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				super.onMeasure(widthMeasureSpec, height);
			} else {
				super.onMeasure(widthMeasureSpec, height);
			}
		} else {
			if (heightMeasureSpec != 0) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					super.onMeasure(widthMeasureSpec, heightMeasureSpec);
					return;
				}
			} else {
			}
			this.setMeasuredDimension(width, ContentFormFragment.mMeasuredHeight);
		}
	}

	@Override
	protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Log.i("mywebview", "w, h, oldw, oldh: " + this + ": " + w + ", " + h + ", " + oldw + ", " + oldh);
		if (sizeChangeListener != null) {
			sizeChangeListener.onResize();
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {
		boolean isTouch = true;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			final int scrollY = getScrollY();// 获取当前垂直滚动的位置
			final int height = getHeight();// 获取视图的高度
			final int scrollHeigh = getMeasuredHeight();// 获取mywebview的测量高度
			// requestDisallowInterceptTouchEvent(true)表示不允许拦截事件
			// requestDisallowInterceptTouchEvent(false)表示允许拦截事件
			this.requestDisallowInterceptTouchEvent(false);
			// The break skips the position and scale checks below, so a two-finger move always
			// keeps the parent out.
			if (ev.getPointerCount() == 2) {
				// 双指触摸时不需要父类拦截触屏事件
				this.requestDisallowInterceptTouchEvent(true);
				break;
			}
			if (getScrollY() == 0) {
				// 当前mywebview已经滑动到了顶端！
				this.requestDisallowInterceptTouchEvent(true);
			} else if (scrollY + height == scrollHeigh) {
				// 子view滑动到了底端！
			} else {
				final String scalse = "scalse:" + getScale();// 获取webview的缩放率
				this.requestDisallowInterceptTouchEvent(true);
			}
			// This check runs last and overrides the position checks. At scale 1.0 with scrollY 0,
			// the parent is first disallowed and then allowed again here, so only above 2.75 does
			// a top or mid-page position keep the parent out.
			if (getScale() <= 2.75) {
				// mywebview缩放到2.75倍及以下时允许父类拦截触屏事件
				this.requestDisallowInterceptTouchEvent(false);
				break;
			}
		}
		// Every action still reaches super, and the result is true unless super throws
		// IllegalArgumentException.
		try {
			super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			isTouch = false;
		}
		return isTouch;
	}
}
