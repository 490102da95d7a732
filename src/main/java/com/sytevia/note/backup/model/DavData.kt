package com.sytevia.note.backup.model

/** A backup file in the app's WebDAV folder; [href] as the server lists it. */
data class DavData(val name: String, val href: String)
