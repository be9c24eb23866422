package app.glide;

import load.DecodeFormat;
import load.Key;
import load.Option;
import load.Transformation;

import engine.DiskCacheStrategy;

import bitmap.DownsampleStrategy;

import request.BaseRequestOptions;
import request.RequestOptions;

import com.bumptech.glide.Priority;

// Extension of RequestOptions.
public final class AppRequestOptions extends RequestOptions implements Cloneable {


	/**
	 * Every override here only narrows the return type so chained calls stay AppRequestOptions.
	 * Each cast throws ClassCastException if super returns another options class.
	 */
	@Override
	public AppRequestOptions apply(BaseRequestOptions option)
	{
		return (AppRequestOptions) super.apply(option);
	}

	@Override
	public AppRequestOptions OooooOo(boolean flag)
	{
		return (AppRequestOptions) super.OooooOo(flag);
	}

	@Override
	public AppRequestOptions Ooooo00(Transformation value)
	{
		return (AppRequestOptions) super.Ooooo00(value);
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
	public AppRequestOptions OooO0oO(int value)
	{
		return (AppRequestOptions) super.OooO0oO(value);
	}

	@Override
	public AppRequestOptions Oooo0oO()
	{
		return (AppRequestOptions) super.Oooo0oO();
	}

	@Override
	public AppRequestOptions Oooo0o()
	{
		return (AppRequestOptions) super.Oooo0o();
	}

	@Override
	public AppRequestOptions format(DecodeFormat value)
	{
		return (AppRequestOptions) super.format(value);
	}

	@Override
	public AppRequestOptions OoooOoo(boolean flag)
	{
		return (AppRequestOptions) super.OoooOoo(flag);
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

	/**
	 * Key and value are untyped, so nothing here checks that the value fits the option.
	 */
	@Override
	public AppRequestOptions set(Option key, Object value)
	{
		return (AppRequestOptions) super.set(key, value);
	}

	@Override
	public AppRequestOptions OooO0O0()
	{
		return (AppRequestOptions) super.OooO0O0();
	}

	@Override
	public AppRequestOptions Oooo0oo()
	{
		return (AppRequestOptions) super.Oooo0oo();
	}

	/**
	 * Width and height pass through unchecked; any range rules belong to the superclass.
	 */
	@Override
	public AppRequestOptions override(int width, int height)
	{
		return (AppRequestOptions) super.override(width, height);
	}

	@Override
	public AppRequestOptions OoooO0O(int value)
	{
		return (AppRequestOptions) super.OoooO0O(value);
	}

	@Override
	public AppRequestOptions Oooo0o0()
	{
		return (AppRequestOptions) super.Oooo0o0();
	}

	@Override
	public AppRequestOptions sizeMultiplier(float value)
	{
		return (AppRequestOptions) super.sizeMultiplier(value);
	}

	/**
	 * The cast needs super.clone to keep the runtime class; a copy made as a plain RequestOptions
	 * fails here.
	 */
	@Override
	public AppRequestOptions clone()
	{
		return (AppRequestOptions) super.clone();
	}

}
