/*
 * Reads and writes rows of the PhotoItem table through Room. insert adds a row and returns its id,
 * update rewrites every column of the row matching the record's id, and deleteByTaskAndType
 * removes all rows of one task and type. The two finders map each matching row into a new
 * PhotoItem. All three writes run in their own transaction, which is rolled back unless
 * setTransactionSuccessful was reached, and both reads close their cursor and release their pooled
 * query in finally. The statements are prepared once in the constructor and reused on every call
 * against the same database.
 */
package app.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.PhotoItem;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread. Each one starts with
 * assertNotSuspendingTransaction, so none may be called from inside a suspending Room transaction.
 */
public final class PhotoDaoImpl implements PhotoDao {
  /**
   * The database that all four prepared statements and both queries are compiled against.
   */
  private final RoomDatabase __db;

  /**
   * Binds the 20 fields of a PhotoItem into the INSERT used by insert().
   */
  private final EntityInsertionAdapter<PhotoItem> __insertionAdapterOfPhotoItem;

  /**
   * Serves update(). Its statement takes 21 parameters: the 20 column values, followed by the id
   * for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<PhotoItem> __updateAdapterOfPhotoItem;

  /**
   * The two-key DELETE used by deleteByTaskAndType. It is acquired and released around each call.
   */
  private final SharedSQLiteStatement __deletionAdapterOfPhotoItem;

  /**
   * A DELETE keyed on a single row id, with one parameter.
   */
  private final SharedSQLiteStatement __deletionAdapterOfPhotoItem_1;

