package com.pritevik.bloodsugarunits;

import java.util.List;

/**
 * Data access for stored readings. Callers in the adapter run delete and getAll on the calling
 * thread.
 */
public interface MainDao {
    void insert(MainData mainData);

    List<MainData> pobierzstar();

    List<MainData> pobierzwartosc1();

    List<MainData> pobierzwartosc2();

    void reset(List<MainData> list);

    /**
     * Parameters are positional, so argument order must match the implementation exactly.
     */
    void update(int i, String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, Float f, Float f2, Long l, Long l2, Boolean bool);

    void updatestar(int i, Boolean bool);

    void delete(MainData mainData);

    List<MainData> getAll();
}
