package com.midedex.yuantong.database;

import G0.f_2;
import G0.h_2;

import I0.e_2;

import androidx.room.InvalidationTracker;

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

@SuppressWarnings("unchecked")
public final class RescueDB_Impl extends RescueDB {
    public volatile PathDao pathModelDao;

    public volatile PhotoDao photoItemDao;

    public volatile MetaDao taskInfoDao;

    @Override
    public InvalidationTracker e() {
        HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // These four names must match the tables created in a(). A table left out of this list is
        // not tracked for changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PathModel","PhotoItem","TaskInfo","WorkOrderInfo");
    }

    @Override
    public K0.c_2 f(G0.a_2 configuration) {
        final h_2 _openHelper = new h_2(configuration, new h_2.a_2(21) {
            @Override
            public void a(K0.b_2 _db) {
                // Names and types here are compared exactly against the entries in g(), including
                // the spelling task_stauts, so any change must be made in both places. IF NOT
                // EXISTS lets the statement run against a file that already holds the table.
                _db.s("CREATE TABLE IF NOT EXISTS `PathModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `device_id` TEXT, `user_id` TEXT, `radius` REAL NOT NULL, `latitude` REAL, `longitude` REAL, `altitude` REAL, `city` TEXT, `address` TEXT, `task_id` TEXT, `car_id` TEXT, `task_stauts` TEXT, `datetime` INTEGER NOT NULL, `uploaded` INTEGER NOT NULL)");
                _db.s("CREATE INDEX IF NOT EXISTS `index_PathModel_uploaded` ON `PathModel` (`uploaded`)");
                _db.s("CREATE INDEX IF NOT EXISTS `index_PathModel_datetime` ON `PathModel` (`datetime`)");
                _db.s("CREATE TABLE IF NOT EXISTS `PhotoItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskNumber` TEXT, `photoType` TEXT, `photoPath` TEXT, `photoName` TEXT, `photoDate` INTEGER NOT NULL, `photoSubType` TEXT, `photoSubName` TEXT, `emptyUrl` TEXT, `mustSet` INTEGER NOT NULL, `explain` TEXT, `uploaded` INTEGER NOT NULL, `bc` INTEGER NOT NULL, `maskUrl` TEXT, `longitude` TEXT, `latitude` TEXT, `gpsAddress` TEXT, `remark` TEXT, `detailExplain` TEXT, `identifyPhoto` TEXT)");
                _db.s("CREATE INDEX IF NOT EXISTS `index_PhotoItem_taskNumber` ON `PhotoItem` (`taskNumber`)");
                // The DEFAULT clauses on clickCount (0), isOpenDetail (-1) and arriveQtd (0)
                // reappear in g() as the strings "0", "-1" and "0". Changing only one side makes
                // validation fail.
                _db.s("CREATE TABLE IF NOT EXISTS `TaskInfo` (`id` TEXT NOT NULL, `ksKm` REAL NOT NULL, `goKm` REAL NOT NULL, `workKm` REAL NOT NULL, `backKm` REAL NOT NULL, `startGoTime` INTEGER NOT NULL, `reachFaultTime` INTEGER NOT NULL, `startWorkTime` INTEGER NOT NULL, `finishTime` INTEGER NOT NULL, `isPhotoAlbum` INTEGER, `startAddress` TEXT, `waterInfoDriverName` TEXT, `clickCount` INTEGER NOT NULL DEFAULT 0, `isOpenDetail` INTEGER NOT NULL DEFAULT -1, `arriveQtd` INTEGER NOT NULL DEFAULT 0, `passFee` REAL NOT NULL, `wheelsFee` REAL NOT NULL, `awaitFee` REAL NOT NULL, `parkingFee` REAL NOT NULL, `wheelsNum` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.s("CREATE TABLE IF NOT EXISTS `WorkOrderInfo` (`taskId` TEXT NOT NULL, `isDay` INTEGER NOT NULL, `isClean` INTEGER NOT NULL, `isMar` INTEGER NOT NULL, `headerMar` TEXT, `tailMar` TEXT, `leftMar` TEXT, `rightMar` TEXT, `topMar` TEXT, `marDesc` TEXT, `customerSign` TEXT, `jcrSign` TEXT, `jsSign` TEXT, `otherDesc` TEXT, `cashMoney` TEXT, `goKm` TEXT, `workKm` TEXT, `backKm` TEXT, `orderImg` TEXT, `uploaded` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`taskId`))");
                _db.s("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row uses a fixed id with INSERT OR REPLACE, so running this again overwrites
                // the single row instead of adding a second one.
                _db.s("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b34bdbe3699f05c4bc581fbfc557d7b6')");
            }

            @Override
            public void b(K0.b_2 _db) {
                _db.s("DROP TABLE IF EXISTS `PathModel`");
                _db.s("DROP TABLE IF EXISTS `PhotoItem`");
                _db.s("DROP TABLE IF EXISTS `TaskInfo`");
                _db.s("DROP TABLE IF EXISTS `WorkOrderInfo`");
                // After the four drops, each element of h gets b(_db). The size is read once, so
                // elements added during the loop are not visited. A null h skips the loop, and an
                // element that is not an f_2.b_2 makes the cast throw.
                if (RescueDB_Impl.this.h != null) {
                    int _size = RescueDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((f_2.b_2) RescueDB_Impl.this.h.get(_i)).b(_db);
                    }
                }
            }

            @Override
            public void c(K0.b_2 _db) {
                // Each element of h gets a(_db). With a null h nothing runs.
                if (RescueDB_Impl.this.h != null) {
                    int _size = RescueDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((f_2.b_2) RescueDB_Impl.this.h.get(_i)).a(_db);
                    }
                }
            }

            @Override
            public void d(K0.b_2 _db) {
                // a is assigned before m and the h elements run, so by then a already holds this
                // connection.
                RescueDB_Impl.this.a = _db;
                RescueDB_Impl.this.m(_db);
                if (RescueDB_Impl.this.h != null) {
                    int _size = RescueDB_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((f_2.b_2) RescueDB_Impl.this.h.get(_i)).c(_db);
                    }
                }
            }

            @Override
            public void e(K0.b_2 _db) {
            }

            @Override
            public void f(K0.b_2 _db) {
                I0.c_2.a(_db);
            }

            @Override
            public h_2.b_2 g(K0.b_2 _db) {
                // Each entry must agree with its column in the PathModel statement in a(). NOT
                // NULL columns carry true, the primary key column carries 1 and all others 0. The
                // map is sized to the column count, 14 here.
                final HashMap<String, e_2.a_2> _columnsPathModel = new HashMap<String, e_2.a_2>(14);
                _columnsPathModel.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPathModel.put("device_id", new e_2.a_2("device_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("user_id", new e_2.a_2("user_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("radius", new e_2.a_2("radius", "REAL", true, 0, null, 1));
                _columnsPathModel.put("latitude", new e_2.a_2("latitude", "REAL", false, 0, null, 1));
                _columnsPathModel.put("longitude", new e_2.a_2("longitude", "REAL", false, 0, null, 1));
                _columnsPathModel.put("altitude", new e_2.a_2("altitude", "REAL", false, 0, null, 1));
                _columnsPathModel.put("city", new e_2.a_2("city", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("address", new e_2.a_2("address", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("task_id", new e_2.a_2("task_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("car_id", new e_2.a_2("car_id", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("task_stauts", new e_2.a_2("task_stauts", "TEXT", false, 0, null, 1));
                _columnsPathModel.put("datetime", new e_2.a_2("datetime", "INTEGER", true, 0, null, 1));
                _columnsPathModel.put("uploaded", new e_2.a_2("uploaded", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysPathModel = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesPathModel = new HashSet<e_2.d_2>(2);
                // Both indexes are non-unique and mirror the CREATE INDEX statements in a(). A
                // missing or extra index makes the two descriptions differ.
                _indicesPathModel.add(new e_2.d_2("index_PathModel_uploaded", false, Arrays.asList("uploaded")));
                _indicesPathModel.add(new e_2.d_2("index_PathModel_datetime", false, Arrays.asList("datetime")));
                final e_2 _infoPathModel = new e_2("PathModel", _columnsPathModel, _foreignKeysPathModel, _indicesPathModel);
                final e_2 _existingPathModel = e_2.a(_db, "PathModel");
                // Checking stops at the first table that differs and returns false with both
                // descriptions, so later tables are not checked in that call. The method returns
                // true only when all four tables match.
                if (!_infoPathModel.equals(_existingPathModel)) {
                    return new h_2.b_2(false, "PathModel(com.midedex.yuantong.model.PathModel).\n"
                            + " Expected:\n" + _infoPathModel + "\n"
                            + " Found:\n" + _existingPathModel);
                }
                // This map is sized to twenty entries, matching the twenty columns of the
                // PhotoItem statement in a().
                final HashMap<String, e_2.a_2> _columnsPhotoItem = new HashMap<String, e_2.a_2>(20);
                _columnsPhotoItem.put("id", new e_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPhotoItem.put("taskNumber", new e_2.a_2("taskNumber", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoType", new e_2.a_2("photoType", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoPath", new e_2.a_2("photoPath", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoName", new e_2.a_2("photoName", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoDate", new e_2.a_2("photoDate", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("photoSubType", new e_2.a_2("photoSubType", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("photoSubName", new e_2.a_2("photoSubName", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("emptyUrl", new e_2.a_2("emptyUrl", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("mustSet", new e_2.a_2("mustSet", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("explain", new e_2.a_2("explain", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("uploaded", new e_2.a_2("uploaded", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("bc", new e_2.a_2("bc", "INTEGER", true, 0, null, 1));
                _columnsPhotoItem.put("maskUrl", new e_2.a_2("maskUrl", "TEXT", false, 0, null, 1));
                // Here longitude and latitude are TEXT, unlike the REAL columns with the same
                // names in PathModel. Each table is checked against its own types.
                _columnsPhotoItem.put("longitude", new e_2.a_2("longitude", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("latitude", new e_2.a_2("latitude", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("gpsAddress", new e_2.a_2("gpsAddress", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("remark", new e_2.a_2("remark", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("detailExplain", new e_2.a_2("detailExplain", "TEXT", false, 0, null, 1));
                _columnsPhotoItem.put("identifyPhoto", new e_2.a_2("identifyPhoto", "TEXT", false, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysPhotoItem = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesPhotoItem = new HashSet<e_2.d_2>(1);
                _indicesPhotoItem.add(new e_2.d_2("index_PhotoItem_taskNumber", false, Arrays.asList("taskNumber")));
                final e_2 _infoPhotoItem = new e_2("PhotoItem", _columnsPhotoItem, _foreignKeysPhotoItem, _indicesPhotoItem);
                final e_2 _existingPhotoItem = e_2.a(_db, "PhotoItem");
                if (!_infoPhotoItem.equals(_existingPhotoItem)) {
                    return new h_2.b_2(false, "PhotoItem(com.midedex.yuantong.data.PhotoItem).\n"
                            + " Expected:\n" + _infoPhotoItem + "\n"
                            + " Found:\n" + _existingPhotoItem);
                }
                // TaskInfo has no indexes, so its index set stays empty. An index added in a()
                // would also need an entry here.
                final HashMap<String, e_2.a_2> _columnsTaskInfo = new HashMap<String, e_2.a_2>(20);
                _columnsTaskInfo.put("id", new e_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsTaskInfo.put("ksKm", new e_2.a_2("ksKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("goKm", new e_2.a_2("goKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("workKm", new e_2.a_2("workKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("backKm", new e_2.a_2("backKm", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("startGoTime", new e_2.a_2("startGoTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("reachFaultTime", new e_2.a_2("reachFaultTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("startWorkTime", new e_2.a_2("startWorkTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("finishTime", new e_2.a_2("finishTime", "INTEGER", true, 0, null, 1));
                _columnsTaskInfo.put("isPhotoAlbum", new e_2.a_2("isPhotoAlbum", "INTEGER", false, 0, null, 1));
                _columnsTaskInfo.put("startAddress", new e_2.a_2("startAddress", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("waterInfoDriverName", new e_2.a_2("waterInfoDriverName", "TEXT", false, 0, null, 1));
                _columnsTaskInfo.put("clickCount", new e_2.a_2("clickCount", "INTEGER", true, 0, "0", 1));
                _columnsTaskInfo.put("isOpenDetail", new e_2.a_2("isOpenDetail", "INTEGER", true, 0, "-1", 1));
                _columnsTaskInfo.put("arriveQtd", new e_2.a_2("arriveQtd", "INTEGER", true, 0, "0", 1));
                _columnsTaskInfo.put("passFee", new e_2.a_2("passFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("wheelsFee", new e_2.a_2("wheelsFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("awaitFee", new e_2.a_2("awaitFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("parkingFee", new e_2.a_2("parkingFee", "REAL", true, 0, null, 1));
                _columnsTaskInfo.put("wheelsNum", new e_2.a_2("wheelsNum", "INTEGER", true, 0, null, 1));
                final HashSet<e_2.b_2> _foreignKeysTaskInfo = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesTaskInfo = new HashSet<e_2.d_2>(0);
                final e_2 _infoTaskInfo = new e_2("TaskInfo", _columnsTaskInfo, _foreignKeysTaskInfo, _indicesTaskInfo);
                final e_2 _existingTaskInfo = e_2.a(_db, "TaskInfo");
                if (!_infoTaskInfo.equals(_existingTaskInfo)) {
                    return new h_2.b_2(false, "TaskInfo(com.midedex.yuantong.data.TaskInfo).\n"
                            + " Expected:\n" + _infoTaskInfo + "\n"
                            + " Found:\n" + _existingTaskInfo);
                }
                final HashMap<String, e_2.a_2> _columnsWorkOrderInfo = new HashMap<String, e_2.a_2>(20);
                _columnsWorkOrderInfo.put("taskId", new e_2.a_2("taskId", "TEXT", true, 1, null, 1));
                _columnsWorkOrderInfo.put("isDay", new e_2.a_2("isDay", "INTEGER", true, 0, null, 1));
                _columnsWorkOrderInfo.put("isClean", new e_2.a_2("isClean", "INTEGER", true, 0, null, 1));
                _columnsWorkOrderInfo.put("isMar", new e_2.a_2("isMar", "INTEGER", true, 0, null, 1));
                _columnsWorkOrderInfo.put("headerMar", new e_2.a_2("headerMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("tailMar", new e_2.a_2("tailMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("leftMar", new e_2.a_2("leftMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("rightMar", new e_2.a_2("rightMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("topMar", new e_2.a_2("topMar", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("marDesc", new e_2.a_2("marDesc", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("customerSign", new e_2.a_2("customerSign", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("jcrSign", new e_2.a_2("jcrSign", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("jsSign", new e_2.a_2("jsSign", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("otherDesc", new e_2.a_2("otherDesc", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("cashMoney", new e_2.a_2("cashMoney", "TEXT", false, 0, null, 1));
                // goKm, workKm and backKm are TEXT in this table but REAL in TaskInfo, and each is
                // checked as written.
                _columnsWorkOrderInfo.put("goKm", new e_2.a_2("goKm", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("workKm", new e_2.a_2("workKm", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("backKm", new e_2.a_2("backKm", "TEXT", false, 0, null, 1));
                _columnsWorkOrderInfo.put("orderImg", new e_2.a_2("orderImg", "TEXT", false, 0, null, 1));
                // The DEFAULT 0 on uploaded in the WorkOrderInfo statement appears here as the
                // string "0".
                _columnsWorkOrderInfo.put("uploaded", new e_2.a_2("uploaded", "INTEGER", true, 0, "0", 1));
                final HashSet<e_2.b_2> _foreignKeysWorkOrderInfo = new HashSet<e_2.b_2>(0);
                final HashSet<e_2.d_2> _indicesWorkOrderInfo = new HashSet<e_2.d_2>(0);
                final e_2 _infoWorkOrderInfo = new e_2("WorkOrderInfo", _columnsWorkOrderInfo, _foreignKeysWorkOrderInfo, _indicesWorkOrderInfo);
                final e_2 _existingWorkOrderInfo = e_2.a(_db, "WorkOrderInfo");
                if (!_infoWorkOrderInfo.equals(_existingWorkOrderInfo)) {
                    return new h_2.b_2(false, "WorkOrderInfo(com.midedex.yuantong.data.WorkOrderInfo).\n"
                            + " Expected:\n" + _infoWorkOrderInfo + "\n"
                            + " Found:\n" + _existingWorkOrderInfo);
                }
                return new h_2.b_2(true, null);
            }
        },
                "b34bdbe3699f05c4bc581fbfc557d7b6", "423707364f03d085e47a21693c89c33a");
        // The settings come from configuration.b and configuration.c together with _openHelper.
        // configuration.a then builds the returned object from them.
        final K0.c_2.b_2 _sqliteConfig = K0.c_2.b_2.a(configuration.b)
                .c(configuration.c)
                .b(_openHelper)
                .a();
        final K0.c_2 _helper = configuration.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public PathDao t() {
        // The field is volatile and checked twice, once outside and once inside the lock on this.
        // So at most one PathDaoImpl is created per database object, and other threads see it
        // fully built.
        if (pathModelDao != null) {
            return pathModelDao;
        } else {
            synchronized(this) {
                if(pathModelDao == null) {
                    pathModelDao = new PathDaoImpl(this);
                }
                return pathModelDao;
            }
        }
    }

    @Override
    public PhotoDao u() {
        // This follows the same pattern as t(), with one PhotoDaoImpl per database object.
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

    @Override
    public MetaDao v() {
        // This follows the same pattern. The instance is a TaskDaoImpl returned as MetaDao.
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
