/*
 * Every static accessor leads to getInstance. Each DAO-named instance method forwards to one of
 * three abstract DAOs, so several names return the same DAO. clearAllTables deletes every row of
 * the four tables inside a single transaction.
 */
package com.midedex.yuantong.database;

import android.content.Context;

import com.midedex.yuantong.RescueApplication;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.dao.MetaDao;
import app.dao.PathDao;
import app.dao.PhotoDao;

/**
 * The app's Room database: track points (PathModel), photos (PhotoItem), order progress
 * (TaskInfo) and work orders (WorkOrderInfo). RescueDB_Impl holds the schema and the DAOs. One
 * instance serves the application; it is built again only when the application changes, as it
 * does between Robolectric tests.
 */
public abstract class RescueDB extends RoomDatabase {
    /**
     * Room uses this as the database file name, so a different name opens a separate, empty
     * database.
     */
    private static final String NAME = "rescue.db";

    private static RescueDB instance;
    /**
     * The context the current instance was built with; it is compared by identity to detect a new
     * application object.
     */
    private static Context instanceContext;

    /**
     * Synchronized, so two threads cannot both build a database, or close one the other has just
     * made.
     */
    public static synchronized RescueDB getInstance() {
        Context context = appContext();
        if (instance == null || instanceContext != context) {
            if (instance != null) {
                // The previous instance is closed before it is replaced, so its connection does
                // not stay open unreferenced.
                instance.close();
            }
            instance = Room.databaseBuilder(context, RescueDB.class, NAME).build();
            instanceContext = context;
        }
        return instance;
    }

    public static RescueDB instance() {
        return getInstance();
    }

    public static RescueDB getDatabase() {
        return getInstance();
    }

    private static Context appContext() {
        return RescueApplication.getInstance();
    }

    public abstract PathDao locationDao();

    public abstract PhotoDao photoDao();

    /**
     * statusDao is the only MetaDao; orderStatusDao, orderStateDao, orderDao and getOrderDao all
     * return it.
     */
    public abstract MetaDao statusDao();

    public PathDao getDao() {
        return locationDao();
    }

    public PhotoDao photoItemDao() {
        return photoDao();
    }

    public MetaDao orderStatusDao() {
        return statusDao();
    }

    public MetaDao orderStateDao() {
        return statusDao();
    }

    public MetaDao orderDao() {
        return statusDao();
    }

    public MetaDao getOrderDao() {
        return statusDao();
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // The four deletes commit together or not at all: if one throws, setTransactionSuccessful
        // is skipped and endTransaction in the finally block rolls back.
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `PathModel`");
            db.execSQL("DELETE FROM `PhotoItem`");
            db.execSQL("DELETE FROM `TaskInfo`");
            db.execSQL("DELETE FROM `WorkOrderInfo`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }
}
