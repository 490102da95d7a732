package com.sytevia.note

import android.app.Application
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.sytevia.note.backup.BackupWorker
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.TimeUnit

@HiltAndroidApp(Application::class)
class App : Hilt_App() {
    override fun onCreate() {
        instance = this
        super.onCreate()
        // No manifest merge, so WorkManager's own initializer never runs; once per process.
        if (!WorkManager.isInitialized()) WorkManager.initialize(this, Configuration.Builder().build())
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("auto_backup", ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<BackupWorker>(1, TimeUnit.DAYS).build())
    }

    companion object {
        lateinit var instance: App
    }
}
