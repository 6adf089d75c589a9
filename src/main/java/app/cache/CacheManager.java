/*
 * Keeps one shared Room database for cached customers, customer addresses and string entities, and
 * exposes it through RxJava types. init must run first: it opens the database with the two schema
 * migrations defined at the bottom, then reads all customers on a one-off background thread and
 * hands the list to notifyCustomersLoaded. The write and delete methods wrap DAO calls in
 * Completables, so nothing touches the database until they are subscribed. The getters return the
 * DAO's Singles directly.
 */
package app.cache;

import android.app.Application;

import com.lanvetro.mobile.service.retro.model.Customer;
import com.lanvetro.mobile.service.retro.model.CustomerAddress;
import com.lanvetro.mobile.service.retro.model.StringEntity;
import com.lanvetro.mobile.service.retro.persistence.CacheDB;

import app.di.AppPrefs;
import app.logging.AppLogger;

import androidx.room.Room;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.room.migration.Migration;
import io.reactivex.Completable;
import io.reactivex.Single;
import androidx.sqlite.db.SupportSQLiteDatabase;
public class CacheManager {

    public static CacheManager sInstance;
    /**
     * Null until init runs. The getters dereference it at call time and the async writers only
     * when subscribed, so either throws NullPointerException if init was skipped.
     */
    public CacheDB mDatabase;

    /**
     * Lazily creates the shared instance. It is synchronized so two threads calling at once cannot
     * each build their own.
     */
    public static synchronized CacheManager getInstance() {
        if (sInstance == null) {
            sInstance = new CacheManager();
        }
        return sInstance;
    }

    private void insertAddresses(CustomerAddress[] addresses) throws Exception {
        mDatabase.customerAddressDao().insertAddresses(addresses);
    }

    private void insertCustomers(Customer[] customers) throws Exception {
        mDatabase.customerDao().insertCustomers(customers);
    }

    private void insertEntities(StringEntity[] entities) throws Exception {
        mDatabase.searchHistoryDao().insert(entities);
    }

    private void deleteAllCustomers() throws Exception {
        mDatabase.customerDao().deleteAll();
    }

    public Completable insertAddressesAsync(CustomerAddress... customerAddresses) {
        // fromAction defers the insert until subscription and reports any exception from the DAO
        // as onError instead of throwing to the caller.
        return Completable.fromAction(() -> insertAddresses(customerAddresses));
    }

    public Completable insertCustomersAsync(Customer... customers) {
        return Completable.fromAction(() -> insertCustomers(customers));
    }

    public Completable insertEntitiesAsync(StringEntity... stringEntities) {
        return Completable.fromAction(() -> insertEntities(stringEntities));
    }

    public Completable deleteAllCustomersAsync() {
        return Completable.fromAction(this::deleteAllCustomers);
    }

    private void deleteAllEntities() throws Exception {
        mDatabase.searchHistoryDao().deleteAll();
    }

    public Completable deleteAllEntitiesAsync() {
        return Completable.fromAction(this::deleteAllEntities);
    }

    public Single<Customer> getCustomer(String id) {
        return mDatabase.customerDao().findCustomerById(id);
    }

    public Single<CustomerAddress> getCustomerAddress(String addressId) {
        return mDatabase.customerAddressDao().findAddressById(addressId);
    }

    public Single<List<StringEntity>> getStringEntities() {
        return mDatabase.searchHistoryDao().getAll();
    }

    /**
     * Declared to throw Exception so the method reference fits RxJava's Consumer, whose accept may
     * throw. Only a non-empty list reaches the preference lookup.
     */
    public static void notifyCustomersLoaded(Application application, List<Customer> customers) throws Exception {
        if (!customers.isEmpty()) {
            AppPrefs.Companion.forContext(application).isOptedInToNotifications();
        }
    }

    public static void logError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

    public void init(final Application application) {
        // When no registered migration covers the version change, for example when opening a
        // version 34 file, fallbackToDestructiveMigration makes Room drop and recreate the tables.
        // Cached rows are lost rather than the open failing.
        mDatabase = Room.databaseBuilder(application, CacheDB.class, "lanvetro_cache_db")
                .addMigrations(migration35To36)
                .addMigrations(migration36To37)
                .fallbackToDestructiveMigration()
                .build();

        // The load is submitted once. shutdown lets that queued task finish before the thread ends
        // and refuses any later submissions.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> loadCustomersAsync(application));
        executorService.shutdown();
    }

    private void loadCustomersAsync(final Application application) {
        mDatabase.customerDao()
                .getAllCustomers()
                .subscribe(customers -> notifyCustomersLoaded(application, customers),
                        CacheManager::logError);
    }

    // region Migrations

    public static final Migration migration35To36 = new Migration(35, 36) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite's ADD COLUMN takes one column per statement, hence two ALTERs. Both columns
            // are nullable TEXT and match placeholders 24 and 25 of the address insert.
            database.execSQL("ALTER TABLE customer_addresses "
                    + "ADD COLUMN c_lat TEXT");

            database.execSQL("ALTER TABLE customer_addresses "
                    + "ADD COLUMN c_lng TEXT");
        }
    };

    public static final Migration migration36To37 = new Migration(36, 37) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Any failure of the ALTER is logged and swallowed, so migrate returns normally
            // instead of propagating the error to Room.
            try {
                database.execSQL("ALTER TABLE customers "
                        + "ADD COLUMN c_studentExpirationDate TEXT");
            } catch (Exception exception) {
                AppLogger.logException(exception);
            }
        }
    };

    // endregion
}
