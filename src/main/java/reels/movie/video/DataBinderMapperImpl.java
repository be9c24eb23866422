/*
 * Turns an inflated layout's root view into the matching generated binding object, and answers the
 * lookups a data-binding runtime asks of a mapper. A layout resource id is first translated
 * through INTERNAL_LAYOUT_ID_LOOKUP into an index from 1 to 18. getDataBinder then reads the root
 * view's tag, checks it against the string expected for that index and constructs one binding
 * class. getLayoutId and convertBrIdToString read the two nested static tables, which are filled
 * once in static initializers. collectDependencies returns two further mapper instances.
 */
package reels.movie.video;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.StringHelper;

import app.ui.binding.RecordListBindingImpl;
import app.ui.binding.DownloadListBindingImpl;
import app.ui.binding.RootLayoutBindingImpl;
import app.ui.binding.RefreshListBindingImpl;
import app.ui.binding.VideoThumbBindingImpl;
import app.ui.binding.BottomNavBindingImpl;
import app.ui.binding.SmartRefreshBindingImpl;
import app.ui.binding.MineSettingsBindingImpl;
import app.ui.binding.TabPagerBindingImpl;
import app.ui.binding.HomeListBindingImpl;
import app.ui.binding.SearchTabBindingImpl;
import app.ui.binding.ViewPagerFrameBinding;
import app.ui.binding.RootConstraintBinding;
import app.ui.binding.VideoDetailBindingImpl;
import app.ui.binding.SearchBindingImpl;
import app.ui.binding.ListScreenBinding;
import app.ui.binding.SimpleScreenBinding;
import app.ui.binding.SettingsBindingImpl;

/**
 * Apart from reading the static tables, no method keeps state, so one instance can serve any
 * number of lookups in any order.
 */
