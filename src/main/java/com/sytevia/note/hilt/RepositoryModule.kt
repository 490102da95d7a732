package com.sytevia.note.hilt

import com.sytevia.note.db.AppDatabase
import com.sytevia.note.db.repo.TagNoteRepo
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class RepositoryModule {
    @Provides
    @Singleton
    fun provideNoteRepository(appDatabase: AppDatabase): TagNoteRepo = TagNoteRepo(appDatabase)
}
