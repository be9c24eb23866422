/*
 * Narrows the return type of RequestBuilder's chainable option and load methods to
 * AppRequestBuilder, so call chains keep this type without casts at each step. Each override only
 * delegates to the superclass and casts its result; no state is added, so every option lives in
 * inherited fields. The casts hold only when the superclass returns this builder or a copy of its
 * runtime class. Instances come from AppRequestManager.as, which asBitmap, asDrawable and
 * loadString also reach.
 */
package app.glide;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

// Extension of RequestBuilder.


public class AppRequestBuilder extends RequestBuilder implements Cloneable {


	/**
	 * requestTracker is the owning manager; transcodeClass fixes the resource type the finished
	 * request delivers.
	 */
	public AppRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestTracker, Class transcodeClass, Context context) {
		super(glide, requestTracker, transcodeClass, context);
	}

	@Override
	public AppRequestBuilder sizeMultiplier(float value) {
		return (AppRequestBuilder) super.sizeMultiplier(value);
	}

	@Override
	public AppRequestBuilder centerCrop() {
		return (AppRequestBuilder) super.centerCrop();
	}

	@Override
	public AppRequestBuilder placeholder(int value) {
		return (AppRequestBuilder) super.placeholder(value);
	}

	@Override
	public AppRequestBuilder load(Object model) {
		return (AppRequestBuilder) super.load(model);
	}

	@Override
	public AppRequestBuilder load(String string) {
		return (AppRequestBuilder) super.load(string);
	}

	@Override
	public AppRequestBuilder centerInside() {
		return (AppRequestBuilder) super.centerInside();
	}

	@Override
	public AppRequestBuilder fitCenter() {
		return (AppRequestBuilder) super.fitCenter();
	}

	@Override
	public AppRequestBuilder circleCrop() {
		return (AppRequestBuilder) super.circleCrop();
	}

	@Override
	public AppRequestBuilder override(int width, int height) {
		return (AppRequestBuilder) super.override(width, height);
	}

	@Override
	public AppRequestBuilder error(int value) {
		return (AppRequestBuilder) super.error(value);
	}

	@Override
	public AppRequestBuilder set(Option key, Object value) {
		return (AppRequestBuilder) super.set(key, value);
	}

	@Override
	public AppRequestBuilder signature(Key value) {
		return (AppRequestBuilder) super.signature(value);
	}

	@Override
	public AppRequestBuilder skipMemoryCache(boolean flag) {
		return (AppRequestBuilder) super.skipMemoryCache(flag);
	}

	@Override
	public AppRequestBuilder priority(Priority value) {
		return (AppRequestBuilder) super.priority(value);
	}

	@Override
	public AppRequestBuilder useAnimationPool(boolean flag) {
		return (AppRequestBuilder) super.useAnimationPool(flag);
	}

	@Override
	public AppRequestBuilder transform(Transformation value) {
		return (AppRequestBuilder) super.transform(value);
	}

	@Override
	public AppRequestBuilder downsample(DownsampleStrategy value) {
		return (AppRequestBuilder) super.downsample(value);
	}

	@Override
	public AppRequestBuilder diskCacheStrategy(DiskCacheStrategy value) {
		return (AppRequestBuilder) super.diskCacheStrategy(value);
	}

	@Override
	public AppRequestBuilder clone() {
		return (AppRequestBuilder) super.clone();
	}

	@Override
	public AppRequestBuilder listener(RequestListener value) {
		return (AppRequestBuilder) super.listener(value);
	}

	@Override
	public AppRequestBuilder apply(BaseRequestOptions option) {
		return (AppRequestBuilder) super.apply(option);
	}

	@Override
	public AppRequestBuilder decode(Class resourceClass) {
		return (AppRequestBuilder) super.decode(resourceClass);
	}
}
