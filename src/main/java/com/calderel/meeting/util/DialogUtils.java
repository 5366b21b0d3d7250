/*
 * Static factories that inflate a fixed layout into a Dialog or AlertDialog, set its title text,
 * cancel behavior and button listeners, and return it without showing it, so the caller calls
 * show. Most take one View.OnClickListener shared by two buttons, which the caller must tell apart
 * by view id. Only createChatOrCallDialog routes each button to its own method, through
 * DialogClickListener.
 */
package com.calderel.meeting.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calderel.meeting.R;

/*
此工具类主要用于提供一些常用的，并且模式一样的UI界面
*/
public class DialogUtils {

	/**
	 * Starts the frame animation before returning; the drawable of loading_img must be an
	 * AnimationDrawable or the cast throws. The content is the dialog_view RelativeLayout found
	 * inside the inflated view, not the inflated root. Back dismisses the dialog, an outside touch
	 * does not.
	 */
	public static Dialog createLoadingDialog(Context context, String msg) {
		Log.e("create-->","createLoadingDialog");
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.loading_view, null);// 得到加载view
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.loading_img);
		TextView tipTextView = (TextView) v.findViewById(R.id.loading_txt);// 提示文字
		// 加载动画
		AnimationDrawable anim = (AnimationDrawable) spaceshipImage.getDrawable();
		anim.start();
		tipTextView.setText(msg);// 设置加载信息

		Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);// 创建自定义样式dialog

		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		return loadingDialog;

	}

	/**
	 * Shows the fixed dialog_loding_min layout; back dismisses it, an outside touch does not.
	 */
	public static Dialog createMinLoadingDialog(Context activity, String message) {
		Dialog dialog = new Dialog(activity, R.style.default_dialog_style);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_loding_min, null);
		dialog.setContentView(contentView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * cancel_btn and commit_btn share the one listener, so it must switch on the clicked view's
	 * id; back closes the dialog, an outside touch does not.
	 */
	public static Dialog createExitDialog(Context activity, String title, View.OnClickListener clickListener){
		Dialog dialog = new Dialog(activity, R.style.default_dialog_style);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);
		dialog.setContentView(contentView);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		TextView titleTv = (TextView)contentView.findViewById(R.id.tv_title);
		titleTv.setText(title);
		Button centerBtn = (Button)contentView.findViewById(R.id.cancel_btn);
		Button commitBtn = (Button)contentView.findViewById(R.id.commit_btn);
		centerBtn.setOnClickListener(clickListener);
		commitBtn.setOnClickListener(clickListener);
		return dialog;
	}

	/**
	 * Uses the default dialog theme with a transparent window background, so only the
	 * dialog_if_join layout's own drawing shows. Neither back nor an outside touch closes it, so a
	 * button handler has to dismiss it.
	 */
	public static Dialog createJoinDialog(Context activity, String title, View.OnClickListener clickListener){
		Dialog dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_if_join, null);
		dialog.setContentView(contentView);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView titleTv = (TextView)contentView.findViewById(R.id.tv_title);
		titleTv.setText(title);
		Button centerBtn = (Button)contentView.findViewById(R.id.center_btn);
		Button commitBtn = (Button)contentView.findViewById(R.id.commit_btn);
		centerBtn.setOnClickListener(clickListener);
		commitBtn.setOnClickListener(clickListener);
		return dialog;
	}

	/**
	 * commit_btn text is set to 确定 whatever the layout says; back closes the dialog, an outside
	 * touch does not.
	 */
	public static Dialog createTitleButtonDialog(Context activity, String title, View.OnClickListener clickListener){
		Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_base_with_button, null);
		dialog.setContentView(contentView);
		TextView titleTv = (TextView)contentView.findViewById(R.id.title);
		titleTv.setText(title);
		Button centerBtn = (Button)contentView.findViewById(R.id.cancel_btn);
		Button commitBtn = (Button)contentView.findViewById(R.id.commit_btn);
		commitBtn.setText("确定");
		centerBtn.setOnClickListener(clickListener);
		commitBtn.setOnClickListener(clickListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The only listener-taking dialog here that closes on an outside touch as well as on back.
	 */
	public static Dialog createPhotoSelectDialog(Context activity, View.OnClickListener clickListener){
		Dialog dialog = new Dialog(activity, R.style.MyDialogStyle);
		View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_select_photo, null);
		dialog.setContentView(contentView);
		Button centerBtn = (Button)contentView.findViewById(R.id.btn_take_photo);
		Button commitBtn = (Button)contentView.findViewById(R.id.btn_scan_photo);
		centerBtn.setOnClickListener(clickListener);
		commitBtn.setOnClickListener(clickListener);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	/**
	 * btn_chat is set to GONE, so only btn_call, wired to clickLeft, is visible. The dialog is
	 * held in a final local so the click handlers can pass it to the listener.
	 */
	public static AlertDialog createChatOrCallDialog(Context context,final DialogClickListener listener){
		Log.i("Contacts","createChatDialog");
		final AlertDialog dialog;
		View view = View.inflate(context, R.layout.dialog_chat_or_call, null);
		Button btn_call = (Button) view.findViewById(R.id.btn_call);
		Button btn_chat = (Button) view.findViewById(R.id.btn_chat);
		btn_chat.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		dialog = builder.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		btn_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.clickLeft(dialog);
			}
		});
		btn_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.clickRight(dialog);
			}
		});
		return dialog;
	}

	/**
	 * Receives the dialog so the implementer can dismiss it; clickLeft comes from the call button,
	 * clickRight from the chat button.
	 */
	public interface DialogClickListener {
		public void clickLeft(Dialog dialog);
		public void clickRight(Dialog dialog);
	}


}
