/*
 * Maps Customer objects to and from rows of the customers SQLite table through Room. The
 * constructor builds two statement holders once. The insertion adapter binds each Customer's 25
 * fields by position, and the shared DELETE empties the table. The read methods take a pooled
 * query when they are called, but the SELECT runs only when the returned Single is subscribed.
 * Each run looks up column indexes by name, builds each Customer from its constructor plus direct
 * field assignment, and closes the cursor. The bind order in the adapter and both readers must
 * stay in step with the column list in the INSERT statement.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;

import com.lanvetro.mobile.service.retro.model.Customer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.Single;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
/**
 * Room DAO for the `customers` table. Every write runs inside its own transaction, and reads are
 * wrapped in Single values built from a Callable.
 */
public final class CustomerDaoImpl implements CustomerDao {
  /**
   * Used by both write methods for their transactions and by the query callables for their
   * cursors. It is fixed at construction.
   */
  public final RoomDatabase database;

  /**
   * Holds the INSERT statement. For each Customer it binds the 25 values in the order listed in
   * createQuery, then executes.
   */
  public final EntityInsertionAdapter<Customer> insertionAdapter;

  /**
   * Holds one compiled DELETE. deleteAll acquires it and must release it after each use so the
   * next call can reuse it.
   */
  public final SharedSQLiteStatement clearAllStatement;

