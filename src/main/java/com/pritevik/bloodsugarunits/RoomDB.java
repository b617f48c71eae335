package com.pritevik.bloodsugarunits;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The readings database. One instance for the app; every caller queries on the main thread.
 */
@Database(entities = {MainData.class}, version = 1, exportSchema = false)
public abstract class RoomDB extends RoomDatabase {
    private static RoomDB database;

    public static synchronized RoomDB getInstance(Context context) {
        if (database == null) {
            database = Room.databaseBuilder(context.getApplicationContext(), RoomDB.class, "database")
                    .allowMainThreadQueries()
                    .build();
        }
        return database;
    }

    public abstract MainDao mainDao();
}
