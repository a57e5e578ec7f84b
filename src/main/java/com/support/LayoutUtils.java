package com.support;

import android.content.Context;
import android.view.View;

/**
 * Window measures, and widths given for a 720-pixel-wide screen scaled to this one.
 */
public class LayoutUtils {
	/** A measure spec that lets view.measure() give the view its own size. */
	public static final int WRAP_CONTENT = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	private static Context context;

	/**
	 * This must be called before getWindowWidth or getPropWidth; both read this context.
	 */
	public static void setContext(Context c) {
		context = c;
	}

	public static int getWindowWidth() {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static float getPropWidth(int width) {
		// Example: 360 on a 1080-pixel-wide screen gives 360 * 1080 / 720 = 540.0.
		return width * getWindowWidth() / 720f;
	}
}
