/*
 * Adds MemoInputViewModel to the class-keyed ViewModel map. BindsModule maps the key to the
 * injected view model, upcast to ViewModel, and KeyModule puts a constant true under that same
 * LazyClassKey so the binding and its key entry line up.
 */
package com.sytevia.note.ui.page.input;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MemoInputViewModel_HiltModules {
  private MemoInputViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MemoInputViewModel.class)
    public abstract ViewModel binds(MemoInputViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MemoInputViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
