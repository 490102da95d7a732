/*
 * Registers NoteViewModel in the class-keyed ViewModel map. BindsModule maps the class key to the
 * injected instance, upcast to ViewModel, and KeyModule adds a constant true under the same key so
 * the key is marked as present.
 */
package com.sytevia.note.ui.page;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteViewModel_HiltModules {
  private NoteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NoteViewModel.class)
    public abstract ViewModel binds(NoteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoteViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
