/*
 * Constructs DataManagerViewModel from a TagNoteRepo and a SyncManager. get() resolves both
 * providers on each call, repository first and then sync manager, and passes them to newInstance.
 * newInstance is the only place the constructor runs, and it can also be called directly when both
 * values are already available.
 */
package com.sytevia.note.ui.page.data;

import com.sytevia.note.backup.SyncManager;
import com.sytevia.note.db.repo.TagNoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataManagerViewModel_Factory implements Factory<DataManagerViewModel> {
  private final Provider<TagNoteRepo> tagNoteRepoProvider;

  private final Provider<SyncManager> syncManagerProvider;

  public DataManagerViewModel_Factory(Provider<TagNoteRepo> tagNoteRepoProvider,
      Provider<SyncManager> syncManagerProvider) {
    this.tagNoteRepoProvider = tagNoteRepoProvider;
    this.syncManagerProvider = syncManagerProvider;
  }

  @Override
  public DataManagerViewModel get() {
    // Argument order has to match the DataManagerViewModel constructor, repository before sync
    // manager.
    return newInstance(tagNoteRepoProvider.get(), syncManagerProvider.get());
  }

  public static DataManagerViewModel_Factory create(
      Provider<TagNoteRepo> tagNoteRepoProvider, Provider<SyncManager> syncManagerProvider) {
    return new DataManagerViewModel_Factory(tagNoteRepoProvider, syncManagerProvider);
  }

  public static DataManagerViewModel newInstance(TagNoteRepo tagNoteRepo, SyncManager syncManager) {
    return new DataManagerViewModel(tagNoteRepo, syncManager);
  }
}
