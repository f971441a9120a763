/*
 * Stores two kinds of record in a Room SQLite database: trip data for a task (OrderStatus, table
 * TaskInfo) and a work-order sheet keyed by task id (OrderState, table WorkOrderInfo). The
 * constructor builds the insert and update adapters and the single-purpose UPDATE statements once,
 * over the shared database handle. Each write method then binds its arguments, runs in its own
 * transaction and hands the pooled statement back afterwards. The two finders run a one-row
 * SELECT, map columns by name onto a new entity, and return null when nothing matches. The patch
 * methods change rows by id and have no effect until a TaskInfo row with that id exists, for
 * example through insert.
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
import entity.OrderState;
import entity.OrderStatus;

import android.database.Cursor;

/**
 * Implements MetaDao by pairing each interface method with one of the prebuilt statements or
 * adapters held in the fields below.
 */
public final class TaskDaoImpl implements MetaDao {

    /**
     * Database handle shared by every adapter and statement, and all transactions in this class
     * begin and end on it.
     */
    public final RoomDatabase __db;

    /**
     * Writes a whole OrderStatus as a new TaskInfo row. Because the SQL uses OR ABORT, an id that
     * already exists makes the insert fail instead of overwriting the row.
     */
    public final EntityInsertionAdapter<OrderStatus> __insertionAdapterOrderStatus;

    /**
     * Writes an OrderState into WorkOrderInfo with OR REPLACE, so a second save that clashes on a
     * unique or primary key replaces the old row rather than failing.
     */
    public final EntityInsertionAdapter<OrderState> __insertionAdapterOrderState;

    /**
     * Rewrites every TaskInfo column of the row whose id equals the entity's id, and is driven by
     * update.
     */
    public final EntityDeletionOrUpdateAdapter<OrderStatus> __updateAdapterOrderStatus;

    /**
     * Overwrites ksKm of the row with the given id. The value is bound first and the id second.
     */
    public final SharedSQLiteStatement __updateStatusAndTimeStatement;

    /**
     * This statement and the next two overwrite one distance column with the bound value, unlike
     * the additive statements that follow them.
     */
    public final SharedSQLiteStatement __updateGoKmStatement;

    public final SharedSQLiteStatement __updateWorkKmStatement;

    public final SharedSQLiteStatement __updateBackKmStatement;

    /**
     * Adds the bound value to the stored goKm instead of replacing it. With goKm at 12.5 and 3.0
     * bound, the row ends at 15.5. If the stored value is NULL, SQL arithmetic keeps it NULL.
     */
    public final SharedSQLiteStatement __updateKmStatement;

    /**
     * Same additive form as the statement above, applied to workKm.
     */
    public final SharedSQLiteStatement __updateKmStatement_1;

    /**
     * Same additive form, applied to backKm.
     */
    public final SharedSQLiteStatement __updateKmStatement_2;

    /**
     * Sets startGoTime and startAddress in one statement, so both change in a single write. Used
     * by updateAddress.
     */
    public final SharedSQLiteStatement __updateTimeStatement;

    /**
     * Sets reachFaultTime. Used by updateReachFaultTime.
     */
    public final SharedSQLiteStatement __updateTimeStatement_1;

    /**
     * Sets startWorkTime. Used by updateStartWorkTime.
     */
    public final SharedSQLiteStatement __updateTimeStatement_2;

    /**
     * Sets finishTime. Used by updateCompleteTime.
     */
    public final SharedSQLiteStatement __updateTimeStatement_3;

