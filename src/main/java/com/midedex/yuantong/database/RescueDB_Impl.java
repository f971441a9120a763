/*
 * Implements RescueDB on top of Room for four tables (PathModel, PhotoItem, TaskInfo and
 * WorkOrderInfo) and hands out one DAO instance per table group. createOpenHelper wraps an
 * anonymous RoomOpenHelper.Delegate in a RoomOpenHelper, which the configured factory turns into
 * the SupportSQLiteOpenHelper that opens the file. The delegate builds the schema in
 * createAllTables(), tears it down in dropAllTables() and compares the live tables against
 * hand-written descriptions in onValidateSchema(). These three methods hold the same schema three
 * times, so they must be edited together. The three DAO getters create their implementations
 * lazily, share the lock on this object and cache the results in volatile fields.
 */
package com.midedex.yuantong.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.MetaDao;
import app.dao.PathDao;
import app.dao.PathDaoImpl;
import app.dao.PhotoDao;
import app.dao.PhotoDaoImpl;
import app.dao.TaskDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The suppression applies to every member of the class, including the casts of mCallbacks elements
 * in the delegate's callback loops.
 */
@SuppressWarnings("unchecked")
public final class RescueDB_Impl extends RescueDB {
    /**
     * Holds the PathDaoImpl cached by locationDao(). It is null until the first call. It is
     * volatile because locationDao() reads it outside the lock, and without volatile a thread
     * could see the reference before the object is fully built.
     */
    public volatile PathDao pathModelDao;

    /**
     * Cached by photoDao() in the same way as pathModelDao. It is null until that method first
     * runs.
     */
    public volatile PhotoDao photoItemDao;

