/*
 * The constructor registers the app module's mapper through addMapper, so every binding lookup is
 * delegated to that mapper.
 */
package androidx.databinding;

/**
 * The app's root mapper, the one DataBindingUtil loads: it joins the app module's mapper, which
 * brings in the mappers that module depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new reels.movie.video.DataBinderMapperImpl());
    }
}
