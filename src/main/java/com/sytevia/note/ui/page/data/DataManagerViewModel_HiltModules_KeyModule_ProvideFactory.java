/*
 * Exposes the KeyModule entry for DataManagerViewModel as a Boolean factory. provide() forwards to
 * KeyModule.provide(), which always returns true, and create() returns one shared stateless
 * instance that the holder class builds on first use.
 */
package com.sytevia.note.ui.page.data;

import dagger.internal.Factory;

public final class DataManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DataManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DataManagerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DataManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DataManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