public class DataBinderMapperImpl  extends DataBinderMapper {
	/**
	 * Indices start at 1, not 0, because SparseIntArray.get returns 0 for an absent key, and
	 * getDataBinder treats 0 as not one of these layouts.
	 */
	private static final int LAYOUT_ACTIVITYDEVELOP = 1;
	private static final int LAYOUT_ACTIVITYDOWNLOAD = 2;
	private static final int LAYOUT_ACTIVITYDOWNLOADEPISODE = 3;
	private static final int LAYOUT_ACTIVITYEBOOK = 4;
	private static final int LAYOUT_ACTIVITYFAVORITE = 5;
	private static final int LAYOUT_ACTIVITYLOCALVODPLAY = 6;
	private static final int LAYOUT_ACTIVITYMAIN = 7;
	private static final int LAYOUT_ACTIVITYNORMALPLAY = 8;
	private static final int LAYOUT_ACTIVITYPLAY = 9;
	private static final int LAYOUT_ACTIVITYRECORD = 10;
	private static final int LAYOUT_ACTIVITYSEARCH = 11;
	private static final int LAYOUT_ACTIVITYSPLASH = 12;
	private static final int LAYOUT_ACTIVITYSUBSCRIBE = 13;
	private static final int LAYOUT_FRAGMENTHOME = 14;
	private static final int LAYOUT_FRAGMENTHOMEITEM = 15;
	private static final int LAYOUT_FRAGMENTMINE = 16;
	private static final int LAYOUT_FRAGMENTREPOSITORY = 17;
	private static final int LAYOUT_FRAGMENTREPOSITORYITEM = 18;
	// Maps layout resource ids to the internal binding indices used by getDataBinder.
	public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(18);
	static {
		// Each entry pairs a resource id with one index, and every index stored here has a
		// matching case in the switch of getDataBinder.
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_develop, LAYOUT_ACTIVITYDEVELOP);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download, LAYOUT_ACTIVITYDOWNLOAD);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_download_episode, LAYOUT_ACTIVITYDOWNLOADEPISODE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ebook, LAYOUT_ACTIVITYEBOOK);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_favorite, LAYOUT_ACTIVITYFAVORITE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_vod_play, LAYOUT_ACTIVITYLOCALVODPLAY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_normal_play, LAYOUT_ACTIVITYNORMALPLAY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record, LAYOUT_ACTIVITYRECORD);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_subscribe, LAYOUT_ACTIVITYSUBSCRIBE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_item, LAYOUT_FRAGMENTHOMEITEM);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repository, LAYOUT_FRAGMENTREPOSITORY);
		INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_repository_item, LAYOUT_FRAGMENTREPOSITORYITEM);
	}
	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
		// For example, passing R.layout.activity_main yields 7, which selects the
		// BottomNavBindingImpl case, while an id not put in the static block yields 0.
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		// Only indices above zero reach the tag check, so views from unknown layouts never have
		// their tags read.
		if(localizedLayoutId > 0) {
			final Object tag = view.getTag();
			// The tag is required before any case is chosen, so a missing tag aborts with a
			// RuntimeException instead of a null result.
			if(tag == null) {
				throw new RuntimeException(StringHelper.combine("", ""));
			}
			switch(localizedLayoutId) {
				case  LAYOUT_ACTIVITYDEVELOP: {
					// The tag must equal the string built for this case; a tag of another type, or
					// a string with other content, fails the comparison.
					if(StringHelper.combine("", "").equals(tag)) {
						return new SettingsBindingImpl(component, view);
					}
					// The rejected tag is appended to the message, so the failing view's tag shows
					// in the exception text.
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYDOWNLOAD: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new RecordListBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYDOWNLOADEPISODE: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new DownloadListBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYEBOOK: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new RootLayoutBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYFAVORITE: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new RefreshListBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYLOCALVODPLAY: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new VideoThumbBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYMAIN: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new BottomNavBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYNORMALPLAY: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new VideoDetailBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYPLAY: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new ViewPagerFrameBinding(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYRECORD: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new ListScreenBinding(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYSEARCH: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new SearchBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYSPLASH: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new RootConstraintBinding(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_ACTIVITYSUBSCRIBE: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new SimpleScreenBinding(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_FRAGMENTHOME: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new SearchTabBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_FRAGMENTHOMEITEM: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new SmartRefreshBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_FRAGMENTMINE: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new MineSettingsBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_FRAGMENTREPOSITORY: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new TabPagerBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
				case  LAYOUT_FRAGMENTREPOSITORYITEM: {
					if(StringHelper.combine("", "").equals(tag)) {
						return new HomeListBindingImpl(component, view);
					}
					throw new IllegalArgumentException(StringHelper.combine("", "") + tag);
				}
			}
		}
		// Reached only for layout ids absent from the lookup table, because each of the 18 cases
		// either returns or throws.
		return null;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
		// A null or empty array gives null without consulting the lookup, which keeps the views[0]
		// access below in range.
		if(views == null || views.length == 0) {
			return null;
		}
		int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
		// For a known layout only the first view's tag is checked, and a null tag throws just as
		// in the single-view overload.
		if(localizedLayoutId > 0) {
			final Object tag = views[0].getTag();
			if(tag == null) {
				throw new RuntimeException(StringHelper.combine("", ""));
			}
		}
		// Every path that does not throw ends here, so this overload returns null for known and
		// unknown layouts alike and never constructs a binding.
		return null;
	}

	@Override
	public int getLayoutId(String tag) {
		// A null tag is answered with 0 before the HashMap lookup.
		if (tag == null) {
			return 0;
		}
		// The map holds boxed Integers, and a missing key gives null, which the next line turns
		// into 0 instead of unboxing it and throwing a NullPointerException.
		Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
		return tmpVal == null ? 0 : tmpVal;
	}

	@Override
	public String convertBrIdToString(int localId) {
		// SparseArray.get returns null for any id other than the two stored keys 0 and 1, so
		// callers receive null, not an exception, for an unknown id.
		return InnerBrLookup.sKeys.get(localId);
	}

	@Override
	public List<DataBinderMapper> collectDependencies() {
		// A new list with room for its two entries is built on each call, so a caller may keep or
		// change it without affecting the result of later calls.
		ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
		// Both dependency mappers are fresh instances on every call, and the order of these adds
		// is the order of the returned list.
		result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
		result.add(new com.welbelor.base.DataBinderMapperImpl());
		return result;
	}

	public abstract static class InnerBrLookup {
		/**
		 * Sized for the two entries added below, whose keys are the local ids that
		 * convertBrIdToString accepts.
		 */
		public static final SparseArray<String> sKeys = new SparseArray<String>(2);
		static {
			// Both strings are built once when the class is initialized, and the class is
			// abstract, serving only to hold this static table.
			sKeys.put(0, StringHelper.combine("", ""));
			sKeys.put(1, StringHelper.combine("", ""));
		}
	}

	public abstract static class InnerLayoutIdLookup {
		/**
		 * Keys are tag strings and values are layout resource ids, the reverse direction of
		 * INTERNAL_LAYOUT_ID_LOOKUP, and getLayoutId reads this map.
		 */
		public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);
		static {
			// Eighteen puts mirror the eighteen entries of INTERNAL_LAYOUT_ID_LOOKUP, and because
			// HashMap.put replaces an existing key, entries built from equal strings leave only
			// the last resource id put under that key.
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_develop);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_download);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_download_episode);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_ebook);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_favorite);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_local_vod_play);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_main);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_normal_play);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_play);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_record);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_search);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_splash);
			sKeys.put(StringHelper.combine("", ""), R.layout.activity_subscribe);
			sKeys.put(StringHelper.combine("", ""), R.layout.fragment_home);
			sKeys.put(StringHelper.combine("", ""), R.layout.fragment_home_item);
			sKeys.put(StringHelper.combine("", ""), R.layout.fragment_mine);
			sKeys.put(StringHelper.combine("", ""), R.layout.fragment_repository);
			sKeys.put(StringHelper.combine("", ""), R.layout.fragment_repository_item);
		}
	}
}
