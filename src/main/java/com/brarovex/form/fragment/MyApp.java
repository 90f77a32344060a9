/*
 * JavaScript bridge: a positive page height, scaled by 0.35 and screen density, is stored, and a
 * resize is posted to the activity's handler.
 */
package com.brarovex.form.fragment;

import android.webkit.JavascriptInterface;

//JS调用本地java方法
public  class MyApp{
    public static int mMeasuredHeight;
   
    
    @JavascriptInterface
    public void resize(float height) {
			if(height >0){
				int h = (int) (height * 0.35 * ContentFormFragment.density);
				mMeasuredHeight = h;
				ContentFormFragment.formActivity.getHandler().post(new LayoutResizeRunnable(this, height));
			}
			
    	}

}
