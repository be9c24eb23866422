package app.glide;

import load.Key;
import load.Option;
import load.Transformation;

import engine.DiskCacheStrategy;

import bitmap.DownsampleStrategy;

import request.BaseRequestOptions;
import request.RequestListener;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

// Extension of RequestBuilder.


public class AppRequestBuilder extends RequestBuilder implements Cloneable {


	/**
	 * AppRequestManager.as calls this with itself as requestTracker, so every builder it hands out
	 * is of this class.
	 */
	public AppRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestTracker, Class transcodeClass, Context context) {
		super(glide, requestTracker, transcodeClass, context);
	}

	/**
	 * Overrides only narrow the return type for chaining; each cast throws ClassCastException if
	 * super returns a builder of another class.
	 */
	@Override
	public AppRequestBuilder sizeMultiplier(float value) {
		return (AppRequestBuilder) super.sizeMultiplier(value);
	}

	@Override
	public AppRequestBuilder Oooo0o0() {
		return (AppRequestBuilder) super.Oooo0o0();
	}

	@Override
	public AppRequestBuilder OooO0oO(int value) {
		return (AppRequestBuilder) super.OooO0oO(value);
	}

	@Override
	public AppRequestBuilder load(Object model) {
		return (AppRequestBuilder) super.load(model);
	}

	/**
	 * Overridden apart from load(Object), since that override alone would leave load(String)
	 * returning a plain RequestBuilder.
	 */
	@Override
	public AppRequestBuilder load(String string) {
		return (AppRequestBuilder) super.load(string);
	}

	@Override
	public AppRequestBuilder Oooo0oO() {
		return (AppRequestBuilder) super.Oooo0oO();
	}

	@Override
	public AppRequestBuilder Oooo0o() {
		return (AppRequestBuilder) super.Oooo0o();
	}

	@Override
	public AppRequestBuilder Oooo0oo() {
		return (AppRequestBuilder) super.Oooo0oo();
	}

	@Override
	public AppRequestBuilder override(int width, int height) {
		return (AppRequestBuilder) super.override(width, height);
	}

	@Override
	public AppRequestBuilder OoooO0O(int value) {
		return (AppRequestBuilder) super.OoooO0O(value);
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
	public AppRequestBuilder OoooOoo(boolean flag) {
		return (AppRequestBuilder) super.OoooOoo(flag);
	}

	@Override
	public AppRequestBuilder priority(Priority value) {
		return (AppRequestBuilder) super.priority(value);
	}

	@Override
	public AppRequestBuilder OooooOo(boolean flag) {
		return (AppRequestBuilder) super.OooooOo(flag);
	}

	@Override
	public AppRequestBuilder Ooooo00(Transformation value) {
		return (AppRequestBuilder) super.Ooooo00(value);
	}

	@Override
	public AppRequestBuilder downsample(DownsampleStrategy value) {
		return (AppRequestBuilder) super.downsample(value);
	}

	@Override
	public AppRequestBuilder diskCacheStrategy(DiskCacheStrategy value) {
		return (AppRequestBuilder) super.diskCacheStrategy(value);
	}

	/**
	 * The cast needs super.clone to keep the runtime class, or it throws.
	 */
	@Override
	public AppRequestBuilder clone() {
		return (AppRequestBuilder) super.clone();
	}

	@Override
	public AppRequestBuilder Oooooo0(RequestListener value) {
		return (AppRequestBuilder) super.Oooooo0(value);
	}

	@Override
	public AppRequestBuilder apply(BaseRequestOptions option) {
		return (AppRequestBuilder) super.apply(option);
	}

	/**
	 * The class is raw, so nothing here checks it against the transcode class given to the
	 * constructor.
	 */
	@Override
	public AppRequestBuilder decode(Class resourceClass) {
		return (AppRequestBuilder) super.decode(resourceClass);
	}
}
