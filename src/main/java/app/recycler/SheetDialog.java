/*
 * Shows an inflated layout as a bottom sheet inside a full-screen, undimmed, transparent Dialog,
 * over a CoordinatorLayout backdrop that darkens as the sheet slides in. The sheet starts hidden;
 * show() opens the dialog and then posts collapse(), which moves the sheet to expanded. Hiding the
 * sheet, by dragging, by tapping the backdrop or through expand(), dismisses the dialog when
 * dismissable is true and springs the sheet back to expanded otherwise. dismissListener is called
 * on every hide, in both cases.
 */
package app.recycler;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gpshopper.boohooman.R;

import app.ui.ActiveCheckable;
import app.ui.ContextUtils;
import androidx.core.content.ContextCompat;

public class SheetDialog {
	public final Dialog dialog;
	public DialogInterface.OnDismissListener dismissListener = null;
	public boolean dismissable = true;
	public View contentView = null;

	public SheetDialog(Activity activity, @LayoutRes int layoutId, @StyleRes int themeId) {
		// setStatusBarColor needs API 21, so onSlide tints the status bar only when this is true.
		final boolean transparent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
		dialog = new Dialog(activity, themeId);
		final Window window = dialog.getWindow();
		if (window != null) {
			// With no system dim, the backdrop colour set in onSlide is the only shading.
			window.setDimAmount(0);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		contentView = activity.getLayoutInflater().inflate(layoutId, null);
		contentView.setBackgroundColor(ContextCompat.getColor(activity, R.color.dialogBackground));
		final CoordinatorLayout background = new CoordinatorLayout(activity);
		background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		final BottomSheetBehavior<?> behavior = new BottomSheetBehavior<>();
		behavior.setSkipCollapsed(true);
		behavior.setHideable(true);
		// Starting hidden lets the later expand in show() bring the sheet up from off screen.
		behavior.setState(BottomSheetBehavior.STATE_HIDDEN);

		background.setBackground(null);
		final CoordinatorLayout.LayoutParams coordinatorParams = new CoordinatorLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT
		);
		coordinatorParams.setBehavior(behavior);
		// These params carry the behavior, and this is how BottomSheetBehavior.from(contentView)
		// finds it later; from throws if the view's params are not CoordinatorLayout params with a
		// behavior.
		contentView.setLayoutParams(coordinatorParams);
		background.addView(contentView);
		background.setOnClickListener(this::onBackgroundClick);

		behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
			@Override
			public void onStateChanged(View bottomSheet, int newState) {
				if (newState == BottomSheetBehavior.STATE_HIDDEN) {
					if (dismissable) {
						dialog.dismiss();
					}
					else {
						// When the sheet is not dismissable, a hide is undone by expanding it
						// again, yet the listener below still runs.
						behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
					}
					if (dismissListener != null) {
						dismissListener.onDismiss(dialog);
					}
				}
			}

			@Override
			public void onSlide(View bottomSheet, float slideOffset) {
				// fades the backdrop alpha from 0 to 153 as the sheet slides in
				final float offset = scaleRange(slideOffset, 0f, 1f, 0f, 153f);
				// The cast truncates: a slide offset of 0.5 scales to 76.5 and gives alpha 76 over
				// the RGB of the modal_bg colour.
				final int alpha = (int)offset, modalBackground = ContextCompat.getColor(activity, R.color.modal_bg);
				int color = Color.argb(alpha, Color.red(modalBackground), Color.green(modalBackground), Color.blue(modalBackground));
				if (transparent && window != null) {
					window.setStatusBarColor(color);
				}
				background.setBackgroundColor(color);
			}
		});

		dialog.setContentView(background);
		BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_HIDDEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog.create();
		}
	}

	private void onBackgroundClick(View sender) {
		if (dismissable) {
			BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_HIDDEN);
		}
	}

	public final float scaleRange(float srcValue, float srcStart, float srcFinish, float dstStart, float dstFinish) {
		// Maps srcValue linearly from one range to another; equal srcStart and srcFinish divide by
		// zero and yield infinity or NaN.
		return dstStart + (dstFinish - dstStart) * ((srcValue - srcStart) / (srcFinish - srcStart));
	}

	private void collapse() {
		BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_EXPANDED);
	}

	public void expand() {
		// Setting dismissable first means the hide below always ends in dialog.dismiss() through
		// the state callback.
		dismissable = true;
		BottomSheetBehavior.from(contentView).setState(BottomSheetBehavior.STATE_HIDDEN);
	}

	public View getContentView() {
		return contentView;
	}

	public Dialog getDialog() {
		return dialog;
	}

	public SheetDialog setDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
		return this;
	}

	public SheetDialog show() {
		Activity activity = ContextUtils.Companion.findActivity(dialog.getContext());
		// Skips showing when the dialog is already visible, or when the hosting activity
		// implements ActiveCheckable and reports itself inactive.
		if (!dialog.isShowing() && (!(activity instanceof ActiveCheckable) || ((ActiveCheckable)activity).isActive())) {
			dialog.show();
			contentView.post(this::collapse);
		}
		return this;
	}
}