    /**
     * Holds a TaskDaoImpl typed as MetaDao. statusDao() writes it under the lock on this object.
     */
    public volatile MetaDao taskInfoDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no table is paired with shadow tables and no view is tied to
        // base tables. Only the four table names passed below are watched.
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These four names must match the tables created in createAllTables(). A table left out of this list is
        // not tracked for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PathModel","PhotoItem","TaskInfo","WorkOrderInfo");
    }

    /**
     * Builds the helper that opens the database file. The schema logic is in the delegate, and the
     * platform-level helper comes from configuration.sqliteOpenHelperFactory, so the factory
     * decides how SQLite is actually opened.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is constructed with schema version 21. After the delegate come two hash
        // strings for RoomOpenHelper. The first must be identical to the identity_hash that
        // createAllTables() writes into room_master_table.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(21) {
            // Runs the statements in a fixed order: each table is created before its indexes, and
            // the room_master_table row comes last.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Names and types here are compared exactly against the entries in onValidateSchema(), including
                // the spelling task_stauts, so any change must be made in both places. IF NOT
                // EXISTS lets the statement run against a file that already holds the table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PathModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT, `user_id` TEXT, `radius` REAL NOT NULL, `latitude` REAL, `longitude` REAL, `altitude` REAL, `city` TEXT, `address` TEXT, `task_id` TEXT, `car_id` TEXT, `task_stauts` TEXT, `datetime` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
                // These two indexes must match the two entries added to _indicesPathModel in
                // onValidateSchema(), both by name and by column.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PathModel_uploaded` ON `PathModel` (`uploaded`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PathModel_datetime` ON `PathModel` (`datetime`)");
                // In this table latitude and longitude are TEXT, whereas PathModel stores them as
                // REAL. The PhotoItem map in onValidateSchema() expects TEXT, so the type cannot
                // be changed on one side only.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PhotoItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskNumber` TEXT, `photoType` TEXT, `photoPath` TEXT, `photoName` TEXT, `photoDate` INTEGER NOT NULL, `photoSubType` TEXT, `photoSubName` TEXT, `emptyUrl` TEXT, `mustSet` INTEGER NOT NULL, `explain` TEXT, `uploaded` INTEGER NOT NULL, `bc` INTEGER NOT NULL, `maskUrl` TEXT, `longitude` TEXT, `latitude` TEXT, `gpsAddress` TEXT, `remark` TEXT, `detailExplain` TEXT, `identifyPhoto` TEXT)");
                // The only PhotoItem index. It is mirrored by the single entry placed in
                // _indicesPhotoItem.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_PhotoItem_taskNumber` ON `PhotoItem` (`taskNumber`)");
                // The DEFAULT clauses on clickCount (0), isOpenDetail (-1) and arriveQtd (0)
                // reappear in onValidateSchema() as the strings "0", "-1" and "0". Changing only one side makes
                // validation fail.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TaskInfo` (`id` TEXT NOT NULL, `ksKm` REAL NOT NULL, `goKm` REAL NOT NULL, `workKm` REAL NOT NULL, `backKm` REAL NOT NULL, `startGoTime` INTEGER NOT NULL, `reachFaultTime` INTEGER NOT NULL, `startWorkTime` INTEGER NOT NULL, `finishTime` INTEGER NOT NULL, `isPhotoAlbum` INTEGER, `startAddress` TEXT, `waterInfoDriverName` TEXT, `clickCount` INTEGER NOT NULL DEFAULT 0, `isOpenDetail` INTEGER NOT NULL DEFAULT -1, `arriveQtd` INTEGER NOT NULL DEFAULT 0, `passFee` REAL NOT NULL, `wheelsFee` REAL NOT NULL, `awaitFee` REAL NOT NULL, `parkingFee` REAL NOT NULL, `wheelsNum` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // taskId is a TEXT primary key, so rows are keyed by task rather than by a
                // generated number. goKm, workKm and backKm are TEXT here but REAL in TaskInfo.
                // The DEFAULT 0 on uploaded appears again as the string "0" in the validation map.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `WorkOrderInfo` (`taskId` TEXT NOT NULL, `isDay` INTEGER NOT NULL, `isClean` INTEGER NOT NULL, `isMar` INTEGER NOT NULL, `headerMar` TEXT, `tailMar` TEXT, `leftMar` TEXT, `rightMar` TEXT, `topMar` TEXT, `marDesc` TEXT, `customerSign` TEXT, `jcrSign` TEXT, `jsSign` TEXT, `otherDesc` TEXT, `cashMoney` TEXT, `goKm` TEXT, `workKm` TEXT, `backKm` TEXT, `orderImg` TEXT, `uploaded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`taskId`))");
                // A single-row table that stores the schema identity hash next to the user tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 combined with INSERT OR REPLACE means a second run overwrites
                // the same row instead of adding one. The hash literal equals the first hash
                // argument passed after the delegate.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b34bdbe3699f05c4bc581fbfc557d7b6')");
            }

            // Drops only the four entity tables and leaves room_master_table in place. IF EXISTS
            // keeps a table that is already missing from raising an error.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PathModel`");
                _db.execSQL("DROP TABLE IF EXISTS `PhotoItem`");
                _db.execSQL("DROP TABLE IF EXISTS `TaskInfo`");
                _db.execSQL("DROP TABLE IF EXISTS `WorkOrderInfo`");
                // After the four drops, each callback gets onDestructiveMigration(_db). The size is read once, so
                // elements added during the loop are not visited. A null list skips the loop.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onDestructiveMigration(_db);
                    }
                }
            }

            // Issues no SQL of its own and only forwards the freshly created database to each
            // registered callback.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Each callback gets onCreate(_db). With a null list nothing runs.
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the tracker and the callbacks run, so by then it
                // already holds this connection.
                mDatabase = _db;
                // The invalidation tracker is set up on this connection before any callback's
                // onOpen sees it.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // No work is done before migrations run.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                // Once migrations have finished, DBUtil.dropFtsSyncTriggers removes FTS
                // synchronization triggers from _db.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks the tables one at a time in the order PathModel, PhotoItem, TaskInfo,
            // WorkOrderInfo and returns at the first mismatch, so tables after a failing one are
            // never read. For example, if the file lacks index_PathModel_datetime, the method
            // returns false with the PathModel message and PhotoItem is not inspected.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each entry must agree with its column in the PathModel statement in createAllTables(). NOT
                // NULL columns carry true, the primary key column carries 1 and all others 0. The
                // map is sized to the column count, 14 here.
                final HashMap<String, TableInfo.Column> _columnsPathModel = new HashMap<String, TableInfo.Column>(14);
                // The Column arguments are name, declared type, not-null flag, primary key
                // position, default value text and origin. Every column here uses 1 as its origin,
                // which marks it as defined by an entity.
                _columnsPathModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPathModel.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("radius", new TableInfo.Column("radius", "REAL", true, 0, null, 1));
                _columnsPathModel.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
                _columnsPathModel.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
                _columnsPathModel.put("altitude", new TableInfo.Column("altitude", "REAL", false, 0, null, 1));
                _columnsPathModel.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("task_id", new TableInfo.Column("task_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("car_id", new TableInfo.Column("car_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("task_stauts", new TableInfo.Column("task_stauts", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("datetime", new TableInfo.Column("datetime", "INTEGER", true, 0, null, 1));
                _columnsPathModel.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1));
                // PathModel declares no foreign keys, so this set stays empty and the live table
                // must have none either.
                final HashSet<TableInfo.ForeignKey> _foreignKeysPathModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPathModel = new HashSet<TableInfo.Index>(2);
                // Both indexes are non-unique and mirror the CREATE INDEX statements in createAllTables(). A
                // missing or extra index makes the two descriptions differ.
                _indicesPathModel.add(new TableInfo.Index("index_PathModel_uploaded", false, Arrays.asList("uploaded")));
                _indicesPathModel.add(new TableInfo.Index("index_PathModel_datetime", false, Arrays.asList("datetime")));
                final TableInfo _infoPathModel = new TableInfo("PathModel", _columnsPathModel, _foreignKeysPathModel, _indicesPathModel);
                // TableInfo.read builds the same kind of description from the live table. equals
                // then compares the columns, foreign keys and indexes of the two.
                final TableInfo _existingPathModel = TableInfo.read(_db, "PathModel");
                if (!_infoPathModel.equals(_existingPathModel)) {
                    // The message puts the expected and the found descriptions one after the
                    // other, so the differing column or index can be spotted in the text.
                    return new RoomOpenHelper.ValidationResult(false, "PathModel(com.midedex.yuantong.model.PathModel).\n"
                            + " Expected:\n" + _infoPathModel + "\n"
                            + " Found:\n" + _existingPathModel);
                }
                // This map is sized to twenty entries, matching the twenty columns of the
                // PhotoItem statement in createAllTables().
                final HashMap<String, TableInfo.Column> _columnsPhotoItem = new HashMap<String, TableInfo.Column>(20);
                // As in PathModel, id is the only primary key column and its position is 1.
                // photoDate, mustSet, uploaded and bc are the NOT NULL non-key columns, matching
                // the CREATE statement.
                _columnsPhotoItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoItem.put("taskNumber", new TableInfo.Column("taskNumber", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoType", new TableInfo.Column("photoType", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoPath", new TableInfo.Column("photoPath", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoName", new TableInfo.Column("photoName", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoDate", new TableInfo.Column("photoDate", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("photoSubType", new TableInfo.Column("photoSubType", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoSubName", new TableInfo.Column("photoSubName", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("emptyUrl", new TableInfo.Column("emptyUrl", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("mustSet", new TableInfo.Column("mustSet", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("explain", new TableInfo.Column("explain", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("bc", new TableInfo.Column("bc", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("maskUrl", new TableInfo.Column("maskUrl", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("gpsAddress", new TableInfo.Column("gpsAddress", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("remark", new TableInfo.Column("remark", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("detailExplain", new TableInfo.Column("detailExplain", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("identifyPhoto", new TableInfo.Column("identifyPhoto", "TEXT", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPhotoItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPhotoItem = new HashSet<TableInfo.Index>(1);
                _indicesPhotoItem.add(new TableInfo.Index("index_PhotoItem_taskNumber", false, Arrays.asList("taskNumber")));
                final TableInfo _infoPhotoItem = new TableInfo("PhotoItem", _columnsPhotoItem, _foreignKeysPhotoItem, _indicesPhotoItem);
                final TableInfo _existingPhotoItem = TableInfo.read(_db, "PhotoItem");
                if (!_infoPhotoItem.equals(_existingPhotoItem)) {
                    return new RoomOpenHelper.ValidationResult(false, "PhotoItem(com.midedex.yuantong.data.PhotoItem).\n"
                            + " Expected:\n" + _infoPhotoItem + "\n"
                            + " Found:\n" + _existingPhotoItem);
                }
                // TaskInfo has no indexes, so its index set stays empty. An index added in createAllTables()
                // would also need an entry here.
                final HashMap<String, TableInfo.Column> _columnsTaskInfo = new HashMap<String, TableInfo.Column>(20);
                // id is TEXT with primary key position 1, matching PRIMARY KEY(`id`) without
                // AUTOINCREMENT, so callers must supply the key themselves.
                _columnsTaskInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsTaskInfo.put("ksKm", new TableInfo.Column("ksKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("goKm", new TableInfo.Column("goKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("workKm", new TableInfo.Column("workKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("backKm", new TableInfo.Column("backKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("startGoTime", new TableInfo.Column("startGoTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("reachFaultTime", new TableInfo.Column("reachFaultTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("startWorkTime", new TableInfo.Column("startWorkTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", true, 0, null, 1));
                // isPhotoAlbum is the one INTEGER column in TaskInfo that allows null, which is
                // why its not-null flag is false.
                _columnsTaskInfo.put("isPhotoAlbum", new TableInfo.Column("isPhotoAlbum", "INTEGER", false, 0, null, 1));
                _columnsTaskInfo.put("startAddress", new TableInfo.Column("startAddress", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("waterInfoDriverName", new TableInfo.Column("waterInfoDriverName", "TEXT", false, 0, null, 1));
                // The default is compared as SQL text. "0" matches DEFAULT 0, while a value such
                // as "00" would count as a different schema.
                _columnsTaskInfo.put("clickCount", new TableInfo.Column("clickCount", "INTEGER", true, 0, "0", 1));
                _columnsTaskInfo.put("isOpenDetail", new TableInfo.Column("isOpenDetail", "INTEGER", true, 0, "-1", 1));
                _columnsTaskInfo.put("arriveQtd", new TableInfo.Column("arriveQtd", "INTEGER", true, 0, "0", 1));
                _columnsTaskInfo.put("passFee", new TableInfo.Column("passFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("wheelsFee", new TableInfo.Column("wheelsFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("awaitFee", new TableInfo.Column("awaitFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("parkingFee", new TableInfo.Column("parkingFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("wheelsNum", new TableInfo.Column("wheelsNum", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTaskInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTaskInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTaskInfo = new TableInfo("TaskInfo", _columnsTaskInfo, _foreignKeysTaskInfo, _indicesTaskInfo);
                final TableInfo _existingTaskInfo = TableInfo.read(_db, "TaskInfo");
                if (!_infoTaskInfo.equals(_existingTaskInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "TaskInfo(com.midedex.yuantong.data.TaskInfo).\n"
                            + " Expected:\n" + _infoTaskInfo + "\n"
                            + " Found:\n" + _existingTaskInfo);
                }
                // WorkOrderInfo has twenty columns, no foreign keys and no indexes. Its key column
                // taskId sits at primary key position 1.
                final HashMap<String, TableInfo.Column> _columnsWorkOrderInfo = new HashMap<String, TableInfo.Column>(20);
                _columnsWorkOrderInfo.put("taskId", new TableInfo.Column("taskId", "TEXT", true, 1, null, 1));
                _columnsWorkOrderInfo.put("isDay", new TableInfo.Column("isDay", "INTEGER", true, 0, null, 1));
                _columnsWorkOrderInfo.put("isClean", new TableInfo.Column("isClean", "INTEGER", true, 0, null, 1));
                _columnsWorkOrderInfo.put("isMar", new TableInfo.Column("isMar", "INTEGER", true, 0, null, 1));
                _columnsWorkOrderInfo.put("headerMar", new TableInfo.Column("headerMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("tailMar", new TableInfo.Column("tailMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("leftMar", new TableInfo.Column("leftMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("rightMar", new TableInfo.Column("rightMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("topMar", new TableInfo.Column("topMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("marDesc", new TableInfo.Column("marDesc", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("customerSign", new TableInfo.Column("customerSign", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("jcrSign", new TableInfo.Column("jcrSign", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("jsSign", new TableInfo.Column("jsSign", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("otherDesc", new TableInfo.Column("otherDesc", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("cashMoney", new TableInfo.Column("cashMoney", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("goKm", new TableInfo.Column("goKm", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("workKm", new TableInfo.Column("workKm", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("backKm", new TableInfo.Column("backKm", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("orderImg", new TableInfo.Column("orderImg", "TEXT", false, 0, null, 1));
                // The only WorkOrderInfo column with a default. "0" mirrors DEFAULT 0 in
                // createAllTables().
                _columnsWorkOrderInfo.put("uploaded", new TableInfo.Column("uploaded", "INTEGER", true, 0, "0", 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysWorkOrderInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesWorkOrderInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoWorkOrderInfo = new TableInfo("WorkOrderInfo", _columnsWorkOrderInfo, _foreignKeysWorkOrderInfo, _indicesWorkOrderInfo);
                final TableInfo _existingWorkOrderInfo = TableInfo.read(_db, "WorkOrderInfo");
                if (!_infoWorkOrderInfo.equals(_existingWorkOrderInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "WorkOrderInfo(com.midedex.yuantong.data.WorkOrderInfo).\n"
                            + " Expected:\n" + _infoWorkOrderInfo + "\n"
                            + " Found:\n" + _existingWorkOrderInfo);
                }
                // Reached only after all four tables have matched their descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        },
                "b34bdbe3699f05c4bc581fbfc557d7b6", "423707364f03d085e47a21693c89c33a");
        // The settings come from the configuration's context and name together with _openHelper.
        // Its sqliteOpenHelperFactory then builds the returned object from them.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openHelper)
                .build();
        // _openHelper was passed as the callback, so the helper built by the factory routes its
        // create, open and upgrade events through RoomOpenHelper and on into the delegate above.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Uses double-checked locking. The first read skips the lock once the DAO exists, and the
     * second read inside the lock stops two threads from both building one. For example, if
     * threads A and B both see null, A enters the lock and creates the PathDaoImpl, then B enters,
     * finds it set and returns the same object.
     */
    @Override
    public PathDao locationDao() {
        if (pathModelDao != null) {
            return pathModelDao;
        } else {
            synchronized(this) {
                // This check has to be repeated here because another thread may have filled the
                // field between the unlocked read and acquiring the lock.
                if(pathModelDao == null) {
                    pathModelDao = new PathDaoImpl(this);
                }
                return pathModelDao;
            }
        }
    }

    @Override
    public PhotoDao photoDao() {
        // This follows the same pattern as locationDao(), with one PhotoDaoImpl per database object.
        if (photoItemDao != null) {
            return photoItemDao;
        } else {
            synchronized(this) {
                if(photoItemDao == null) {
                    photoItemDao = new PhotoDaoImpl(this);
                }
                return photoItemDao;
            }
        }
    }

    /**
     * Uses the same lock on this object as locationDao() and photoDao(), so while one getter is
     * creating its DAO, the others wait.
     */
    @Override
    public MetaDao statusDao() {
        if (taskInfoDao != null) {
            return taskInfoDao;
        } else {
            synchronized(this) {
                if(taskInfoDao == null) {
                    taskInfoDao = new TaskDaoImpl(this);
                }
                return taskInfoDao;
            }
        }
    }
}
