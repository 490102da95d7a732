/*
 * Constructs NoteViewModel from its single TagNoteRepo dependency. get() resolves the repository
 * from the provider on each call and passes it to newInstance, so each call yields a separate view
 * model, while any sharing of the repository rests on the provider's scope.
 */
package com.sytevia.note.ui.page;

import com.sytevia.note.db.repo.TagNoteRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NoteViewModel_Factory implements Factory<NoteViewModel> {
  private final Provider<TagNoteRepo> tagNoteRepoProvider;

  public NoteViewModel_Factory(Provider<TagNoteRepo> tagNoteRepoProvider) {
    this.tagNoteRepoProvider = tagNoteRepoProvider;
  }

  @Override
  public NoteViewModel get() {
    return newInstance(tagNoteRepoProvider.get());
  }

  public static NoteViewModel_Factory create(Provider<TagNoteRepo> tagNoteRepoProvider) {
    return new NoteViewModel_Factory(tagNoteRepoProvider);
  }

  public static NoteViewModel newInstance(TagNoteRepo tagNoteRepo) {
    return new NoteViewModel(tagNoteRepo);
  }
}
