/*
 * Stores and reads location points in the PathModel table through Room. insert adds a point,
 * findUnuploaded pulls up to 100 points still at state 0, updateUploaded moves one point to
 * another state, and findFirstUploaded picks the oldest point at state 1. Both writes run in their
 * own transaction, which endTransaction rolls back unless setTransactionSuccessful was reached.
 * Both readers map all fourteen columns of a row into a new LocationRecord, then close the cursor
 * and release the pooled query in finally. The statements are built once in the constructor from
 * the database passed in and reused on every call.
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

import android.database.Cursor;

import com.midedex.yuantong.model.LocationRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread. Each one starts with
 * assertNotSuspendingTransaction, which fails fast when it is called from inside a suspending Room
 * transaction.
 */
public final class PathDaoImpl implements PathDao {
  /**
   * The database that every statement and query in this class is compiled against and run on.
   */
  private final RoomDatabase __db;

  /**
   * Binds the 14 fields of a LocationRecord, in column order, into the INSERT used by insert().
   */
  private final EntityInsertionAdapter<LocationRecord> __insertionAdapterOfLocationRecord;

  /**
   * Prepares a DELETE keyed on id. Its bind uses only the record's id, so the other fields of the
   * record passed in have no effect.
   */
  private final EntityDeletionOrUpdateAdapter<LocationRecord> __deletionAdapterOfLocationRecord;

  /**
   * Serves updateUploaded(). acquire hands out the compiled UPDATE and release returns it, so the
   * statement is not recompiled on each call.
   */
  private final SharedSQLiteStatement __updateAdapterOfLocationRecord;

