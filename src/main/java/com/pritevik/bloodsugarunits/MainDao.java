package com.pritevik.bloodsugarunits;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

/**
 * Data access for stored readings. Callers in the adapter run delete and getAll on the calling
 * thread.
 */
@Dao
public interface MainDao {
    @Insert
    void insert(MainData mainData);

    @Query("SELECT * FROM MainData WHERE star = 1")
    List<MainData> pobierzstar();

    @Query("SELECT * FROM MainData ORDER BY priority ASC")
    List<MainData> pobierzwartosc1();

    @Query("SELECT * FROM MainData ORDER BY priority DESC")
    List<MainData> pobierzwartosc2();

    @Delete
    void reset(List<MainData> list);

    /**
     * Parameters are positional, so argument order must match the implementation exactly.
     */
    @Query("UPDATE MainData SET value1 = :str, value2 = :str2, timeofday = :str3, notes = :str4, date = :str5, time = :str6, "
            + "priority = :str7, dateus = :str8, timeus = :str9, v1 = :f, v2 = :f2, datems = :l, timems = :l2, star = :bool WHERE ID = :i")
    void update(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, Float f, Float f2, Long l, Long l2, Boolean bool);

    @Query("UPDATE MainData SET star = :bool WHERE ID = :i")
    void updatestar(int i, Boolean bool);

    @Delete
    void delete(MainData mainData);

    @Query("SELECT * FROM MainData")
    List<MainData> getAll();
}
