package com.sytevia.note.hilt

import android.content.Context
import com.sytevia.note.backup.SyncManager
import com.sytevia.note.backup.api.Encryption
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object SyncModule {
    @Provides
    @Singleton
    fun provideEncryption(): Encryption = Encryption()

    @Provides
    @Singleton
    fun providesSyncManager(@ApplicationContext context: Context): SyncManager = SyncManager(context)
}
