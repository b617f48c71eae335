/*
 * Room data-access interface for the MainData table, which the adapter uses through RoomDB. It
 * inserts and deletes rows, reads all rows unsorted, sorted by priority or limited to starred
 * rows, and updates either a whole row or only its star flag, matched by ID.
 */
package com.pritevik.bloodsugarunits;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface MainDao {
    @Insert
    void insert(MainData mainData);

    /**
     * Room stores Boolean as 0 or 1, so star = 1 selects the starred rows.
     */
    @Query("SELECT * FROM MainData WHERE star = 1")
    List<MainData> pobierzstar();

    @Query("SELECT * FROM MainData ORDER BY priority ASC")
    List<MainData> pobierzwartosc1();

    @Query("SELECT * FROM MainData ORDER BY priority DESC")
    List<MainData> pobierzwartosc2();

    /**
     * Deletes each given entity, matched by primary key.
     */
    @Delete
    void reset(List<MainData> list);

    /**
     * Overwrites every listed column of the row with this ID; if no row has that ID, nothing
     * changes.
     */
    @Query("UPDATE MainData SET value1 = :value1, value2 = :value2, timeofday = :timeofday, notes = :notes, date = :date, time = :time, "
            + "priority = :priority, dateus = :dateus, timeus = :timeus, v1 = :v1, v2 = :v2, datems = :datems, timems = :timems, star = :star WHERE ID = :ID")
    void update(int ID, String value1, String value2, String timeofday, String notes, String date, String time, String priority, String dateus, String timeus, Float v1, Float v2, Long datems, Long timems, Boolean star);

    @Query("UPDATE MainData SET star = :star WHERE ID = :ID")
    void updatestar(int ID, Boolean star);

    @Delete
    void delete(MainData mainData);

    /**
     * No ORDER BY, so SQL leaves the row order unspecified.
     */
    @Query("SELECT * FROM MainData")
    List<MainData> getAll();
}
