/*
 * Fills a BackupWorker's syncManager field through Dagger: injectMembers asks the provider for a
 * SyncManager on each call and passes it to the static injectSyncManager.
 */
package com.sytevia.note.backup;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackupWorker_MembersInjector implements MembersInjector<BackupWorker> {
    private final Provider<SyncManager> syncManagerProvider;

    public BackupWorker_MembersInjector(Provider<SyncManager> syncManagerProvider) {
        this.syncManagerProvider = syncManagerProvider;
    }

    public static MembersInjector<BackupWorker> create(Provider<SyncManager> syncManagerProvider) {
        return new BackupWorker_MembersInjector(syncManagerProvider);
    }

    @Override
    public void injectMembers(BackupWorker instance) {
        // The provider is queried per injection, so whether workers share one SyncManager depends
        // on its binding's scope.
        injectSyncManager(instance, this.syncManagerProvider.get());
    }

    public static void injectSyncManager(BackupWorker instance, SyncManager syncManager) {
        instance.syncManager = syncManager;
    }
}
