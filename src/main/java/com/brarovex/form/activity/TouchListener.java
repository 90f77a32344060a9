/*
 * Callback that BaseActivity hands every touch event to; its boolean result is ignored there.
 */
package com.brarovex.form.activity;

import android.view.MotionEvent;

public abstract interface TouchListener
{
  public abstract boolean onTouch(MotionEvent event);
}
