/*
 * Backs a Room database of four tables (customer addresses, customers, search suggestion history
 * and inbox messages) on top of the abstract CacheDB. Room calls createOpenHelper to get the
 * SQLite helper. Its delegate creates the tables and the room_master_table row in a new file,
 * drops them on destructive migration, and on open checks each table against the expected layout
 * before starting the invalidation tracker. The DAO getters build their implementations lazily
 * with double-checked locking on this instance, and each DAO is handed this database object.
 * clearAllTables empties every table in one transaction, then checkpoints and compacts the file.
 */
package com.lanvetro.mobile.service.retro.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import app.cache.CustomerAddressDao;
import app.cache.CustomerAddressDaoImpl;
import app.cache.CustomerDao;
import app.cache.CustomerDaoImpl;
import app.cache.CustomerDao2;
import app.cache.RequiredConvertersProvider;
import app.cache.SearchHistoryDao;
import app.cache.SearchHistoryDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;

/**
 * The same four table names appear in createAllTables, dropAllTables, clearAllTables,
 * createInvalidationTracker and onValidateSchema, so adding or renaming a table means changing all
 * five together.
 */
public final class CacheDB_Impl extends CacheDB {
  /**
   * These fields are volatile so the unlocked null check in each getter sees a fully published
   * DAO.
   */
  public volatile SearchHistoryDao searchHistoryDao;

  /**
   * Null until customerAddressDao() first runs, then holds the single shared instance.
   */
  public volatile CustomerAddressDao customerAddressDao;

  /**
   * Null until customerDao() first runs; volatile for the same reason as the fields above.
   */
  public volatile CustomerDao customerDao;

  /**
   * The unlocked read is the fast path once the DAO exists. The synchronized block checks again,
   * so two threads racing on first use create only one CustomerAddressDaoImpl.
   */
  @Override
  public CustomerAddressDao customerAddressDao() {
    if (customerAddressDao != null) {
      return customerAddressDao;
    } else {
      // All three getters lock on this, so first-time creation of different DAOs is serialized,
      // and later calls never take the lock.
      synchronized(this) {
        if(customerAddressDao == null) {
          customerAddressDao = new CustomerAddressDaoImpl(this);
        }
        return customerAddressDao;
      }
    }
  }

