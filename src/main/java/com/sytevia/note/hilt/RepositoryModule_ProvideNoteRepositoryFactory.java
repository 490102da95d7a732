/*
 * Builds a TagNoteRepo by handing an AppDatabase from the provider to
 * RepositoryModule.provideNoteRepository. get() reads the database provider on each call and
 * routes through the static provideNoteRepository, so callers that already hold a module and a
 * database can use that method without a factory instance.
 */
package com.sytevia.note.hilt;

import com.sytevia.note.db.AppDatabase;
import com.sytevia.note.db.repo.TagNoteRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideNoteRepositoryFactory implements Factory<TagNoteRepo> {
  private final RepositoryModule module;

  private final Provider<AppDatabase> appDatabaseProvider;

  public RepositoryModule_ProvideNoteRepositoryFactory(RepositoryModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    this.module = module;
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public TagNoteRepo get() {
    // The provider is read on every call, so whether the same database comes back depends on the
    // scope of the supplied provider.
    return provideNoteRepository(module, appDatabaseProvider.get());
  }

  public static RepositoryModule_ProvideNoteRepositoryFactory create(RepositoryModule module,
      Provider<AppDatabase> appDatabaseProvider) {
    return new RepositoryModule_ProvideNoteRepositoryFactory(module, appDatabaseProvider);
  }

  public static TagNoteRepo provideNoteRepository(RepositoryModule instance,
      AppDatabase appDatabase) {
    // A null repository from the module method fails here instead of reaching dependents.
    return Preconditions.checkNotNullFromProvides(instance.provideNoteRepository(appDatabase));
  }
}
