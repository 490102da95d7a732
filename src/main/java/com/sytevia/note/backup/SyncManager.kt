package com.sytevia.note.backup

import android.content.Context

/** Local/WebDAV backup sync; provided by SyncModule, behaviour comes with the backup feature. */
class SyncManager(private val context: Context)
