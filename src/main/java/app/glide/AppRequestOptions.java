/*
 * Narrows the return type of RequestOptions' chainable methods to AppRequestOptions, so option
 * chains built from it keep this type. Each override delegates to the superclass and casts the
 * result; no fields are added and the class is final, so the type cannot be widened by further
 * subclasses. The casts rely on the superclass returning this instance or a copy of its own
 * runtime class. AppRequestManager.setRequestOptions turns any plain options into this type
 * through apply on a fresh instance.
 */
package app.glide;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Priority;

// Extension of RequestOptions.
public final class AppRequestOptions extends RequestOptions implements Cloneable {


	@Override
	public AppRequestOptions apply(BaseRequestOptions option)
	{
		// Copies the settings of the given options onto this one; this is how a plain
		// RequestOptions gains the narrower type.
		return (AppRequestOptions) super.apply(option);
	}

	@Override
	public AppRequestOptions useAnimationPool(boolean flag)
	{
		return (AppRequestOptions) super.useAnimationPool(flag);
	}

	@Override
	public AppRequestOptions transform(Transformation value)
	{
		return (AppRequestOptions) super.transform(value);
	}

	@Override
	public AppRequestOptions decode(Class resourceClass)
	{
		return (AppRequestOptions) super.decode(resourceClass);
	}

	@Override
	public AppRequestOptions diskCacheStrategy(DiskCacheStrategy value)
	{
		return (AppRequestOptions) super.diskCacheStrategy(value);
	}

	@Override
	public AppRequestOptions downsample(DownsampleStrategy value)
	{
		return (AppRequestOptions) super.downsample(value);
	}

	@Override
	public AppRequestOptions placeholder(int value)
	{
		return (AppRequestOptions) super.placeholder(value);
	}

	@Override
	public AppRequestOptions centerInside()
	{
		return (AppRequestOptions) super.centerInside();
	}

	@Override
	public AppRequestOptions fitCenter()
	{
		return (AppRequestOptions) super.fitCenter();
	}

	@Override
	public AppRequestOptions format(DecodeFormat value)
	{
		return (AppRequestOptions) super.format(value);
	}

	@Override
	public AppRequestOptions skipMemoryCache(boolean flag)
	{
		return (AppRequestOptions) super.skipMemoryCache(flag);
	}

	@Override
	public AppRequestOptions signature(Key value)
	{
		return (AppRequestOptions) super.signature(value);
	}

	@Override
	public AppRequestOptions priority(Priority value)
	{
		return (AppRequestOptions) super.priority(value);
	}

	@Override
	public AppRequestOptions set(Option key, Object value)
	{
		return (AppRequestOptions) super.set(key, value);
	}

	@Override
	public AppRequestOptions lock()
	{
		// Only the return type changes; what locking forbids afterwards is decided by the
		// superclass.
		return (AppRequestOptions) super.lock();
	}

	@Override
	public AppRequestOptions circleCrop()
	{
		return (AppRequestOptions) super.circleCrop();
	}

	@Override
	public AppRequestOptions override(int width, int height)
	{
		return (AppRequestOptions) super.override(width, height);
	}

	@Override
	public AppRequestOptions error(int value)
	{
		return (AppRequestOptions) super.error(value);
	}

	@Override
	public AppRequestOptions centerCrop()
	{
		return (AppRequestOptions) super.centerCrop();
	}

	@Override
	public AppRequestOptions sizeMultiplier(float value)
	{
		return (AppRequestOptions) super.sizeMultiplier(value);
	}

	@Override
	public AppRequestOptions clone()
	{
		// Object.clone preserves the runtime class, so the copy is still an AppRequestOptions.
		return (AppRequestOptions) super.clone();
	}

}
