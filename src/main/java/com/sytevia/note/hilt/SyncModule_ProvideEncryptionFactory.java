/*
 * Supplies an Encryption from the SyncModule singleton. The factory keeps no state, so create()
 * returns one shared instance that the nested holder class builds on first use.
 */
package com.sytevia.note.hilt;

import com.sytevia.note.backup.api.Encryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncModule_ProvideEncryptionFactory implements Factory<Encryption> {
  @Override
  public Encryption get() {
    return provideEncryption();
  }

  public static SyncModule_ProvideEncryptionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Encryption provideEncryption() {
    // A null Encryption from the module is rejected at the point of provision.
    return Preconditions.checkNotNullFromProvides(SyncModule.INSTANCE.provideEncryption());
  }

  private static final class InstanceHolder {
    private static final SyncModule_ProvideEncryptionFactory INSTANCE = new SyncModule_ProvideEncryptionFactory();
  }
}
