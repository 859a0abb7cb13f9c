/*
 * Builds a dialog from a layout resource. The Builder stores a title and two button texts with
 * their listeners. create() inflates the layout, fills in the title, wires both buttons and sets
 * the layout as the dialog's content. Nothing appears until the caller calls show() on the
 * returned dialog.
 */
package org.cocos2dx.javascript;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.aldavex.sdk.R;

/**
 * 自定义对话框：标题与确定、取消两个按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context, R.style.MyDialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			bindButton(dialog, (Button) layout.findViewById(R.id.positiveButton), positiveButtonText,
					R.string.ok, positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			bindButton(dialog, (Button) layout.findViewById(R.id.negativeButton), negativeButtonText,
					R.string.cancel, negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			dialog.setContentView(layout);
			return dialog;
		}

		// 按钮文字为空时显示默认文字
		private static void bindButton(final CustomDialog dialog, Button button, String text, int defaultText,
				final DialogInterface.OnClickListener listener, final int which) {
			// Both null and "" fall back to the resource: a positive button with no text shows
			// R.string.ok.
			if (text == null || text.length() == 0) {
				button.setText(defaultText);
			} else {
				button.setText(text);
			}
			// Each button needs a listener set before create, because the click handler calls it
			// without a check. Clicking does not dismiss the dialog, so the listener has to do
			// that.
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// which is BUTTON_POSITIVE or BUTTON_NEGATIVE, so one listener can serve both
					// buttons and tell them apart.
					listener.onClick(dialog, which);
				}
			});
		}
	}
}
