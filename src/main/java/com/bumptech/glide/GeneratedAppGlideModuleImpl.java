/*
 * Forwards Glide's module hooks to one SaverGlideModule instance and supplies a request-manager
 * factory. Options, registered components and manifest parsing therefore all come from that
 * module. The context passed to the constructor is neither stored nor used.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.welbelor.base.SaverGlideModule;

import java.util.Collections;
import java.util.Set;

import app.glide.AppRequestManager;

/**
 * What Glide's annotation processor generates for the app's module (no processor runs here):
 * Glide finds this class by name, applies SaverGlideModule, and builds every RequestManager as an
 * AppRequestManager, which GlideApp.with casts to.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created along with this object, so every hook below talks to the same module instance.
   */
  private final SaverGlideModule appGlideModule = new SaverGlideModule();

  public GeneratedAppGlideModuleImpl(Context context) {
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  Set<Class<?>> getExcludedModuleClasses() {
    // An empty set means no manifest-declared module is skipped.
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // Glide's RequestManagerRetriever calls this whenever it needs a new request manager; each one
    // it gets is an AppRequestManager built from the same four arguments.
    return new RequestManagerRetriever.RequestManagerFactory() {
      @Override
      @NonNull
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        return new AppRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
