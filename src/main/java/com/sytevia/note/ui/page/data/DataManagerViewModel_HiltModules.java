/*
 * Hooks DataManagerViewModel into the ViewModel map, keyed lazily by its class. The abstract
 * BindsModule binds the injected instance to the ViewModel type, while KeyModule contributes a
 * constant true under the same class key.
 */
package com.sytevia.note.ui.page.data;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class DataManagerViewModel_HiltModules {
  private DataManagerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DataManagerViewModel.class)
    public abstract ViewModel binds(DataManagerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DataManagerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
