/*
 * Produces a SyncManager from a Context through the SyncModule singleton. get() reads the context
 * provider on each call and defers to the static providesSyncManager, which code with a Context at
 * hand can also call directly.
 */
package com.sytevia.note.hilt;

import android.content.Context;

import com.sytevia.note.backup.SyncManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SyncModule_ProvidesSyncManagerFactory implements Factory<SyncManager> {
  private final Provider<Context> contextProvider;

  public SyncModule_ProvidesSyncManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SyncManager get() {
    return providesSyncManager(contextProvider.get());
  }

  public static SyncModule_ProvidesSyncManagerFactory create(Provider<Context> contextProvider) {
    return new SyncModule_ProvidesSyncManagerFactory(contextProvider);
  }

  public static SyncManager providesSyncManager(Context context) {
    // A null SyncManager from the module is rejected here rather than being injected into other
    // classes.
    return Preconditions.checkNotNullFromProvides(SyncModule.INSTANCE.providesSyncManager(context));
  }
}
