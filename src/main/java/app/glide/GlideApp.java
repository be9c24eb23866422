/*
 * Entry point: casts Glide's manager for a context to AppRequestManager for typed chaining.
 */
package app.glide;

import android.content.Context;

public abstract class GlideApp {
	public static AppRequestManager with(Context context) {
		return (AppRequestManager) com.bumptech.glide.Glide.with(context);
	}
}
