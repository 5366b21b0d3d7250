/*
 * Hides the soft keyboard, either through a given view's window or through the activity's focused
 * view.
 */
package com.calderel.meeting.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	public static void hideKeyboard(View view){
		InputMethodManager mInputMethodManager = (InputMethodManager) view
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 当输入法为打开状态时
        if (mInputMethodManager.isActive()){
            mInputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
	}

	/**
	 * Does nothing when no view has focus, since the hide call needs a focused window's token;
	 * HIDE_NOT_ALWAYS skips hiding a keyboard that was forced open.
	 */
	public static void hideKeyboardInActivity(Activity activity){
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		// 没有获得焦点的view时无需隐藏
		if(imm.isActive() && focus != null){
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
