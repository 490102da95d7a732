/*
 * Constructs MemoInputViewModel from a TagNoteRepo. get() fetches the repository from its provider
 * on each call and passes it to newInstance, so each call creates a separate view model, while any
 * sharing of the repository depends on the provider's scope.
 */
package com.sytevia.note.ui.page.input;

import com.sytevia.note.db.repo.TagNoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemoInputViewModel_Factory implements Factory<MemoInputViewModel> {
  private final Provider<TagNoteRepo> tagNoteRepoProvider;

  public MemoInputViewModel_Factory(Provider<TagNoteRepo> tagNoteRepoProvider) {
    this.tagNoteRepoProvider = tagNoteRepoProvider;
  }

  @Override
  public MemoInputViewModel get() {
    return newInstance(tagNoteRepoProvider.get());
  }

  public static MemoInputViewModel_Factory create(Provider<TagNoteRepo> tagNoteRepoProvider) {
    return new MemoInputViewModel_Factory(tagNoteRepoProvider);
  }

  public static MemoInputViewModel newInstance(TagNoteRepo tagNoteRepo) {
    return new MemoInputViewModel(tagNoteRepo);
  }
}
