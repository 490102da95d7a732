package com.sytevia.note.backup.api

/** Backup encryption; provided by SyncModule, behaviour comes with the backup feature. */
class Encryption
