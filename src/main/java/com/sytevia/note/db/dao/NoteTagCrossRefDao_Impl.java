/*
 * Adds and removes rows of the NoteTagCrossRef table, which links one note id to one tag string,
 * through Room's prepared-statement adapters. Both adapters bind the note id as parameter 1 and
 * the tag as parameter 2. Each public method wraps its single statement in its own transaction on
 * the shared database.
 */
package com.sytevia.note.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sytevia.note.bean.NoteTagCrossRef;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteTagCrossRefDao_Impl implements NoteTagCrossRefDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteTagCrossRef> __insertionAdapterOfNoteTagCrossRef;

  private final EntityDeletionOrUpdateAdapter<NoteTagCrossRef> __deletionAdapterOfNoteTagCrossRef;

  public NoteTagCrossRefDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE skips a row that would break a key or uniqueness constraint, so inserting
    // an existing link does nothing and raises no error.
    this.__insertionAdapterOfNoteTagCrossRef = new EntityInsertionAdapter<NoteTagCrossRef>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `NoteTagCrossRef` (`note_id`,`tag`) VALUES (?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteTagCrossRef value) {
        stmt.bindLong(1, value.getNoteId());
        stmt.bindString(2, value.getTag());
      }
    };
    this.__deletionAdapterOfNoteTagCrossRef = new EntityDeletionOrUpdateAdapter<NoteTagCrossRef>(__db) {
      @Override
      protected String createQuery() {
        // Both columns must match, so only that exact note-tag pair is removed; a pair with no row
        // deletes nothing.
        return "DELETE FROM `NoteTagCrossRef` WHERE `note_id` = ? AND `tag` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NoteTagCrossRef value) {
        stmt.bindLong(1, value.getNoteId());
        stmt.bindString(2, value.getTag());
      }
    };
  }

  @Override
  public void insertNoteTagCrossRef(final NoteTagCrossRef noteTagCrossRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNoteTagCrossRef.insert(noteTagCrossRef);
      // If insert throws, this is skipped and endTransaction rolls the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCrossRef(final NoteTagCrossRef crossRef) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfNoteTagCrossRef.handle(crossRef);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, since both bound values are a long and a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
