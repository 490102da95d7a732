/*
 * Wraps KeyModule.provide() for MemoInputViewModel as a Boolean factory. The value is always true,
 * and create() hands back a single stateless instance that the nested holder class initializes on
 * first access.
 */
package com.sytevia.note.ui.page.input;

import dagger.internal.Factory;

public final class MemoInputViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MemoInputViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MemoInputViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final MemoInputViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemoInputViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
