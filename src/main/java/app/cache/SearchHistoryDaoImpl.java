/*
 * Keeps search strings in the search_suggestion_history table, each with an integer id. getAll
 * reads every row, highest id first, and maps each one to a StringEntity. insert writes entities
 * in one transaction and replaces on conflict. deleteAll reuses one compiled statement to trim the
 * table. Both writes begin a transaction, run the statement, mark success and end the transaction
 * in a finally block, so a failure rolls back.
 */
package app.cache;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanvetro.mobile.service.retro.model.StringEntity;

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
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<StringEntity> insertionAdapter;

  public final SharedSQLiteStatement clearHistoryStatement;

  public SearchHistoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<StringEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_suggestion_history` (`string`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StringEntity value) {
        // Index 1 is the string column and index 2 the id, matching the column list in
        // createQuery. A null string is stored as NULL.
        if (value.getString() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getString());
        }
        // The id is bound as given. With OR REPLACE, an entry that collides with an existing row
        // on a uniqueness constraint replaces that row.
        stmt.bindLong(2, value.getId());
      }
    };
    // Keeps only the 20 most recent history entries.
    this.clearHistoryStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Worked example: with ids 1 to 25, the subquery selects 25 down to 6, so rows 1 to 5 are
        // deleted. With 20 rows or fewer, nothing is removed.
        final String _query = "DELETE FROM search_suggestion_history where id NOT IN (SELECT id from search_suggestion_history ORDER BY id DESC LIMIT 20)";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it in the finally block,
    // so it is returned even if the delete throws.
    final SupportSQLiteStatement _stmt = this.clearHistoryStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearHistoryStatement.release(_stmt);
    }
  }

  @Override
  public Single<List<StringEntity>> getAll() {
    // Rows come back highest id first, so if ids grow with each insert, the latest searches come
    // first. An empty table yields an empty list.
    final String _sql = "SELECT * FROM search_suggestion_history ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<StringEntity>>() {
      @Override
      public List<StringEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfString = CursorUtil.getColumnIndexOrThrow(_cursor, "string");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<StringEntity> _result = new ArrayList<StringEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StringEntity _item;
            final String _tmpString;
            if (_cursor.isNull(_cursorIndexOfString)) {
              _tmpString = null;
            } else {
              _tmpString = _cursor.getString(_cursorIndexOfString);
            }
            // The constructor takes only the string; the id is set afterwards from its own column.
            _item = new StringEntity(_tmpString);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the pooled query once the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public void insert(StringEntity... strings) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(strings);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Reports that this DAO needs no type converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