    /**
     * Only creates the adapter and statement objects. The SQL text returned by each createQuery is
     * what gets prepared when that object is used.
     */
    public TaskDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Insertion adapter for TaskInfo. createQuery supplies the SQL, and bind copies one
        // OrderStatus into its twenty slots each time insert is called.
        this.__insertionAdapterOrderStatus = new EntityInsertionAdapter<OrderStatus>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the 1-based slots used in bind below: id is 1, ksKm
                // is 2, and so on up to wheelsNum at 20. Reordering one side without the other
                // would put values into the wrong columns.
                return "INSERT OR ABORT INTO `TaskInfo` (`id`,`ksKm`,`goKm`,`workKm`,`backKm`,`startGoTime`,`reachFaultTime`,`startWorkTime`,`finishTime`,`isPhotoAlbum`,`startAddress`,`waterInfoDriverName`,`clickCount`,`isOpenDetail`,`arriveQtd`,`passFee`,`wheelsFee`,`awaitFee`,`parkingFee`,`wheelsNum`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final OrderStatus value) {
                // A null id is bound as SQL NULL rather than throwing. Whether the table accepts
                // it depends on its schema.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                // These getters return primitives, so the four distances are bound as doubles and
                // the four times as 64-bit integers without any null check.
                stmt.bindDouble(2, value.getKsKm());
                stmt.bindDouble(3, value.getGoKm());
                stmt.bindDouble(4, value.getWorkKm());
                stmt.bindDouble(5, value.getBackKm());
                stmt.bindLong(6, value.getStartGoTime());
                stmt.bindLong(7, value.getReachFaultTime());
                stmt.bindLong(8, value.getStartWorkTime());
                stmt.bindLong(9, value.getFinishTime());
                // isPhotoAlbum is the only numeric TaskInfo column that can be bound as NULL.
                // findByOrderId reads it back through an isNull check, so a null survives the round
                // trip.
                if (value.getIsPhotoAlbum() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getIsPhotoAlbum());
                }
                if (value.getStartAddress() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStartAddress());
                }
                if (value.getWaterInfoDriverName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getWaterInfoDriverName());
                }
                // The counts are bound as integers and the fees as doubles, again with no null
                // branch.
                stmt.bindLong(13, value.getClickCount());
                stmt.bindLong(14, value.getIsOpenDetail());
                stmt.bindLong(15, value.getArriveQtd());
                stmt.bindDouble(16, value.getPassFee());
                stmt.bindDouble(17, value.getWheelsFee());
                stmt.bindDouble(18, value.getAwaitFee());
                stmt.bindDouble(19, value.getParkingFee());
                stmt.bindLong(20, value.getWheelsNum());
            }
        };
        // Built like the TaskInfo adapter, but it reads the public fields of OrderState directly
        // instead of calling getters.
        this.__insertionAdapterOrderState = new EntityInsertionAdapter<OrderState>(__db) {
            @Override
            public String createQuery() {
                // Twenty placeholders, filled by bind in this same order, with taskId first and
                // uploaded last.
                return "INSERT OR REPLACE INTO `WorkOrderInfo` (`taskId`,`isDay`,`isClean`,`isMar`,`headerMar`,`tailMar`,`leftMar`,`rightMar`,`topMar`,`marDesc`,`customerSign`,`jcrSign`,`jsSign`,`otherDesc`,`cashMoney`,`goKm`,`workKm`,`backKm`,`orderImg`,`uploaded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final OrderState value) {
                if (value.taskId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.taskId);
                }
                // Booleans are stored as INTEGER 1 or 0. findState maps any non-zero value back to
                // true.
                final int _tmp;
                _tmp = value.isDay ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isClean ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isMar ? 1 : 0;
                stmt.bindLong(4, _tmp_2);
                // Every text column, including the three km columns here, is stored as a string
                // and bound as NULL when its field is null.
                if (value.headerMar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.headerMar);
                }
                if (value.tailMar == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.tailMar);
                }
                if (value.leftMar == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.leftMar);
                }
                if (value.rightMar == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.rightMar);
                }
                if (value.topMar == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.topMar);
                }
                if (value.marDesc == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.marDesc);
                }
                if (value.customerSign == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.customerSign);
                }
                if (value.jcrSign == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.jcrSign);
                }
                if (value.jsSign == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.jsSign);
                }
                if (value.otherDesc == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.otherDesc);
                }
                if (value.cashMoney == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.cashMoney);
                }
                if (value.goKm == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.goKm);
                }
                if (value.workKm == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.workKm);
                }
                if (value.backKm == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.backKm);
                }
                if (value.orderImg == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.orderImg);
                }
                // uploaded uses the same 1/0 encoding as the three flags above.
                final int _tmp_3;
                _tmp_3 = value.uploaded ? 1 : 0;
                stmt.bindLong(20, _tmp_3);
            }
        };
        // Update adapter for TaskInfo. handle binds one entity and runs the UPDATE below once.
        this.__updateAdapterOrderStatus = new EntityDeletionOrUpdateAdapter<OrderStatus>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice: once as the new value for id in slot 1 and once in the
                // WHERE clause in slot 21. Both come from the same getter, so the row keeps its
                // id. With a null id the WHERE clause matches nothing and no row changes.
                return "UPDATE OR ABORT `TaskInfo` SET `id` = ?,`ksKm` = ?,`goKm` = ?,`workKm` = ?,`backKm` = ?,`startGoTime` = ?,`reachFaultTime` = ?,`startWorkTime` = ?,`finishTime` = ?,`isPhotoAlbum` = ?,`startAddress` = ?,`waterInfoDriverName` = ?,`clickCount` = ?,`isOpenDetail` = ?,`arriveQtd` = ?,`passFee` = ?,`wheelsFee` = ?,`awaitFee` = ?,`parkingFee` = ?,`wheelsNum` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final OrderStatus value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                stmt.bindDouble(2, value.getKsKm());
                stmt.bindDouble(3, value.getGoKm());
                stmt.bindDouble(4, value.getWorkKm());
                stmt.bindDouble(5, value.getBackKm());
                stmt.bindLong(6, value.getStartGoTime());
                stmt.bindLong(7, value.getReachFaultTime());
                stmt.bindLong(8, value.getStartWorkTime());
                stmt.bindLong(9, value.getFinishTime());
                if (value.getIsPhotoAlbum() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.getIsPhotoAlbum());
                }
                if (value.getStartAddress() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getStartAddress());
                }
                if (value.getWaterInfoDriverName() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getWaterInfoDriverName());
                }
                stmt.bindLong(13, value.getClickCount());
                stmt.bindLong(14, value.getIsOpenDetail());
                stmt.bindLong(15, value.getArriveQtd());
                stmt.bindDouble(16, value.getPassFee());
                stmt.bindDouble(17, value.getWheelsFee());
                stmt.bindDouble(18, value.getAwaitFee());
                stmt.bindDouble(19, value.getParkingFee());
                stmt.bindLong(20, value.getWheelsNum());
                // Slot 21 is the WHERE key. It reads getId() again, so it matches the value
                // written to slot 1.
                if (value.getId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getId());
                }
            }
        };
        this.__updateStatusAndTimeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set ksKm=? where id=?";
                return _query;
            }
        };
        this.__updateGoKmStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set goKm=? where id=?";
                return _query;
            }
        };
        this.__updateWorkKmStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set workKm=? where id=?";
                return _query;
            }
        };
        this.__updateBackKmStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set backKm=? where id=?";
                return _query;
            }
        };
        this.__updateKmStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set goKm=goKm+? where id=?";
                return _query;
            }
        };
        this.__updateKmStatement_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set workKm=workKm+? where id=?";
                return _query;
            }
        };
        this.__updateKmStatement_2 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set backKm=backKm+? where id=?";
                return _query;
            }
        };
        this.__updateTimeStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set startGoTime=?, startAddress=? where id=?";
                return _query;
            }
        };
        this.__updateTimeStatement_1 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set reachFaultTime=? where id=?";
                return _query;
            }
        };
        this.__updateTimeStatement_2 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set startWorkTime=? where id=?";
                return _query;
            }
        };
        this.__updateTimeStatement_3 = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "update TaskInfo set finishTime=? where id=?";
                return _query;
            }
        };
    }

    /**
     * Inserts one TaskInfo row. The adapter binds the fields and runs the INSERT inside the
     * transaction opened here.
     */
    @Override
    public void insert(final OrderStatus orderStatus) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOrderStatus.insert(orderStatus);
            // Reached only if insert returned normally. Without this call, endTransaction would
            // roll the new row back; on a duplicate id under OR ABORT the exception skips it, and
            // nothing is kept.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Loads the work-order sheet for a task id, or returns null when none exists. A null taskId
     * binds NULL, and because taskId=NULL is never true in SQL, that also returns null.
     */
    @Override
    public OrderState findState(final String taskId) {
        final String _sql = "SELECT * FROM WorkOrderInfo WHERE taskId=?";
        // Borrows a pooled query with one argument slot. The finally block returns it even when
        // mapping throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        __db.assertNotSuspendingTransaction();
        // Runs the SELECT without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name before the row is read, so a missing column
            // throws IllegalArgumentException even when no row matches.
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfIsDay = CursorUtil.getColumnIndexOrThrow(_cursor, "isDay");
            final int _cursorIndexOfIsClean = CursorUtil.getColumnIndexOrThrow(_cursor, "isClean");
            final int _cursorIndexOfIsMar = CursorUtil.getColumnIndexOrThrow(_cursor, "isMar");
            final int _cursorIndexOfHeaderMar = CursorUtil.getColumnIndexOrThrow(_cursor, "headerMar");
            final int _cursorIndexOfTailMar = CursorUtil.getColumnIndexOrThrow(_cursor, "tailMar");
            final int _cursorIndexOfLeftMar = CursorUtil.getColumnIndexOrThrow(_cursor, "leftMar");
            final int _cursorIndexOfRightMar = CursorUtil.getColumnIndexOrThrow(_cursor, "rightMar");
            final int _cursorIndexOfTopMar = CursorUtil.getColumnIndexOrThrow(_cursor, "topMar");
            final int _cursorIndexOfMarDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "marDesc");
            final int _cursorIndexOfCustomerSign = CursorUtil.getColumnIndexOrThrow(_cursor, "customerSign");
            final int _cursorIndexOfJcrSign = CursorUtil.getColumnIndexOrThrow(_cursor, "jcrSign");
            final int _cursorIndexOfJsSign = CursorUtil.getColumnIndexOrThrow(_cursor, "jsSign");
            final int _cursorIndexOfOtherDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "otherDesc");
            final int _cursorIndexOfCashMoney = CursorUtil.getColumnIndexOrThrow(_cursor, "cashMoney");
            final int _cursorIndexOfGoKm = CursorUtil.getColumnIndexOrThrow(_cursor, "goKm");
            final int _cursorIndexOfWorkKm = CursorUtil.getColumnIndexOrThrow(_cursor, "workKm");
            final int _cursorIndexOfBackKm = CursorUtil.getColumnIndexOrThrow(_cursor, "backKm");
            final int _cursorIndexOfOrderImg = CursorUtil.getColumnIndexOrThrow(_cursor, "orderImg");
            final int _cursorIndexOfUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded");
            final OrderState _result;
            // Only the first row is mapped, and any further rows for the same taskId are ignored.
            if (_cursor.moveToFirst()) {
                _result = new OrderState();
                _result.taskId = _cursor.getString(_cursorIndexOfTaskId);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsDay);
                _result.isDay = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsClean);
                _result.isClean = _tmp_1 != 0;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsMar);
                _result.isMar = _tmp_2 != 0;
                _result.headerMar = _cursor.getString(_cursorIndexOfHeaderMar);
                _result.tailMar = _cursor.getString(_cursorIndexOfTailMar);
                _result.leftMar = _cursor.getString(_cursorIndexOfLeftMar);
                _result.rightMar = _cursor.getString(_cursorIndexOfRightMar);
                _result.topMar = _cursor.getString(_cursorIndexOfTopMar);
                _result.marDesc = _cursor.getString(_cursorIndexOfMarDesc);
                _result.customerSign = _cursor.getString(_cursorIndexOfCustomerSign);
                _result.jcrSign = _cursor.getString(_cursorIndexOfJcrSign);
                _result.jsSign = _cursor.getString(_cursorIndexOfJsSign);
                _result.otherDesc = _cursor.getString(_cursorIndexOfOtherDesc);
                _result.cashMoney = _cursor.getString(_cursorIndexOfCashMoney);
                // The km values come back as the strings that saveState stored, not as numbers.
                // Any arithmetic on them is left to the caller.
                _result.goKm = _cursor.getString(_cursorIndexOfGoKm);
                _result.workKm = _cursor.getString(_cursorIndexOfWorkKm);
                _result.backKm = _cursor.getString(_cursorIndexOfBackKm);
                _result.orderImg = _cursor.getString(_cursorIndexOfOrderImg);
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfUploaded);
                _result.uploaded = _tmp_3 != 0;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs whether mapping succeeded or threw, so the cursor is closed and the pooled
            // query returned on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Overwrites reachFaultTime for the TaskInfo row with this id. With no such row, or a null id,
     * the statement changes nothing and raises no error.
     */
    @Override
    public void updateReachFaultTime(String id, long time) {
        __db.assertNotSuspendingTransaction();
        // Takes the shared compiled statement. It must be handed back with release in the finally
        // block so later callers can reuse it.
        final SupportSQLiteStatement _stmt = __updateTimeStatement_1.acquire();
        int _argIndex = 1;
        // Slot 1 holds the new time and slot 2 the id, matching the order of the placeholders in
        // the SQL.
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;

        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            // The count of changed rows is discarded, so callers cannot tell whether the id
            // existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, whether the update succeeded or failed.
            __updateTimeStatement_1.release(_stmt);
        }
    }

    /**
     * Rewrites every column of the TaskInfo row that matches orderStatus's id, in one transaction.
     * The row count returned by handle is not passed back.
     */
    @Override
    public void update(final OrderStatus orderStatus) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOrderStatus.handle(orderStatus);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same pattern as updateReachFaultTime, but targets startWorkTime. A missing id again changes
     * nothing.
     */
    @Override
    public void updateStartWorkTime(String id, long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateTimeStatement_2.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;

        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateTimeStatement_2.release(_stmt);
        }
    }

    /**
     * Stores the whole work-order sheet. Because the insert uses OR REPLACE, calling it again for
     * a task whose row already exists overwrites that row. It is the only method here that writes
     * WorkOrderInfo.
     */
    @Override
    public void saveState(OrderState orderState) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, the transaction is never marked successful, so endTransaction
            // rolls it back and any earlier row stays as it was.
            __insertionAdapterOrderState.insert(orderState);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets the start time and start address in one statement, so neither changes without the
     * other. The time parameter fills startGoTime.
     */
    @Override
    public void updateAddress(String id, long time, String start) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateTimeStatement.acquire();
        // Three slots in SQL order: time for startGoTime, start for startAddress, then id for the
        // WHERE clause.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, time);
        _argIndex = 2;

        // A null start writes NULL into startAddress and clears any address stored before.
        if (start == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, start);
        }
        _argIndex = 3;

        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The single UPDATE is wrapped in a transaction, so a throw during execution rolls it back
        // before the statement is released.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateTimeStatement.release(_stmt);
        }
    }

    /**
     * Writes finishTime for one id. It binds slots 1 and 2 by fixed number instead of through an
     * index variable, with the same effect as the sibling setters.
     */
    @Override
    public void updateCompleteTime(String id, long time) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __updateTimeStatement_3.acquire();
        _stmt.bindLong(1, time);
        if (id == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, id);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __updateTimeStatement_3.release(_stmt);
        }
    }

    /**
     * Loads the TaskInfo row whose id equals taskId and maps it onto a new OrderStatus through its
     * setters. Returns null if no row matches or taskId is null.
     */
    @Override
    public OrderStatus findByOrderId(String taskId) {
        final String _sql = "select * from TaskInfo where id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // As in findState, every column is resolved by name first, so a column missing from
            // the table throws before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfKsKm = CursorUtil.getColumnIndexOrThrow(_cursor, "ksKm");
            final int _cursorIndexOfGoKm = CursorUtil.getColumnIndexOrThrow(_cursor, "goKm");
            final int _cursorIndexOfWorkKm = CursorUtil.getColumnIndexOrThrow(_cursor, "workKm");
            final int _cursorIndexOfBackKm = CursorUtil.getColumnIndexOrThrow(_cursor, "backKm");
            final int _cursorIndexOfStartGoTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startGoTime");
            final int _cursorIndexOfReachFaultTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reachFaultTime");
            final int _cursorIndexOfStartWorkTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startWorkTime");
            final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(_cursor, "finishTime");
            final int _cursorIndexOfIsPhotoAlbum = CursorUtil.getColumnIndexOrThrow(_cursor, "isPhotoAlbum");
            final int _cursorIndexOfStartAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "startAddress");
            final int _cursorIndexOfWaterInfoDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "waterInfoDriverName");
            final int _cursorIndexOfClickCount = CursorUtil.getColumnIndexOrThrow(_cursor, "clickCount");
            final int _cursorIndexOfIsOpenDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpenDetail");
            final int _cursorIndexOfArriveQtd = CursorUtil.getColumnIndexOrThrow(_cursor, "arriveQtd");
            final int _cursorIndexOfPassFee = CursorUtil.getColumnIndexOrThrow(_cursor, "passFee");
            final int _cursorIndexOfWheelsFee = CursorUtil.getColumnIndexOrThrow(_cursor, "wheelsFee");
            final int _cursorIndexOfAwaitFee = CursorUtil.getColumnIndexOrThrow(_cursor, "awaitFee");
            final int _cursorIndexOfParkingFee = CursorUtil.getColumnIndexOrThrow(_cursor, "parkingFee");
            final int _cursorIndexOfWheelsNum = CursorUtil.getColumnIndexOrThrow(_cursor, "wheelsNum");
            final OrderStatus _result;
            // Only the first match is used, and any further rows are ignored.
            if (_cursor.moveToFirst()) {
                _result = new OrderStatus();
                final String _tmpId;
                _tmpId = _cursor.getString(_cursorIndexOfId);
                _result.setId(_tmpId);
                final double _tmpKsKm;
                // Primitive columns are read with getDouble, getLong or getInt and passed straight
                // to the setters, so they never come back as null.
                _tmpKsKm = _cursor.getDouble(_cursorIndexOfKsKm);
                _result.setKsKm(_tmpKsKm);
                final double _tmpGoKm;
                _tmpGoKm = _cursor.getDouble(_cursorIndexOfGoKm);
                _result.setGoKm(_tmpGoKm);
                final double _tmpWorkKm;
                _tmpWorkKm = _cursor.getDouble(_cursorIndexOfWorkKm);
                _result.setWorkKm(_tmpWorkKm);
                final double _tmpBackKm;
                _tmpBackKm = _cursor.getDouble(_cursorIndexOfBackKm);
                _result.setBackKm(_tmpBackKm);
                final long _tmpStartGoTime;
                _tmpStartGoTime = _cursor.getLong(_cursorIndexOfStartGoTime);
                _result.setStartGoTime(_tmpStartGoTime);
                final long _tmpReachFaultTime;
                _tmpReachFaultTime = _cursor.getLong(_cursorIndexOfReachFaultTime);
                _result.setReachFaultTime(_tmpReachFaultTime);
                final long _tmpStartWorkTime;
                _tmpStartWorkTime = _cursor.getLong(_cursorIndexOfStartWorkTime);
                _result.setStartWorkTime(_tmpStartWorkTime);
                final long _tmpFinishTime;
                _tmpFinishTime = _cursor.getLong(_cursorIndexOfFinishTime);
                _result.setFinishTime(_tmpFinishTime);
                final Integer _tmpIsPhotoAlbum;
                if (_cursor.isNull(_cursorIndexOfIsPhotoAlbum)) {
                    _tmpIsPhotoAlbum = null;
                } else {
                    _tmpIsPhotoAlbum = _cursor.getInt(_cursorIndexOfIsPhotoAlbum);
                }
                _result.setIsPhotoAlbum(_tmpIsPhotoAlbum);
                final String _tmpStartAddress;
                _tmpStartAddress = _cursor.getString(_cursorIndexOfStartAddress);
                _result.setStartAddress(_tmpStartAddress);
                final String _tmpWaterInfoDriverName;
                _tmpWaterInfoDriverName = _cursor.getString(_cursorIndexOfWaterInfoDriverName);
                _result.setWaterInfoDriverName(_tmpWaterInfoDriverName);
                final int _tmpClickCount;
                // The count and fee columns follow the same direct mapping, with counts read as
                // ints and fees as doubles.
                _tmpClickCount = _cursor.getInt(_cursorIndexOfClickCount);
                _result.setClickCount(_tmpClickCount);
                final int _tmpIsOpenDetail;
                _tmpIsOpenDetail = _cursor.getInt(_cursorIndexOfIsOpenDetail);
                _result.setIsOpenDetail(_tmpIsOpenDetail);
                final int _tmpArriveQtd;
                _tmpArriveQtd = _cursor.getInt(_cursorIndexOfArriveQtd);
                _result.setArriveQtd(_tmpArriveQtd);
                final double _tmpPassFee;
                _tmpPassFee = _cursor.getDouble(_cursorIndexOfPassFee);
                _result.setPassFee(_tmpPassFee);
                final double _tmpWheelsFee;
                _tmpWheelsFee = _cursor.getDouble(_cursorIndexOfWheelsFee);
                _result.setWheelsFee(_tmpWheelsFee);
                final double _tmpAwaitFee;
                _tmpAwaitFee = _cursor.getDouble(_cursorIndexOfAwaitFee);
                _result.setAwaitFee(_tmpAwaitFee);
                final double _tmpParkingFee;
                _tmpParkingFee = _cursor.getDouble(_cursorIndexOfParkingFee);
                _result.setParkingFee(_tmpParkingFee);
                final int _tmpWheelsNum;
                _tmpWheelsNum = _cursor.getInt(_cursorIndexOfWheelsNum);
                _result.setWheelsNum(_tmpWheelsNum);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cleanup mirrors findState: the cursor is closed and the pooled query released
            // whether or not mapping threw.
            _cursor.close();
            _statement.release();
        }
    }
}
