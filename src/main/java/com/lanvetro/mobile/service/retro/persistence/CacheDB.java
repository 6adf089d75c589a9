/*
 * Room database whose generated implementation provides the DAOs for cached customer data,
 * customer addresses and search history.
 */
package com.lanvetro.mobile.service.retro.persistence;

import androidx.room.RoomDatabase;

import app.cache.CustomerAddressDao;
import app.cache.CustomerDao;
import app.cache.SearchHistoryDao;

public abstract class CacheDB extends RoomDatabase {
    public abstract CustomerDao customerDao();

    public abstract CustomerAddressDao customerAddressDao();

    public abstract SearchHistoryDao searchHistoryDao();
}