  public PathDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationRecord = new EntityInsertionAdapter<LocationRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new record that still has id 0 gets an id
        // chosen by SQLite. A nonzero id is inserted as given. With OR ABORT, a constraint failure
        // aborts the statement and the insert throws.
        return "INSERT OR ABORT INTO `PathModel` (`id`,`device_id`,`user_id`,`radius`,`latitude`,`longitude`,`altitude`,`city`,`address`,`task_id`,`car_id`,`task_stauts`,`datetime`,`uploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocationRecord entity) {
        // Parameter numbers follow the column list, from 1 for id to 14 for uploaded. Changing the
        // order of the columns in the query means renumbering every bind below.
        statement.bindLong(1, entity.getId());
        // Nullable String and Double fields bind SQL NULL when they are null, because bindString
        // and bindDouble cannot take a null value.
        if (entity.getDevice_id() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDevice_id());
        }
        if (entity.getUser_id() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUser_id());
        }
        // radius is a primitive float, so a number is always bound, widened to double.
        statement.bindDouble(4, entity.getRadius());
        if (entity.getLatitude() == null) {
          statement.bindNull(5);
        } else {
          statement.bindDouble(5, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getLongitude());
        }
        if (entity.getAltitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getAltitude());
        }
        if (entity.getCity() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCity());
        }
        if (entity.getAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getAddress());
        }
        if (entity.getTask_id() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getTask_id());
        }
        if (entity.getCar_id() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getCar_id());
        }
        if (entity.getTask_stauts() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getTask_stauts());
        }
        // datetime is a primitive long and is always bound. findFirstUploaded orders by this
        // column and findUnuploaded filters on it.
        statement.bindLong(13, entity.getDatetime());
        final int _tmp;
        // The boolean maps only to 1 or 0, so insert can never store state 2. That value can only
        // be written through updateUploaded.
        _tmp = entity.isUploaded() ? 1 : 0;
        statement.bindLong(14, _tmp);
      }
    };
    this.__deletionAdapterOfLocationRecord = new EntityDeletionOrUpdateAdapter<LocationRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PathModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LocationRecord entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocationRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new uploaded value and parameter 2 is the row id, matching the bind
        // order in updateUploaded.
        final String _query = "UPDATE PathModel set uploaded=? where id=?";
        return _query;
      }
    };
  }

  @Override
  public long insert(LocationRecord model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id of the new row. For a record with id 0, this is the
      // id SQLite assigned.
      final long _result = __insertionAdapterOfLocationRecord.insertAndReturnId(model);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // This runs in finally, so if the insert throws, the transaction ends without the success
      // mark and is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public LocationRecord findFirstUploaded() {
    // Returns the single state-1 point with the smallest datetime. If several points share that
    // datetime, the one returned is whichever row SQLite yields first. The 0 passed to acquire
    // means the query takes no arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PathModel where uploaded=1 order by datetime limit 1", 0);
    __db.assertNotSuspendingTransaction();
    // Passing false and null means the cursor is used as returned and runs without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query. If a column is missing, the lookup
      // throws instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
      final int _cursorIndexOfTaskStauts = CursorUtil.getColumnIndexOrThrow(_cursor, "task_stauts");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      final LocationRecord _result;
      // moveToFirst is false when nothing matches, and the method then returns null, so callers
      // must handle a null result.
      if(_cursor.moveToFirst()) {
        _result = new LocationRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpDevice_id;
        _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        _result.setDevice_id(_tmpDevice_id);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _result.setUser_id(_tmpUser_id);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _result.setRadius(_tmpRadius);
        final Double _tmpLatitude;
        // The isNull check comes before getDouble so that a NULL coordinate stays null in the
        // record instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _result.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _result.setLongitude(_tmpLongitude);
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        _result.setAltitude(_tmpAltitude);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _result.setCity(_tmpCity);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _result.setAddress(_tmpAddress);
        final String _tmpTask_id;
        _tmpTask_id = _cursor.getString(_cursorIndexOfTaskId);
        _result.setTask_id(_tmpTask_id);
        final String _tmpCar_id;
        _tmpCar_id = _cursor.getString(_cursorIndexOfCarId);
        _result.setCar_id(_tmpCar_id);
        final String _tmpTask_stauts;
        _tmpTask_stauts = _cursor.getString(_cursorIndexOfTaskStauts);
        _result.setTask_stauts(_tmpTask_stauts);
        final long _tmpDatetime;
        _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
        _result.setDatetime(_tmpDatetime);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        // Any nonzero stored value reads as true. A point at state 1 and a point at state 2 both
        // come back with uploaded true, so this field cannot tell them apart.
        _tmpUploaded = _tmp != 0;
        _result.setUploaded(_tmpUploaded);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query back to Room's pool also happen when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateUploaded(final long id, final int uploaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __updateAdapterOfLocationRecord.acquire();
    int _argIndex = 1;
    // Both values are bound before the transaction begins; only the execution runs inside it.
    _stmt.bindLong(_argIndex, uploaded);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The changed-row count is ignored. An id that matches no row changes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Runs after endTransaction and returns the statement so the next call can reuse it.
      __updateAdapterOfLocationRecord.release(_stmt);
    }
  }

  @Override
  public List<LocationRecord> findUnuploaded() {
    // Picks at most 100 state-0 points whose datetime is above the fixed cutoff in the query.
    // Points at or below the cutoff are never returned, however long they stay at 0. There is no
    // ORDER BY, so when more than 100 rows match, SQLite decides which ones come back. For
    // example, with 250 pending points the caller gets 100 and has to move those to another state
    // before calling again to reach the rest.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PathModel where uploaded=0 AND datetime>1729754734527 LIMIT 100", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "radius");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "altitude");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "task_id");
      final int _cursorIndexOfCarId = CursorUtil.getColumnIndexOrThrow(_cursor, "car_id");
      final int _cursorIndexOfTaskStauts = CursorUtil.getColumnIndexOrThrow(_cursor, "task_stauts");
      final int _cursorIndexOfDatetime = CursorUtil.getColumnIndexOrThrow(_cursor, "datetime");
      final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
      // The list is sized from getCount. When no row matches, the loop never runs and an empty
      // list is returned, not null.
      final List<LocationRecord> _result = new ArrayList<LocationRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocationRecord _item;
        _item = new LocationRecord();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpDevice_id;
        _tmpDevice_id = _cursor.getString(_cursorIndexOfDeviceId);
        _item.setDevice_id(_tmpDevice_id);
        final String _tmpUser_id;
        _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        _item.setUser_id(_tmpUser_id);
        final float _tmpRadius;
        _tmpRadius = _cursor.getFloat(_cursorIndexOfRadius);
        _item.setRadius(_tmpRadius);
        final Double _tmpLatitude;
        if (_cursor.isNull(_cursorIndexOfLatitude)) {
          _tmpLatitude = null;
        } else {
          _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        }
        _item.setLatitude(_tmpLatitude);
        final Double _tmpLongitude;
        if (_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpLongitude = null;
        } else {
          _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        }
        _item.setLongitude(_tmpLongitude);
        final Double _tmpAltitude;
        if (_cursor.isNull(_cursorIndexOfAltitude)) {
          _tmpAltitude = null;
        } else {
          _tmpAltitude = _cursor.getDouble(_cursorIndexOfAltitude);
        }
        _item.setAltitude(_tmpAltitude);
        final String _tmpCity;
        _tmpCity = _cursor.getString(_cursorIndexOfCity);
        _item.setCity(_tmpCity);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        _item.setAddress(_tmpAddress);
        final String _tmpTask_id;
        _tmpTask_id = _cursor.getString(_cursorIndexOfTaskId);
        _item.setTask_id(_tmpTask_id);
        final String _tmpCar_id;
        _tmpCar_id = _cursor.getString(_cursorIndexOfCarId);
        _item.setCar_id(_tmpCar_id);
        final String _tmpTask_stauts;
        _tmpTask_stauts = _cursor.getString(_cursorIndexOfTaskStauts);
        _item.setTask_stauts(_tmpTask_stauts);
        final long _tmpDatetime;
        _tmpDatetime = _cursor.getLong(_cursorIndexOfDatetime);
        _item.setDatetime(_tmpDatetime);
        final boolean _tmpUploaded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploaded);
        // Every row in this query has uploaded=0, so this always yields false here.
        _tmpUploaded = _tmp != 0;
        _item.setUploaded(_tmpUploaded);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