  /**
   * Deletes rows rather than dropping tables, so the schema and room_master_table stay in place
   * and the identity check on the next open still passes.
   */
  @Override
  public void clearAllTables() {
    // Room rejects this call on the main thread unless main-thread queries were allowed, because
    // the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes share one transaction, so a failure partway leaves every table as it was.
      // setTransactionSuccessful is reached only when all four succeed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `customer_addresses`");
      _db.execSQL("DELETE FROM `customers`");
      _db.execSQL("DELETE FROM `search_suggestion_history`");
      _db.execSQL("DELETE FROM `inbox_messages`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws. The transaction commits only if it was marked successful
      // and rolls back otherwise.
      super.endTransaction();
      // A full WAL checkpoint writes the freed pages back into the main file before VACUUM. The
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // compaction is skipped, but the rows are deleted all the same.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Observers of any of these four tables are notified when a DAO write touches it. The maps are
   * empty because there are no FTS shadow tables or views.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "customer_addresses","customers","search_suggestion_history","inbox_messages");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 37 given to the delegate is the schema version. The first string after the delegate
    // equals the hash written into room_master_table below, and the second is an alternative hash
    // that Room also accepts when checking an existing file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(37) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Types, NOT NULL flags and primary keys here must agree with the TableInfo entries in
        // onValidateSchema, or a freshly created file fails validation on its first open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_addresses` (`address_id` TEXT NOT NULL, `_resource_state` TEXT, `address1` TEXT, `address2` TEXT, `city` TEXT, `country_code` TEXT, `company_name` TEXT, `first_name` TEXT, `full_name` TEXT, `job_title` TEXT, `last_name` TEXT, `postal_code` TEXT, `phone` TEXT, `salutation` TEXT, `state_code` TEXT, `suite` TEXT, `c_county` TEXT, `c_region` TEXT, `title` TEXT, `preferred` INTEGER NOT NULL, `suffix` TEXT, `c_dpdDeliveryDate` TEXT, `c_pickupLocationId` TEXT, `c_lat` TEXT, `c_lng` TEXT, `_type` TEXT, PRIMARY KEY(`address_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `customers` (`email` TEXT, `first_name` TEXT, `last_name` TEXT, `login` TEXT, `birthday` TEXT, `c_is3rdPartySubscribed` INTEGER NOT NULL, `c_isEmailSubscribed` INTEGER NOT NULL, `c_isPostalSubscribed` INTEGER NOT NULL, `c_isSMSSubscribed` INTEGER NOT NULL, `auth_type` TEXT, `creation_date` TEXT, `customer_id` TEXT NOT NULL, `customer_no` TEXT, `enabled` INTEGER, `last_login_time` TEXT, `last_modified` TEXT, `last_visit_time` TEXT, `previous_login_time` TEXT, `previous_visit_time` TEXT, `c_associatedSite` TEXT, `c_isPasswordMigrated` INTEGER, `gender` INTEGER NOT NULL, `c_loyaltyExpirationDate` TEXT, `c_studentExpirationDate` TEXT, `_type` TEXT, PRIMARY KEY(`customer_id`))");
        // History entries are keyed by an integer id, and the text itself is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_suggestion_history` (`string` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `inbox_messages` (`id` TEXT NOT NULL, `title` TEXT, `message` TEXT, `deepLink` TEXT, `unread` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites it, so the
        // stored hash matches the one passed to RoomOpenHelper even if the row already existed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '88be9e566aadab824e3660307012a0ba')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the data tables and leaves room_master_table, whose row is replaced when the
        // tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `customer_addresses`");
        _db.execSQL("DROP TABLE IF EXISTS `customers`");
        _db.execSQL("DROP TABLE IF EXISTS `search_suggestion_history`");
        _db.execSQL("DROP TABLE IF EXISTS `inbox_messages`");
        // Registered callbacks hear about the destructive migration only after the tables are
        // gone. A null callback list is skipped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Called once the schema exists in a new file, and forwards to each registered callback in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker started before user callbacks run, so
        // those callbacks can already query and observe tables.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migration statements change the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table and compares it with what TableInfo.read
      // finds in the file. Tables are checked in a fixed order, and only the first mismatch is
      // returned, with both layouts in the message.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCustomerAddresses = new HashMap<String, TableInfo.Column>(26);
        // Column arguments: name, declared type, NOT NULL flag, then position in the primary key
        // (1 for the sole key column, 0 for the others) and null for no default value.
        _columnsCustomerAddresses.put("address_id", new TableInfo.Column("address_id", "TEXT", true, 1, null, 1));
        _columnsCustomerAddresses.put("_resource_state", new TableInfo.Column("_resource_state", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("company_name", new TableInfo.Column("company_name", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("job_title", new TableInfo.Column("job_title", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("postal_code", new TableInfo.Column("postal_code", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("salutation", new TableInfo.Column("salutation", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("state_code", new TableInfo.Column("state_code", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("suite", new TableInfo.Column("suite", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("c_county", new TableInfo.Column("c_county", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("c_region", new TableInfo.Column("c_region", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        // The only NOT NULL column besides the key, matching the INTEGER NOT NULL column in
        // createAllTables.
        _columnsCustomerAddresses.put("preferred", new TableInfo.Column("preferred", "INTEGER", true, 0, null, 1));
        _columnsCustomerAddresses.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("c_dpdDeliveryDate", new TableInfo.Column("c_dpdDeliveryDate", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("c_pickupLocationId", new TableInfo.Column("c_pickupLocationId", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("c_lat", new TableInfo.Column("c_lat", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("c_lng", new TableInfo.Column("c_lng", "TEXT", false, 0, null, 1));
        _columnsCustomerAddresses.put("_type", new TableInfo.Column("_type", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are expected, so an index created on this table outside this
        // schema makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomerAddresses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomerAddresses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomerAddresses = new TableInfo("customer_addresses", _columnsCustomerAddresses, _foreignKeysCustomerAddresses, _indicesCustomerAddresses);
        final TableInfo _existingCustomerAddresses = TableInfo.read(_db, "customer_addresses");
        // Any difference in column names, types, nullability or key position counts as a mismatch,
        // and the open is refused with this message.
        if (! _infoCustomerAddresses.equals(_existingCustomerAddresses)) {
          return new RoomOpenHelper.ValidationResult(false, "customer_addresses(com.lanvetro.mobile.service.retro.model.CustomerAddress).\n"
                  + " Expected:\n" + _infoCustomerAddresses + "\n"
                  + " Found:\n" + _existingCustomerAddresses);
        }
        final HashMap<String, TableInfo.Column> _columnsCustomers = new HashMap<String, TableInfo.Column>(25);
        _columnsCustomers.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("login", new TableInfo.Column("login", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("birthday", new TableInfo.Column("birthday", "TEXT", false, 0, null, 1));
        // The four subscription flags and gender are NOT NULL integers, while enabled and
        // c_isPasswordMigrated allow null.
        _columnsCustomers.put("c_is3rdPartySubscribed", new TableInfo.Column("c_is3rdPartySubscribed", "INTEGER", true, 0, null, 1));
        _columnsCustomers.put("c_isEmailSubscribed", new TableInfo.Column("c_isEmailSubscribed", "INTEGER", true, 0, null, 1));
        _columnsCustomers.put("c_isPostalSubscribed", new TableInfo.Column("c_isPostalSubscribed", "INTEGER", true, 0, null, 1));
        _columnsCustomers.put("c_isSMSSubscribed", new TableInfo.Column("c_isSMSSubscribed", "INTEGER", true, 0, null, 1));
        _columnsCustomers.put("auth_type", new TableInfo.Column("auth_type", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("creation_date", new TableInfo.Column("creation_date", "TEXT", false, 0, null, 1));
        // customer_id is the sole primary key column and the only NOT NULL text column in this
        // table.
        _columnsCustomers.put("customer_id", new TableInfo.Column("customer_id", "TEXT", true, 1, null, 1));
        _columnsCustomers.put("customer_no", new TableInfo.Column("customer_no", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("enabled", new TableInfo.Column("enabled", "INTEGER", false, 0, null, 1));
        _columnsCustomers.put("last_login_time", new TableInfo.Column("last_login_time", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("last_modified", new TableInfo.Column("last_modified", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("last_visit_time", new TableInfo.Column("last_visit_time", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("previous_login_time", new TableInfo.Column("previous_login_time", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("previous_visit_time", new TableInfo.Column("previous_visit_time", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("c_associatedSite", new TableInfo.Column("c_associatedSite", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("c_isPasswordMigrated", new TableInfo.Column("c_isPasswordMigrated", "INTEGER", false, 0, null, 1));
        _columnsCustomers.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, 1));
        _columnsCustomers.put("c_loyaltyExpirationDate", new TableInfo.Column("c_loyaltyExpirationDate", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("c_studentExpirationDate", new TableInfo.Column("c_studentExpirationDate", "TEXT", false, 0, null, 1));
        _columnsCustomers.put("_type", new TableInfo.Column("_type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomers = new TableInfo("customers", _columnsCustomers, _foreignKeysCustomers, _indicesCustomers);
        final TableInfo _existingCustomers = TableInfo.read(_db, "customers");
        if (! _infoCustomers.equals(_existingCustomers)) {
          return new RoomOpenHelper.ValidationResult(false, "customers(com.lanvetro.mobile.service.retro.model.Customer).\n"
                  + " Expected:\n" + _infoCustomers + "\n"
                  + " Found:\n" + _existingCustomers);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchSuggestionHistory = new HashMap<String, TableInfo.Column>(2);
        // Both columns are NOT NULL, and id is the primary key at position 1.
        _columnsSearchSuggestionHistory.put("string", new TableInfo.Column("string", "TEXT", true, 0, null, 1));
        _columnsSearchSuggestionHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSuggestionHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSuggestionHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchSuggestionHistory = new TableInfo("search_suggestion_history", _columnsSearchSuggestionHistory, _foreignKeysSearchSuggestionHistory, _indicesSearchSuggestionHistory);
        final TableInfo _existingSearchSuggestionHistory = TableInfo.read(_db, "search_suggestion_history");
        if (! _infoSearchSuggestionHistory.equals(_existingSearchSuggestionHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_suggestion_history(com.lanvetro.mobile.service.retro.model.StringEntity).\n"
                  + " Expected:\n" + _infoSearchSuggestionHistory + "\n"
                  + " Found:\n" + _existingSearchSuggestionHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsInboxMessages = new HashMap<String, TableInfo.Column>(6);
        // Inbox messages are keyed by a text id, unlike the integer id of the history table.
        _columnsInboxMessages.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsInboxMessages.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsInboxMessages.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsInboxMessages.put("deepLink", new TableInfo.Column("deepLink", "TEXT", false, 0, null, 1));
        _columnsInboxMessages.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0, null, 1));
        // unread and date are NOT NULL integers, matching the inbox_messages definition in
        // createAllTables.
        _columnsInboxMessages.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInboxMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInboxMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInboxMessages = new TableInfo("inbox_messages", _columnsInboxMessages, _foreignKeysInboxMessages, _indicesInboxMessages);
        final TableInfo _existingInboxMessages = TableInfo.read(_db, "inbox_messages");
        if (! _infoInboxMessages.equals(_existingInboxMessages)) {
          return new RoomOpenHelper.ValidationResult(false, "inbox_messages(com.lanvetro.mobile.service.retro.model.InboxMessage).\n"
                  + " Expected:\n" + _infoInboxMessages + "\n"
                  + " Found:\n" + _existingInboxMessages);
        }
        // Reached only when all four tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // No work is needed here after migrations for these tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "88be9e566aadab824e3660307012a0ba", "75be61d6ad284c518824943915524acb");
    // The helper uses Room's context and file name, with the RoomOpenHelper as callback, so
    // create, upgrade and open events reach the delegate above. A null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration decides which concrete SQLite helper is built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Uses the same double-checked pattern as customerAddressDao(), so at most one CustomerDaoImpl
   * is created per database instance.
   */
  @Override
  public CustomerDao customerDao() {
    if (customerDao != null) {
      return customerDao;
    } else {
      synchronized(this) {
        if(customerDao == null) {
          customerDao = new CustomerDaoImpl(this);
        }
        return customerDao;
      }
    }
  }

  /**
   * Uses the same double-checked pattern, creating the SearchHistoryDaoImpl at most once per
   * database instance.
   */
  @Override
  public SearchHistoryDao searchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  /**
   * No auto-migrations are declared, so the returned list is empty.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    return Arrays.asList(new Migration[]{});
  }

  /**
   * Empty, so no auto-migration spec instances need to be supplied when the database is built.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, which Room checks
   * against the converters supplied when the database is built. The list for CustomerDao2 comes
   * from RequiredConvertersProvider rather than from a DAO implementation class.
   */
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerAddressDao.class, CustomerAddressDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao.class, CustomerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CustomerDao2.class, RequiredConvertersProvider.getRequiredConverters());
    return _typeConvertersMap;
  }
}
