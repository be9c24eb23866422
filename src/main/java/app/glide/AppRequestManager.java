/*
 * Makes every builder and default option set this manager produces use the app's subclasses.
 * Builders are all made in as, and options are converted on the way in, so later casts to
 * AppRequestBuilder and AppRequestOptions hold.
 */
package app.glide;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;

import com.bumptech.glide.RequestManager;

public class AppRequestManager extends RequestManager {


	public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
		super(glide, lifecycle, treeNode, context);
	}

	// Wraps plain request options so that they are always AppRequestOptions.
	@Override
	public void setRequestOptions(RequestOptions requestOptions) {
		if (requestOptions instanceof AppRequestOptions) {
			super.setRequestOptions(requestOptions);
		}
		else {
			// Example: a plain RequestOptions with centerCrop is applied onto a fresh
			// AppRequestOptions, which then carries centerCrop under the narrower type.
			super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
		}
	}

	@Override
	public AppRequestBuilder asBitmap() {
		return (AppRequestBuilder) super.asBitmap();
	}

	@Override
	public AppRequestBuilder as(Class resourceClass) {
		// Single construction point; the superclass's asBitmap and asDrawable build through this
		// method, which is why their casts succeed.
		return new AppRequestBuilder(glide, this, resourceClass, context);
	}

	@Override
	public AppRequestBuilder asDrawable() {
		return (AppRequestBuilder) super.asDrawable();
	}

	public AppRequestBuilder loadString(String string) {
		// Goes through the superclass load, which builds via asDrawable and so via as above.
		return (AppRequestBuilder) super.load(string);
	}

}