  /**
   * Only sets up the statement holders; no SQL runs until a DAO method is called.
   */
  public CustomerDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Customer>(database) {
      @Override
      public String createQuery() {
        // The 25 column names and 25 placeholders pair up by position with the bind indices below,
        // so email is 1 and _type is 25. Adding or reordering a column means changing this list,
        // the placeholder count, bind and both readers together. With OR REPLACE, a row that
        // collides with an existing one on a uniqueness constraint replaces it instead of failing
        // the insert.
        return "INSERT OR REPLACE INTO `customers` (`email`,`first_name`,`last_name`,`login`,`birthday`,`c_is3rdPartySubscribed`,`c_isEmailSubscribed`,`c_isPostalSubscribed`,`c_isSMSSubscribed`,`auth_type`,`creation_date`,`customer_id`,`customer_no`,`enabled`,`last_login_time`,`last_modified`,`last_visit_time`,`previous_login_time`,`previous_visit_time`,`c_associatedSite`,`c_isPasswordMigrated`,`gender`,`c_loyaltyExpirationDate`,`c_studentExpirationDate`,`_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Customer value) {
        // Every placeholder must receive a value, so a null string is written as SQL NULL rather
        // than skipped. The same pattern repeats for each String field.
        if (value.email == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.email);
        }
        if (value.first_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.first_name);
        }
        if (value.last_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.last_name);
        }
        if (value.login == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.login);
        }
        if (value.birthday == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.birthday);
        }
        // The four subscription flags are primitive booleans, so they are always stored as 1 or 0
        // and never as NULL.
        stmt.bindLong(6, value.c_is3rdPartySubscribed ? 1L : 0L);
        stmt.bindLong(7, value.c_isEmailSubscribed ? 1L : 0L);
        stmt.bindLong(8, value.c_isPostalSubscribed ? 1L : 0L);
        stmt.bindLong(9, value.c_isSMSSubscribed ? 1L : 0L);
        if (value.auth_type == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.auth_type);
        }
        if (value.creation_date == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.creation_date);
        }
        if (value.customer_id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.customer_id);
        }
        if (value.customer_no == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.customer_no);
        }
        // enabled is a nullable Boolean with three states: null is stored as NULL, true as 1 and
        // false as 0. The intermediate Integer keeps null from being unboxed, which would throw.
        Integer _tmp;
        if (value.enabled == null) {
          _tmp = null;
        } else {
          _tmp = (value.enabled ? 1 : 0);
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        if (value.last_login_time == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.last_login_time);
        }
        if (value.last_modified == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.last_modified);
        }
        if (value.last_visit_time == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.last_visit_time);
        }
        if (value.previous_login_time == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.previous_login_time);
        }
        if (value.previous_visit_time == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.previous_visit_time);
        }
        if (value.c_associatedSite == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.c_associatedSite);
        }
        // Uses the same three-state encoding as enabled: NULL, 1 or 0.
        final Integer _tmp_1;
        if (value.c_isPasswordMigrated == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = (value.c_isPasswordMigrated ? 1 : 0);
        }
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_1);
        }
        // gender is a primitive int widened to long for binding, so it is never NULL in the table.
        stmt.bindLong(22, value.gender);
        if (value.c_loyaltyExpirationDate == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.c_loyaltyExpirationDate);
        }
        if (value.c_studentExpirationDate == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.c_studentExpirationDate);
        }
        if (value._type == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value._type);
        }
      }
    };
    // The DELETE has no WHERE clause, so each run removes every row of the table.
    this.clearAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM customers";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // This is Room's guard against making this blocking call from within a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the finally block
    // after the transaction ends. That way it returns to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = this.clearAllStatement.acquire();
    // Room's beginTransaction rejects the main thread unless the database allows main-thread
    // queries, so callers must run this on a background thread.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // This line is reached only if the delete did not throw. Without it, endTransaction rolls
      // the delete back.
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearAllStatement.release(_stmt);
    }
  }

  @Override
  public void insertCustomers(Customer... customers) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(customers);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public Single<List<Customer>> getAllCustomers() {
    final String _sql = "SELECT * FROM customers";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<Customer>>() {
      @Override
      public List<Customer> call() throws Exception {
        // The cursor is closed in the finally block whether mapping succeeds or throws.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up by name once per query, so the column order of SELECT * does not
          // matter. A missing column throws before any row is read.
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfIs3rdPartySubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_is3rdPartySubscribed");
          final int _cursorIndexOfIsEmailSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isEmailSubscribed");
          final int _cursorIndexOfIsPostalSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isPostalSubscribed");
          final int _cursorIndexOfIsSMSSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isSMSSubscribed");
          final int _cursorIndexOfAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_type");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfCustomerNo = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_no");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visit_time");
          final int _cursorIndexOfPreviousLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_login_time");
          final int _cursorIndexOfPreviousVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_visit_time");
          final int _cursorIndexOfCAssociatedSite = CursorUtil.getColumnIndexOrThrow(_cursor, "c_associatedSite");
          final int _cursorIndexOfCIsPasswordMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isPasswordMigrated");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCLoyaltyExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "c_loyaltyExpirationDate");
          final int _cursorIndexOfCStudentExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "c_studentExpirationDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
          // The list is sized from the row count so it does not grow while rows are added.
          final List<Customer> _result = new ArrayList<Customer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Customer _item;
            // These nine values are read first because they are the Customer constructor's
            // arguments. The remaining fields are assigned after construction.
            final String _tmpLogin;
            if (_cursor.isNull(_cursorIndexOfLogin)) {
              _tmpLogin = null;
            } else {
              _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            }
            final String _tmpFirst_name;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirst_name = null;
            } else {
              _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLast_name;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLast_name = null;
            } else {
              _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpBirthDay;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthday);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            // Flags are read as integers, and any non-zero value means true, so a stored 2 also
            // reads back as true.
            final boolean _tmpC_is3rdPartySubscribed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIs3rdPartySubscribed);
            _tmpC_is3rdPartySubscribed = _tmp != 0;
            final boolean _tmpC_isEmailSubscribed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEmailSubscribed);
            _tmpC_isEmailSubscribed = _tmp_1 != 0;
            final boolean _tmpC_isPostalSubscribed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPostalSubscribed);
            _tmpC_isPostalSubscribed = _tmp_2 != 0;
            final boolean _tmpC_isSMSSubscribed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSMSSubscribed);
            _tmpC_isSMSSubscribed = _tmp_3 != 0;
            // Arguments follow the constructor's order, not the column order: login, first name,
            // last name, birthday, email, then the postal, email, SMS and third-party flags.
            // Several arguments share a type, so swapping two would still compile and would
            // silently mix values.
            _item = new Customer(_tmpLogin,_tmpFirst_name,_tmpLast_name,_tmpBirthDay,_tmpEmail,_tmpC_isPostalSubscribed,_tmpC_isEmailSubscribed,_tmpC_isSMSSubscribed,_tmpC_is3rdPartySubscribed);
            if (_cursor.isNull(_cursorIndexOfAuthType)) {
              _item.auth_type = null;
            } else {
              _item.auth_type = _cursor.getString(_cursorIndexOfAuthType);
            }
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _item.creation_date = null;
            } else {
              _item.creation_date = _cursor.getString(_cursorIndexOfCreationDate);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _item.customer_id = null;
            } else {
              _item.customer_id = _cursor.getString(_cursorIndexOfCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerNo)) {
              _item.customer_no = null;
            } else {
              _item.customer_no = _cursor.getString(_cursorIndexOfCustomerNo);
            }
            // enabled is decoded in two steps so that NULL stays null instead of becoming false. A
            // stored 0 gives false and any other number gives true.
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfEnabled);
            }
            final Boolean _tmpEnabled;
            if (_tmp_4 == null) {
              _tmpEnabled = null;
            } else {
              _tmpEnabled = _tmp_4 != 0;
            }
            _item.enabled = _tmpEnabled;
            if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
              _item.last_login_time = null;
            } else {
              _item.last_login_time = _cursor.getString(_cursorIndexOfLastLoginTime);
            }
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _item.last_modified = null;
            } else {
              _item.last_modified = _cursor.getString(_cursorIndexOfLastModified);
            }
            if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
              _item.last_visit_time = null;
            } else {
              _item.last_visit_time = _cursor.getString(_cursorIndexOfLastVisitTime);
            }
            if (_cursor.isNull(_cursorIndexOfPreviousLoginTime)) {
              _item.previous_login_time = null;
            } else {
              _item.previous_login_time = _cursor.getString(_cursorIndexOfPreviousLoginTime);
            }
            if (_cursor.isNull(_cursorIndexOfPreviousVisitTime)) {
              _item.previous_visit_time = null;
            } else {
              _item.previous_visit_time = _cursor.getString(_cursorIndexOfPreviousVisitTime);
            }
            if (_cursor.isNull(_cursorIndexOfCAssociatedSite)) {
              _item.c_associatedSite = null;
            } else {
              _item.c_associatedSite = _cursor.getString(_cursorIndexOfCAssociatedSite);
            }
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCIsPasswordMigrated)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfCIsPasswordMigrated);
            }
            final Boolean _tmpC_isPasswordMigrated;
            if (_tmp_5 == null) {
              _tmpC_isPasswordMigrated = null;
            } else {
              _tmpC_isPasswordMigrated = _tmp_5 != 0;
            }
            _item.c_isPasswordMigrated = _tmpC_isPasswordMigrated;
            // gender has no null check; the value from getInt goes straight into the primitive
            // field.
            _item.gender = _cursor.getInt(_cursorIndexOfGender);
            if (_cursor.isNull(_cursorIndexOfCLoyaltyExpirationDate)) {
              _item.c_loyaltyExpirationDate = null;
            } else {
              _item.c_loyaltyExpirationDate = _cursor.getString(_cursorIndexOfCLoyaltyExpirationDate);
            }
            if (_cursor.isNull(_cursorIndexOfCStudentExpirationDate)) {
              _item.c_studentExpirationDate = null;
            } else {
              _item.c_studentExpirationDate = _cursor.getString(_cursorIndexOfCStudentExpirationDate);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item._type = null;
            } else {
              _item._type = _cursor.getString(_cursorIndexOfType);
            }
            // Rows are appended in cursor order. The SELECT has no ORDER BY, so SQLite does not
            // promise any particular order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is released only when the callable is garbage-collected, because every
        // subscription reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public Single<Customer> findCustomerById(final String customerId) {
    // LIKE is used rather than =, so % and _ in customerId act as wildcards, and by SQLite's
    // default ASCII letters match regardless of case. For example, ab% returns a row whose id
    // starts with ab or AB. LIMIT 1 keeps one row when several match, and no ORDER BY decides
    // which one.
    final String _sql = "SELECT * FROM customers WHERE customer_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound now, at call time. A null id binds NULL, and LIKE NULL matches no row,
    // so the Single then fails just as it does for an unknown id.
    if (customerId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, customerId);
    }
    return RxRoom.createSingle(new Callable<Customer>() {
      @Override
      public Customer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
          final int _cursorIndexOfIs3rdPartySubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_is3rdPartySubscribed");
          final int _cursorIndexOfIsEmailSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isEmailSubscribed");
          final int _cursorIndexOfIsPostalSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isPostalSubscribed");
          final int _cursorIndexOfIsSMSSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isSMSSubscribed");
          final int _cursorIndexOfAuthType = CursorUtil.getColumnIndexOrThrow(_cursor, "auth_type");
          final int _cursorIndexOfCreationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_date");
          final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_id");
          final int _cursorIndexOfCustomerNo = CursorUtil.getColumnIndexOrThrow(_cursor, "customer_no");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final int _cursorIndexOfLastLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_time");
          final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "last_modified");
          final int _cursorIndexOfLastVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_visit_time");
          final int _cursorIndexOfPreviousLoginTime = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_login_time");
          final int _cursorIndexOfPreviousVisitTime = CursorUtil.getColumnIndexOrThrow(_cursor, "previous_visit_time");
          final int _cursorIndexOfCAssociatedSite = CursorUtil.getColumnIndexOrThrow(_cursor, "c_associatedSite");
          final int _cursorIndexOfCIsPasswordMigrated = CursorUtil.getColumnIndexOrThrow(_cursor, "c_isPasswordMigrated");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfCLoyaltyExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "c_loyaltyExpirationDate");
          final int _cursorIndexOfCStudentExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "c_studentExpirationDate");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "_type");
          final Customer _result;
          // moveToFirst returns false when no row matched, which leaves _result null.
          if (_cursor.moveToFirst()) {
            final Customer _item;
            final String _tmpLogin;
            if (_cursor.isNull(_cursorIndexOfLogin)) {
              _tmpLogin = null;
            } else {
              _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            }
            final String _tmpFirst_name;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirst_name = null;
            } else {
              _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
            }
            final String _tmpLast_name;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLast_name = null;
            } else {
              _tmpLast_name = _cursor.getString(_cursorIndexOfLastName);
            }
            final String _tmpBirthDay;
            if (_cursor.isNull(_cursorIndexOfBirthday)) {
              _tmpBirthDay = null;
            } else {
              _tmpBirthDay = _cursor.getString(_cursorIndexOfBirthday);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final boolean _tmpC_is3rdPartySubscribed;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIs3rdPartySubscribed);
            _tmpC_is3rdPartySubscribed = _tmp != 0;
            final boolean _tmpC_isEmailSubscribed;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsEmailSubscribed);
            _tmpC_isEmailSubscribed = _tmp_1 != 0;
            final boolean _tmpC_isPostalSubscribed;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsPostalSubscribed);
            _tmpC_isPostalSubscribed = _tmp_2 != 0;
            final boolean _tmpC_isSMSSubscribed;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsSMSSubscribed);
            _tmpC_isSMSSubscribed = _tmp_3 != 0;
            // This uses the same constructor argument order as getAllCustomers, and the two must
            // stay in step.
            _item = new Customer(_tmpLogin,_tmpFirst_name,_tmpLast_name,_tmpBirthDay,_tmpEmail,_tmpC_isPostalSubscribed,_tmpC_isEmailSubscribed,_tmpC_isSMSSubscribed,_tmpC_is3rdPartySubscribed);
            if (_cursor.isNull(_cursorIndexOfAuthType)) {
              _item.auth_type = null;
            } else {
              _item.auth_type = _cursor.getString(_cursorIndexOfAuthType);
            }
            if (_cursor.isNull(_cursorIndexOfCreationDate)) {
              _item.creation_date = null;
            } else {
              _item.creation_date = _cursor.getString(_cursorIndexOfCreationDate);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerId)) {
              _item.customer_id = null;
            } else {
              _item.customer_id = _cursor.getString(_cursorIndexOfCustomerId);
            }
            if (_cursor.isNull(_cursorIndexOfCustomerNo)) {
              _item.customer_no = null;
            } else {
              _item.customer_no = _cursor.getString(_cursorIndexOfCustomerNo);
            }
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfEnabled)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfEnabled);
            }
            final Boolean _tmpEnabled;
            if (_tmp_4 == null) {
              _tmpEnabled = null;
            } else {
              _tmpEnabled = _tmp_4 != 0;
            }
            _item.enabled = _tmpEnabled;
            if (_cursor.isNull(_cursorIndexOfLastLoginTime)) {
              _item.last_login_time = null;
            } else {
              _item.last_login_time = _cursor.getString(_cursorIndexOfLastLoginTime);
            }
            if (_cursor.isNull(_cursorIndexOfLastModified)) {
              _item.last_modified = null;
            } else {
              _item.last_modified = _cursor.getString(_cursorIndexOfLastModified);
            }
            if (_cursor.isNull(_cursorIndexOfLastVisitTime)) {
              _item.last_visit_time = null;
            } else {
              _item.last_visit_time = _cursor.getString(_cursorIndexOfLastVisitTime);
            }
            if (_cursor.isNull(_cursorIndexOfPreviousLoginTime)) {
              _item.previous_login_time = null;
            } else {
              _item.previous_login_time = _cursor.getString(_cursorIndexOfPreviousLoginTime);
            }
            if (_cursor.isNull(_cursorIndexOfPreviousVisitTime)) {
              _item.previous_visit_time = null;
            } else {
              _item.previous_visit_time = _cursor.getString(_cursorIndexOfPreviousVisitTime);
            }
            if (_cursor.isNull(_cursorIndexOfCAssociatedSite)) {
              _item.c_associatedSite = null;
            } else {
              _item.c_associatedSite = _cursor.getString(_cursorIndexOfCAssociatedSite);
            }
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfCIsPasswordMigrated)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfCIsPasswordMigrated);
            }
            final Boolean _tmpC_isPasswordMigrated;
            if (_tmp_5 == null) {
              _tmpC_isPasswordMigrated = null;
            } else {
              _tmpC_isPasswordMigrated = _tmp_5 != 0;
            }
            _item.c_isPasswordMigrated = _tmpC_isPasswordMigrated;
            _item.gender = _cursor.getInt(_cursorIndexOfGender);
            if (_cursor.isNull(_cursorIndexOfCLoyaltyExpirationDate)) {
              _item.c_loyaltyExpirationDate = null;
            } else {
              _item.c_loyaltyExpirationDate = _cursor.getString(_cursorIndexOfCLoyaltyExpirationDate);
            }
            if (_cursor.isNull(_cursorIndexOfCStudentExpirationDate)) {
              _item.c_studentExpirationDate = null;
            } else {
              _item.c_studentExpirationDate = _cursor.getString(_cursorIndexOfCStudentExpirationDate);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item._type = null;
            } else {
              _item._type = _cursor.getString(_cursorIndexOfType);
            }
            _result = _item;
          } else {
            _result = null;
          }
          // A missing row becomes an EmptyResultSetException delivered as the Single's error,
          // since a Single cannot emit null.
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled query, as in getAllCustomers.
        _statement.release();
      }
    });
  }

  /**
   * Reports that this DAO needs no type converter classes; each column maps directly to a string
   * or an integer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
