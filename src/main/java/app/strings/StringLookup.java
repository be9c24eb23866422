package app.strings;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.StringHelper;

public final class StringLookup {
    public static final StringLookup INSTANCE = new StringLookup();
    public static final Lazy lazyHeader = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildHeader();
        }
    });
    public static final Lazy lazyFooter = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildFooter();
        }
    });
    public static final Lazy lazyLabel = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildSuffix();
        }
    });
    public static final Lazy lazyPrefix = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildPrefix();
        }
    });
    public static final Lazy lazySuffix = LazyKt.lazy(new Function0() {
        @Override // kotlin.jvm.functions.Function0
        public final Object invoke() {
            return StringLookup.buildItems();
        }
    });

    public final String getHeader() {
        return (String) lazyHeader.getValue();
    }

    public final String getFooter() {
        return (String) lazyFooter.getValue();
    }

    public final String getLabel() {
        return (String) lazyLabel.getValue();
    }

    public final String getPrefix() {
        return (String) lazyPrefix.getValue();
    }

    public static final String buildPrefix() {
        return StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    public static final String buildSuffix() {
        return StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    public static final String buildHeader() {
        return StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "");
    }

    public static final String buildFooter() {
        return StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "") + StringHelper.combine("", "");
    }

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
