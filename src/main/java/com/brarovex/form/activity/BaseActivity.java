/*
 * Base activity that sets context and tag on create and intercepts every touch before normal
 * dispatch. Each touch first goes to the TouchListener list in order. Then, on ACTION_DOWN, the
 * soft keyboard is hidden when an EditText has focus and the touch falls outside that view's
 * bounds in the window. The lifecycle overrides only call the superclass.
 */
package com.brarovex.form.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseActivity extends FragmentActivity {
  /**
   * Set to the activity itself in onCreate, so it is null before that.
   */
  protected Context context;
  /**
   * Simple name of the runtime class, for example "LoginSettingActivity" for that subclass, set in
   * onCreate.
   */
  protected String tag;
  private ArrayList<TouchListener> touchListeners = new ArrayList<TouchListener>(10);

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Listener return values are ignored, so every listener sees the event and dispatch continues
    // in any case.
    Iterator<TouchListener> iterator = this.touchListeners.iterator();
    while (iterator.hasNext())
      iterator.next().onTouch(event);
    // The check runs once per gesture.
    if (event.getAction() == MotionEvent.ACTION_DOWN)
    {
      // hide the soft keyboard when the touch lands outside the focused EditText
      View focusView = getCurrentFocus();
      boolean hideInput = false;
      if (focusView != null) {
        boolean isEditText = focusView instanceof EditText;
        hideInput = false;
        if (isEditText) {
          int[] location = new int[2];
          focusView.getLocationInWindow(location);
          int left = location[0];
          int top = location[1];
          int bottom = top + focusView.getHeight();
          int right = left + focusView.getWidth();
          // The bounds use strict comparisons, so a touch exactly on an edge counts as outside:
          // with left 100 and width 200, an x of 300 fails x < 300 and hides the keyboard.
          boolean afterLeft = event.getX() > left;
          hideInput = true;
          if (afterLeft) {
            boolean beforeRight = event.getX() < right;
            hideInput = true;
            if (beforeRight) {
              boolean belowTop = event.getY() > top;
              hideInput = true;
              if (belowTop) {
                boolean aboveBottom = event.getY() < bottom;
                hideInput = true;
                if (aboveBottom) {
                  hideInput = false;
                }
              }
            }
          }
        }
      }
      // Stays false when nothing is focused or when the focus is not an EditText.
      if (hideInput)
      {
        IBinder windowToken = focusView.getWindowToken();
        if (windowToken != null)
          ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
      }
    }
    // A copy made by MotionEvent.obtain goes through normal dispatch, and its result is returned.
    return super.dispatchTouchEvent(MotionEvent.obtain(event));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = this;
    this.tag = getClass().getSimpleName();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onStart()
  {
    super.onStart();
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }
}