  public PhotoDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoItem = new EntityInsertionAdapter<PhotoItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a new id to a record that
        // still has the default 0. A nonzero id is stored as given. With OR ABORT, a constraint
        // failure aborts the statement and insert throws.
        return "INSERT OR ABORT INTO `PhotoItem` (`id`,`taskNumber`,`photoType`,`photoPath`,`photoName`,`photoDate`,`photoSubType`,`photoSubName`,`emptyUrl`,`mustSet`,`explain`,`uploaded`,`bc`,`maskUrl`,`longitude`,`latitude`,`gpsAddress`,`remark`,`detailExplain`,`identifyPhoto`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PhotoItem entity) {
        // Binds follow the column list from 1 (id) to 20 (identifyPhoto). Any change to the column
        // list must renumber the binds both here and in the update adapter.
        statement.bindLong(1, entity.getId());
        // Each nullable String binds SQL NULL when it is null, because bindString cannot take a
        // null value.
        if (entity.getTaskNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTaskNumber());
        }
        if (entity.getPhotoType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhotoType());
        }
        if (entity.getPhotoPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhotoPath());
        }
        if (entity.getPhotoName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhotoName());
        }
        // photoDate is a primitive long and is always bound. findByTaskAndType sorts on it and
        // findBeforeDate compares against it.
        statement.bindLong(6, entity.getPhotoDate());
        if (entity.getPhotoSubType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhotoSubType());
        }
        if (entity.getPhotoSubName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhotoSubName());
        }
        if (entity.getEmptyUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmptyUrl());
        }
        final int _tmp;
        // The booleans mustSet, uploaded and bc are each stored as 1 or 0. The finders read them
        // back as true for any nonzero value.
        _tmp = entity.isMustSet() ? 1 : 0;
        statement.bindLong(10, _tmp);
        if (entity.getExplain() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExplain());
        }
        final int _tmp_1;
        _tmp_1 = entity.isUploaded() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isBc() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        if (entity.getMaskUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMaskUrl());
        }
        // Here longitude and latitude are Strings bound with bindString, so they are stored as
        // text rather than as numbers.
        if (entity.getLongitude() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLongitude());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getLatitude());
        }
        if (entity.getGpsAddress() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getGpsAddress());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRemark());
        }
        if (entity.getDetailExplain() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDetailExplain());
        }
        if (entity.getIdentifyPhoto() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getIdentifyPhoto());
        }
      }
    };
    this.__updateAdapterOfPhotoItem = new EntityDeletionOrUpdateAdapter<PhotoItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint failure throw. Every column is written, so a null field in
        // the record sets its column to NULL. Callers should change a record loaded in full rather
        // than a partly filled one. A record whose id matches no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `PhotoItem` SET `id` = ?,`taskNumber` = ?,`photoType` = ?,`photoPath` = ?,`photoName` = ?,`photoDate` = ?,`photoSubType` = ?,`photoSubName` = ?,`emptyUrl` = ?,`mustSet` = ?,`explain` = ?,`uploaded` = ?,`bc` = ?,`maskUrl` = ?,`longitude` = ?,`latitude` = ?,`gpsAddress` = ?,`remark` = ?,`detailExplain` = ?,`identifyPhoto` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final PhotoItem entity) {
        // Parameter 1 sets id to the same value that parameter 21 looks up, so the updated row
        // keeps its id.
        statement.bindLong(1, entity.getId());
        if (entity.getTaskNumber() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTaskNumber());
        }
        if (entity.getPhotoType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getPhotoType());
        }
        if (entity.getPhotoPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getPhotoPath());
        }
        if (entity.getPhotoName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhotoName());
        }
        statement.bindLong(6, entity.getPhotoDate());
        if (entity.getPhotoSubType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPhotoSubType());
        }
        if (entity.getPhotoSubName() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPhotoSubName());
        }
        if (entity.getEmptyUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmptyUrl());
        }
        final int _tmp;
        _tmp = entity.isMustSet() ? 1 : 0;
        statement.bindLong(10, _tmp);
        if (entity.getExplain() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getExplain());
        }
        final int _tmp_1;
        _tmp_1 = entity.isUploaded() ? 1 : 0;
        statement.bindLong(12, _tmp_1);
        final int _tmp_2;
        _tmp_2 = entity.isBc() ? 1 : 0;
        statement.bindLong(13, _tmp_2);
        if (entity.getMaskUrl() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getMaskUrl());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getLongitude());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getLatitude());
        }
        if (entity.getGpsAddress() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getGpsAddress());
        }
        if (entity.getRemark() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getRemark());
        }
        if (entity.getDetailExplain() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getDetailExplain());
        }
        if (entity.getIdentifyPhoto() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getIdentifyPhoto());
        }
        // The WHERE id, bound from the same getId() as parameter 1.
        statement.bindLong(21, entity.getId());
      }
    };
    this.__deletionAdapterOfPhotoItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row matches only when both values are equal. A null argument binds NULL, and since =
        // NULL is never true in SQL, no rows are deleted in that case.
        final String _query = "DELETE from PhotoItem where taskNumber=? and photoType=?";
        return _query;
      }
    };
    this.__deletionAdapterOfPhotoItem_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes exactly the row with the bound id, or nothing if no row has that id.
        final String _query = "DELETE FROM PhotoItem WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PhotoItem photo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id of the new row, which is the SQLite-assigned id when the record's id
      // was 0.
      final long _result = __insertionAdapterOfPhotoItem.insertAndReturnId(photo);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs in finally, so a failed insert ends the transaction without the success mark and is
      // rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PhotoItem photoItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the record into the 21-parameter UPDATE and runs it. The affected-row count
      // it returns is ignored here.
      __updateAdapterOfPhotoItem.handle(photoItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTaskAndType(final String taskNumber, final String photoType) {
    __db.assertNotSuspendingTransaction();
    // Reuses the compiled DELETE; the release in finally returns it for the next call.
    final SupportSQLiteStatement _stmt = __deletionAdapterOfPhotoItem.acquire();
    int _argIndex = 1;
    // A null task number or type binds NULL, which matches no row.
    if (taskNumber == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, taskNumber);
    }
    _argIndex = 2;
    if (photoType == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, photoType);
    }
    // Binding happens before the transaction begins; only the delete runs inside it.
    __db.beginTransaction();
    try {
      // Removes every row for this task and type in one statement. For example, three photos of
      // one type on one task all go at once. If no row matches, nothing happens and no error is
      // raised.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction so the statement goes back to the pool even when the delete
      // throws.
      __deletionAdapterOfPhotoItem.release(_stmt);
    }
  }

  @Override
  public List<PhotoItem> findByTaskAndType(final String taskNumber, final String photoType) {
    // Equality on both keys, sorted by ascending photoDate so the oldest photo comes first. Photos
    // with equal dates come back in whatever order SQLite returns them.
    final String _sql = "select * from PhotoItem where taskNumber=? and photoType=? order by photoDate";
    // The 2 is the number of arguments bound below. The pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If either argument is null, NULL is bound and the result is an empty list.
    if (taskNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskNumber);
    }
    _argIndex = 2;
    if (photoType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, photoType);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by column name once per query. A missing column throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumber");
      final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photoType");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfPhotoName = CursorUtil.getColumnIndexOrThrow(_cursor, "photoName");
      final int _cursorIndexOfPhotoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoDate");
      final int _cursorIndexOfPhotoSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSubType");
      final int _cursorIndexOfPhotoSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSubName");
      final int _cursorIndexOfEmptyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyUrl");
      final int _cursorIndexOfMustSet = CursorUtil.getColumnIndexOrThrow(_cursor, "mustSet");
      final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "bc");
      final int _cursorIndexOfMaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "maskUrl");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfGpsAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAddress");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDetailExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "detailExplain");
      final int _cursorIndexOfIdentifyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "identifyPhoto");
      // Sized from getCount. With no matching rows the loop is skipped and an empty list is
      // returned, never null.
      final List<PhotoItem> _result = new ArrayList<PhotoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoItem _item;
        _item = new PhotoItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTaskNumber;
        _tmpTaskNumber = _cursor.getString(_cursorIndexOfTaskNumber);
        _item.setTaskNumber(_tmpTaskNumber);
        final String _tmpPhotoType;
        _tmpPhotoType = _cursor.getString(_cursorIndexOfPhotoType);
        _item.setPhotoType(_tmpPhotoType);
        final String _tmpPhotoPath;
        _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
        _item.setPhotoPath(_tmpPhotoPath);
        final String _tmpPhotoName;
        _tmpPhotoName = _cursor.getString(_cursorIndexOfPhotoName);
        _item.setPhotoName(_tmpPhotoName);
        final long _tmpPhotoDate;
        _tmpPhotoDate = _cursor.getLong(_cursorIndexOfPhotoDate);
        _item.setPhotoDate(_tmpPhotoDate);
        final String _tmpPhotoSubType;
        _tmpPhotoSubType = _cursor.getString(_cursorIndexOfPhotoSubType);
        _item.setPhotoSubType(_tmpPhotoSubType);
        final String _tmpPhotoSubName;
        _tmpPhotoSubName = _cursor.getString(_cursorIndexOfPhotoSubName);
        _item.setPhotoSubName(_tmpPhotoSubName);
        final String _tmpEmptyUrl;
        _tmpEmptyUrl = _cursor.getString(_cursorIndexOfEmptyUrl);
        _item.setEmptyUrl(_tmpEmptyUrl);
        final boolean _tmpMustSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMustSet);
        // Any nonzero stored value reads as true, in line with how insert and update store 1 for
        // true.
        _tmpMustSet = _tmp != 0;
        _item.setMustSet(_tmpMustSet);
        final String _tmpExplain;
        _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
        _item.setExplain(_tmpExplain);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_1 != 0;
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpBc;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBc);
        _tmpBc = _tmp_2 != 0;
        _item.setBc(_tmpBc);
        final String _tmpMaskUrl;
        _tmpMaskUrl = _cursor.getString(_cursorIndexOfMaskUrl);
        _item.setMaskUrl(_tmpMaskUrl);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpGpsAddress;
        _tmpGpsAddress = _cursor.getString(_cursorIndexOfGpsAddress);
        _item.setGpsAddress(_tmpGpsAddress);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpDetailExplain;
        _tmpDetailExplain = _cursor.getString(_cursorIndexOfDetailExplain);
        _item.setDetailExplain(_tmpDetailExplain);
        final String _tmpIdentifyPhoto;
        _tmpIdentifyPhoto = _cursor.getString(_cursorIndexOfIdentifyPhoto);
        _item.setIdentifyPhoto(_tmpIdentifyPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhotoItem> findBeforeDate(final long dateTime) {
    // The comparison is strict: with dateTime 5000, a photo dated 4999 is returned and one dated
    // 5000 is not. There is no ORDER BY and no LIMIT, so every older row is loaded at once, in no
    // set order.
    final String _sql = "select * from PhotoItem where photoDate<?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // This is the only parameter; it is bound as a long to match photoDate.
    _statement.bindLong(_argIndex, dateTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTaskNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "taskNumber");
      final int _cursorIndexOfPhotoType = CursorUtil.getColumnIndexOrThrow(_cursor, "photoType");
      final int _cursorIndexOfPhotoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "photoPath");
      final int _cursorIndexOfPhotoName = CursorUtil.getColumnIndexOrThrow(_cursor, "photoName");
      final int _cursorIndexOfPhotoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "photoDate");
      final int _cursorIndexOfPhotoSubType = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSubType");
      final int _cursorIndexOfPhotoSubName = CursorUtil.getColumnIndexOrThrow(_cursor, "photoSubName");
      final int _cursorIndexOfEmptyUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "emptyUrl");
      final int _cursorIndexOfMustSet = CursorUtil.getColumnIndexOrThrow(_cursor, "mustSet");
      final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "bc");
      final int _cursorIndexOfMaskUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "maskUrl");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfGpsAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsAddress");
      final int _cursorIndexOfRemark = CursorUtil.getColumnIndexOrThrow(_cursor, "remark");
      final int _cursorIndexOfDetailExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "detailExplain");
      final int _cursorIndexOfIdentifyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "identifyPhoto");
      // When no photo is older than dateTime, an empty list is returned, not null.
      final List<PhotoItem> _result = new ArrayList<PhotoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoItem _item;
        _item = new PhotoItem();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTaskNumber;
        _tmpTaskNumber = _cursor.getString(_cursorIndexOfTaskNumber);
        _item.setTaskNumber(_tmpTaskNumber);
        final String _tmpPhotoType;
        _tmpPhotoType = _cursor.getString(_cursorIndexOfPhotoType);
        _item.setPhotoType(_tmpPhotoType);
        final String _tmpPhotoPath;
        _tmpPhotoPath = _cursor.getString(_cursorIndexOfPhotoPath);
        _item.setPhotoPath(_tmpPhotoPath);
        final String _tmpPhotoName;
        _tmpPhotoName = _cursor.getString(_cursorIndexOfPhotoName);
        _item.setPhotoName(_tmpPhotoName);
        final long _tmpPhotoDate;
        _tmpPhotoDate = _cursor.getLong(_cursorIndexOfPhotoDate);
        _item.setPhotoDate(_tmpPhotoDate);
        final String _tmpPhotoSubType;
        _tmpPhotoSubType = _cursor.getString(_cursorIndexOfPhotoSubType);
        _item.setPhotoSubType(_tmpPhotoSubType);
        final String _tmpPhotoSubName;
        _tmpPhotoSubName = _cursor.getString(_cursorIndexOfPhotoSubName);
        _item.setPhotoSubName(_tmpPhotoSubName);
        final String _tmpEmptyUrl;
        _tmpEmptyUrl = _cursor.getString(_cursorIndexOfEmptyUrl);
        _item.setEmptyUrl(_tmpEmptyUrl);
        final boolean _tmpMustSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMustSet);
        _tmpMustSet = _tmp != 0;
        _item.setMustSet(_tmpMustSet);
        final String _tmpExplain;
        _tmpExplain = _cursor.getString(_cursorIndexOfExplain);
        _item.setExplain(_tmpExplain);
        final boolean _tmpUploaded;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploaded);
        _tmpUploaded = _tmp_1 != 0;
        _item.setUploaded(_tmpUploaded);
        final boolean _tmpBc;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBc);
        _tmpBc = _tmp_2 != 0;
        _item.setBc(_tmpBc);
        final String _tmpMaskUrl;
        _tmpMaskUrl = _cursor.getString(_cursorIndexOfMaskUrl);
        _item.setMaskUrl(_tmpMaskUrl);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpGpsAddress;
        _tmpGpsAddress = _cursor.getString(_cursorIndexOfGpsAddress);
        _item.setGpsAddress(_tmpGpsAddress);
        final String _tmpRemark;
        _tmpRemark = _cursor.getString(_cursorIndexOfRemark);
        _item.setRemark(_tmpRemark);
        final String _tmpDetailExplain;
        _tmpDetailExplain = _cursor.getString(_cursorIndexOfDetailExplain);
        _item.setDetailExplain(_tmpDetailExplain);
        final String _tmpIdentifyPhoto;
        _tmpIdentifyPhoto = _cursor.getString(_cursorIndexOfIdentifyPhoto);
        _item.setIdentifyPhoto(_tmpIdentifyPhoto);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
