/*
 * Backs CustomerAddressDao with raw SQL on the customer_addresses table. The constructor builds
 * two statement adapters over the same database. One is an upsert adapter whose bind maps 26
 * CustomerAddress values to numbered placeholders; the other is a delete adapter keyed on
 * address_id. insertAddresses runs the upsert for a whole array inside one transaction.
 * findAddressById binds the id once and returns a Single whose callable runs the query on each
 * subscription, rebuilding a CustomerAddress column by column from the first row.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;

import com.lanvetro.mobile.service.retro.model.CustomerAddress;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import io.reactivex.Single;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
@SuppressWarnings("unchecked")
public final class CustomerAddressDaoImpl implements CustomerAddressDao {

    /**
     * Shared by both adapters and the query path; transactions and cursors all go through it.
     */
    public final RoomDatabase database;

    /**
     * Compiles the INSERT OR REPLACE text from createQuery and calls bind once per entity passed
     * to insert.
     */
    public final EntityInsertionAdapter<CustomerAddress> __insertionAdapterOfCustomerAddress;

    /**
     * Deletes the row whose address_id equals the entity's id; no other field of the entity is
     * used.
     */
    public final EntityDeletionOrUpdateAdapter<CustomerAddress> __deletionAdapterOfCustomerAddress;

    public CustomerAddressDaoImpl(final RoomDatabase database) {
        this.database = database;
        // The adapter is tied to this database and holds its compiled statement so repeated insert
        // calls can reuse it.
        this.__insertionAdapterOfCustomerAddress = new EntityInsertionAdapter<CustomerAddress>(database) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, any existing row that conflicts on a unique key is
                // removed and the new one written, so re-inserting an address overwrites it
                // instead of failing. The column order fixes the placeholder numbers used in bind.
                // A new column needs a migration, a new placeholder and a matching bind index.
                return "INSERT OR REPLACE INTO `customer_addresses` (`address_id`,`_resource_state`,`address1`,`address2`,`city`,`country_code`,`company_name`,`first_name`,`full_name`,`job_title`,`last_name`,`postal_code`,`phone`,`salutation`,`state_code`,`suite`,`c_county`,`c_region`,`title`,`preferred`,`suffix`,`c_dpdDeliveryDate`,`c_pickupLocationId`,`c_lat`,`c_lng`,`_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomerAddress value) {
                // Each String is checked first and bound as SQL NULL when absent, because
                // bindString does not accept null. Index 1 is address_id, the first listed column.
                if (value.getAddress_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress_id());
                }
                if (value.get_resource_state() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.get_resource_state());
                }
                if (value.getAddress1() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddress1());
                }
                if (value.getAddress2() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAddress2());
                }
                if (value.getCity() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCity());
                }
                if (value.getCountry_code() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getCountry_code());
                }
                if (value.getCompany_name() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCompany_name());
                }
                if (value.getFirst_name() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getFirst_name());
                }
                if (value.getFull_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getFull_name());
                }
                if (value.getJob_title() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getJob_title());
                }
                if (value.getLast_name() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLast_name());
                }
                if (value.getPostal_code() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getPostal_code());
                }
                if (value.getPhone() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getPhone());
                }
                if (value.getSalutation() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSalutation());
                }
                if (value.getState_code() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getState_code());
                }
                if (value.getSuite() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getSuite());
                }
                if (value.getC_county() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getC_county());
                }
                if (value.getC_region() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getC_region());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getTitle());
                }
                // preferred is stored as INTEGER 1 for true and 0 for false, with no NULL branch.
                final int _tmp;
                _tmp = value.getPreferred() ? 1 : 0;
                stmt.bindLong(20, _tmp);
                if (value.getSuffix() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getSuffix());
                }
                if (value.getC_dpdDeliveryDate() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getC_dpdDeliveryDate());
                }
                if (value.getC_pickupLocationId() == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, value.getC_pickupLocationId());
                }
                // c_lat and c_lng fill placeholders 24 and 25. These columns exist only from
                // schema 36 on, added by the migration in CacheManager.
                if (value.getC_lat() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getC_lat());
                }
                if (value.getC_lng() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getC_lng());
                }
                // _type is read as a field rather than through a getter and binds last at 26, the
                // final column in the list.
                if (value._type == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value._type);
                }
            }
        };
        // Only address_id is bound, so every other value on the passed entity has no effect on
        // which row is deleted.
        this.__deletionAdapterOfCustomerAddress = new EntityDeletionOrUpdateAdapter<CustomerAddress>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `customer_addresses` WHERE `address_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, CustomerAddress value) {
                if (value.getAddress_id() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress_id());
                }
            }
        };
    }

    @Override
    public void insertAddresses(final CustomerAddress... customerAddresses) {
        // Room rejects this blocking call while a suspending transaction is active on the thread,
        // so the check runs before beginTransaction.
        database.assertNotSuspendingTransaction();
        // All rows go in one transaction. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the earlier rows too. For example, with three
        // addresses and the second failing, none are kept. An empty array commits an empty
        // transaction.
        database.beginTransaction();
        try {
            __insertionAdapterOfCustomerAddress.insert(customerAddresses);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Single<CustomerAddress> findAddressById(final String addressId) {
        // Because this uses LIKE rather than =, % and _ inside addressId act as wildcards, and
        // ASCII letters match regardless of case. LIMIT 1 keeps only the first row SQLite returns.
        final String _sql = "SELECT * FROM customer_addresses WHERE address_id LIKE ? LIMIT 1";
        // acquire takes a pooled query object sized for one argument. It is bound once here,
        // outside the callable, and reused on every subscription until finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and NULL LIKE anything is never true, so the Single then fails
        // with EmptyResultSetException.
        if (addressId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, addressId);
        }
        // The callable runs when the Single is subscribed, not now. The query therefore executes
        // on the subscribing thread and again on each new subscription.
        return RxRoom.createSingle(new Callable<CustomerAddress>() {
            @Override
            public CustomerAddress call() throws Exception {
                // false asks DBUtil not to copy the cursor, and null passes no cancellation
                // signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are looked up by name before reading, so the order of SELECT * does
                    // not matter. A missing column throws IllegalArgumentException here, for
                    // example c_lat on a table that never went through the 35 to 36 migration.
                    final int _cursorIndexOfAddressId = CursorUtil.getColumnIndexOrThrow(_cursor, "address_id");
                    final int _cursorIndexOfResourceState = CursorUtil.getColumnIndexOrThrow(_cursor, "_resource_state");
                    final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
                    final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
                    final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
                    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
                    final int _cursorIndexOfCompanyName = CursorUtil.getColumnIndexOrThrow(_cursor, "company_name");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "full_name");
                    final int _cursorIndexOfJobTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "job_title");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postal_code");
                    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    final int _cursorIndexOfSalutation = CursorUtil.getColumnIndexOrThrow(_cursor, "salutation");
                    final int _cursorIndexOfStateCode = CursorUtil.getColumnIndexOrThrow(_cursor, "state_code");
                    final int _cursorIndexOfSuite = CursorUtil.getColumnIndexOrThrow(_cursor, "suite");
                    final int _cursorIndexOfCCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "c_county");
                    final int _cursorIndexOfCRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "c_region");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "preferred");
                    final int _cursorIndexOfSuffix = CursorUtil.getColumnIndexOrThrow(_cursor, "suffix");
                    final int _cursorIndexOfCDpdDeliveryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "c_dpdDeliveryDate");
                    final int _cursorIndexOfCPickupLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "c_pickupLocationId");
                    final int _cursorIndexOfCLat = CursorUtil.getColumnIndexOrThrow(_cursor, "c_lat");
                    final int _cursorIndexOfCLng = CursorUtil.getColumnIndexOrThrow(_cursor, "c_lng");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
                    // Assigned on both branches so the null check below alone decides between
                    // returning and failing.
                    final CustomerAddress _result;
                    // Only the first row is read. With no row the result stays null and is turned
                    // into an error below, since a Single cannot emit null.
                    if (_cursor.moveToFirst()) {
                        // Values are applied through setters on a fresh instance, so
                        // CustomerAddress must offer a no-argument constructor.
                        _result = new CustomerAddress();
                        final String _tmpAddress_id;
                        // Every String column goes through isNull first, so SQL NULL becomes Java
                        // null rather than depending on what getString returns for NULL.
                        if (_cursor.isNull(_cursorIndexOfAddressId)) {
                            _tmpAddress_id = null;
                        } else {
                            _tmpAddress_id = _cursor.getString(_cursorIndexOfAddressId);
                        }
                        _result.setAddress_id(_tmpAddress_id);
                        final String _tmp_resource_state;
                        if (_cursor.isNull(_cursorIndexOfResourceState)) {
                            _tmp_resource_state = null;
                        } else {
                            _tmp_resource_state = _cursor.getString(_cursorIndexOfResourceState);
                        }
                        _result.set_resource_state(_tmp_resource_state);
                        final String _tmpAddress1;
                        if (_cursor.isNull(_cursorIndexOfAddress1)) {
                            _tmpAddress1 = null;
                        } else {
                            _tmpAddress1 = _cursor.getString(_cursorIndexOfAddress1);
                        }
                        _result.setAddress1(_tmpAddress1);
                        final String _tmpAddress2;
                        if (_cursor.isNull(_cursorIndexOfAddress2)) {
                            _tmpAddress2 = null;
                        } else {
                            _tmpAddress2 = _cursor.getString(_cursorIndexOfAddress2);
                        }
                        _result.setAddress2(_tmpAddress2);
                        final String _tmpCity;
                        if (_cursor.isNull(_cursorIndexOfCity)) {
                            _tmpCity = null;
                        } else {
                            _tmpCity = _cursor.getString(_cursorIndexOfCity);
                        }
                        _result.setCity(_tmpCity);
                        final String _tmpCountry_code;
                        if (_cursor.isNull(_cursorIndexOfCountryCode)) {
                            _tmpCountry_code = null;
                        } else {
                            _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode);
                        }
                        _result.setCountry_code(_tmpCountry_code);
                        final String _tmpCompany_name;
                        if (_cursor.isNull(_cursorIndexOfCompanyName)) {
                            _tmpCompany_name = null;
                        } else {
                            _tmpCompany_name = _cursor.getString(_cursorIndexOfCompanyName);
                        }
                        _result.setCompany_name(_tmpCompany_name);
                        final String _tmpFirst_name;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirst_name = null;
                        } else {
                            _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        _result.setFirst_name(_tmpFirst_name);
                        final String _tmpFull_name;
                        if (_cursor.isNull(_cursorIndexOfFullName)) {
                            _tmpFull_name = null;
                        } else {
                            _tmpFull_name = _cursor.getString(_cursorIndexOfFullName);
                        }
                        _result.setFull_name(_tmpFull_name);
                        final String _tmpJob_title;
                        if (_cursor.isNull(_cursorIndexOfJobTitle)) {
                            _tmpJob_title = null;
                        } else {
                            _tmpJob_title = _cursor.getString(_cursorIndexOfJobTitle);
                        }
                        _result.setJob_title(_tmpJob_title);
                        final String _tmpLast_name;
                        if (_cursor.isNull(_cursorIndexOfLastName)) {
                            _tmpLast_name = null;
                        } else {
                            _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
                        }
                        _result.setLast_name(_tmpLast_name);
                        final String _tmpPostal_code;
                        if (_cursor.isNull(_cursorIndexOfPostalCode)) {
                            _tmpPostal_code = null;
                        } else {
                            _tmpPostal_code = _cursor.getString(_cursorIndexOfPostalCode);
                        }
                        _result.setPostal_code(_tmpPostal_code);
                        final String _tmpPhone;
                        if (_cursor.isNull(_cursorIndexOfPhone)) {
                            _tmpPhone = null;
                        } else {
                            _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
                        }
                        _result.setPhone(_tmpPhone);
                        final String _tmpSalutation;
                        if (_cursor.isNull(_cursorIndexOfSalutation)) {
                            _tmpSalutation = null;
                        } else {
                            _tmpSalutation = _cursor.getString(_cursorIndexOfSalutation);
                        }
                        _result.setSalutation(_tmpSalutation);
                        final String _tmpState_code;
                        if (_cursor.isNull(_cursorIndexOfStateCode)) {
                            _tmpState_code = null;
                        } else {
                            _tmpState_code = _cursor.getString(_cursorIndexOfStateCode);
                        }
                        _result.setState_code(_tmpState_code);
                        final String _tmpSuite;
                        if (_cursor.isNull(_cursorIndexOfSuite)) {
                            _tmpSuite = null;
                        } else {
                            _tmpSuite = _cursor.getString(_cursorIndexOfSuite);
                        }
                        _result.setSuite(_tmpSuite);
                        final String _tmpC_county;
                        if (_cursor.isNull(_cursorIndexOfCCounty)) {
                            _tmpC_county = null;
                        } else {
                            _tmpC_county = _cursor.getString(_cursorIndexOfCCounty);
                        }
                        _result.setC_county(_tmpC_county);
                        final String _tmpC_region;
                        if (_cursor.isNull(_cursorIndexOfCRegion)) {
                            _tmpC_region = null;
                        } else {
                            _tmpC_region = _cursor.getString(_cursorIndexOfCRegion);
                        }
                        _result.setC_region(_tmpC_region);
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        _result.setTitle(_tmpTitle);
                        final boolean _tmpPreferred;
                        final int _tmp;
                        // Any non-zero integer reads back as true: a stored 1 gives true and 0
                        // gives false, the reverse of the mapping in bind.
                        _tmp = _cursor.getInt(_cursorIndexOfPreferred);
                        _tmpPreferred = _tmp != 0;
                        _result.setPreferred(_tmpPreferred);
                        final String _tmpSuffix;
                        if (_cursor.isNull(_cursorIndexOfSuffix)) {
                            _tmpSuffix = null;
                        } else {
                            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
                        }
                        _result.setSuffix(_tmpSuffix);
                        final String _tmpC_dpdDeliveryDate;
                        if (_cursor.isNull(_cursorIndexOfCDpdDeliveryDate)) {
                            _tmpC_dpdDeliveryDate = null;
                        } else {
                            _tmpC_dpdDeliveryDate = _cursor.getString(_cursorIndexOfCDpdDeliveryDate);
                        }
                        _result.setC_dpdDeliveryDate(_tmpC_dpdDeliveryDate);
                        final String _tmpC_pickupLocationId;
                        if (_cursor.isNull(_cursorIndexOfCPickupLocationId)) {
                            _tmpC_pickupLocationId = null;
                        } else {
                            _tmpC_pickupLocationId = _cursor.getString(_cursorIndexOfCPickupLocationId);
                        }
                        _result.setC_pickupLocationId(_tmpC_pickupLocationId);
                        final String _tmpC_lat;
                        if (_cursor.isNull(_cursorIndexOfCLat)) {
                            _tmpC_lat = null;
                        } else {
                            _tmpC_lat = _cursor.getString(_cursorIndexOfCLat);
                        }
                        _result.setC_lat(_tmpC_lat);
                        final String _tmpC_lng;
                        if (_cursor.isNull(_cursorIndexOfCLng)) {
                            _tmpC_lng = null;
                        } else {
                            _tmpC_lng = _cursor.getString(_cursorIndexOfCLng);
                        }
                        _result.setC_lng(_tmpC_lng);
                        final String _tmp_type;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp_type = null;
                        } else {
                            _tmp_type = _cursor.getString(_cursorIndexOfType);
                        }
                        // Assigned straight to the field, mirroring how bind reads it.
                        _result._type = _tmp_type;
                    } else {
                        _result = null;
                    }
                    if (_result == null) {
                        // A missing id is reported as an error that carries the SQL text, so
                        // subscribers must handle onError for the no-match case.
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                    return _result;
                } finally {
                    // Closing in finally releases the cursor on both the return path and the throw
                    // path.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns no type converters, since every value here is a String or a boolean mapped directly.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
