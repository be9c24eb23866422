/*
 * Holds five derived values as Kotlin lazy properties on a singleton: four strings, each
 * concatenated from StringHelper.combine results, and one mutable list of such results. Each value
 * is built by its build method the first time its Lazy is read, and is then reused. As a result,
 * those combine calls run once per process. The four string getters on INSTANCE read and cast the
 * matching Lazy. No typed getter is defined for the list.
 */
package app.strings;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.StringHelper;

public final class StringLookup {
    /**
     * Single shared instance: the getters are instance methods, but the Lazy fields and build
     * methods are static, so every caller reaches the same cached values.
     */
    public static final StringLookup INSTANCE = new StringLookup();
    /**
     * LazyKt.lazy given only an initializer uses the synchronized mode, so concurrent first reads
     * still build the value once.
     */
    public static final Lazy lazyM3u8Types = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildM3u8Types();
        }
    });
    public static final Lazy lazyMp4Types = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildMp4Types();
        }
    });
    public static final Lazy lazyFlvTypes = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildFlvTypes();
        }
    });
    public static final Lazy lazyMpegTypes = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildMpegTypes();
        }
    });
    public static final Lazy lazyItems = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildItems();
        }
    });

    /**
     * Casts the Lazy's value to String; the first call runs buildM3u8Types.
     */
    public final String getM3u8Types() {
        return (String) lazyM3u8Types.getValue();
    }

    public final String getMp4Types() {
        return (String) lazyMp4Types.getValue();
    }

    public final String getFlvTypes() {
        return (String) lazyFlvTypes.getValue();
    }

    public final String getMpegTypes() {
        return (String) lazyMpegTypes.getValue();
    }

    /**
     * Concatenates two combine results left to right.
     */
    public static final String buildMpegTypes() {
        return StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    /**
     * Four combine results concatenated in call order.
     */
    public static final String buildFlvTypes() {
        return StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    /**
     * Twelve combine results concatenated in call order; these calls run only on the first read of
     * lazyM3u8Types.
     */
    public static final String buildM3u8Types() {
        return StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    /**
     * Six combine results concatenated in call order.
     */
    public static final String buildMp4Types() {
        return StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    /**
     * Returns a mutable list of 49 combine results, seven per source row, in call order. Because
     * lazyItems caches this one instance, any change made to the list is seen by every later
     * reader.
     */
    public static final List buildItems() {
        return CollectionsKt.mutableListOf(
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""),
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""),
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""),
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""),
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""),
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""),
                StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""), StringHelper.combine("", ""));
    }
}
