package app.cache;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import com.lanvetro.mobile.service.retro.model.StringEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import s4.h0_2;
import s4.i0_2;
import s4.k0_2;

import tm.v_2;

import u4.b_2;
import u4.c_2;

/**
 * DAO for `search_suggestion_history`. Writes and the trim each run in their own transaction.
 */
public final class SearchHistoryDaoImpl implements SearchHistoryDao {
  public final RoomDatabase database;

  public final s4.p_2<StringEntity> insertionAdapter;

  public final k0_2 clearHistoryStatement;

  public SearchHistoryDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new s4.p_2<StringEntity>(database) {
      @Override
      public String createQuery() {
        // An entry whose id already exists replaces that row.
        return "INSERT OR REPLACE INTO `search_suggestion_history` (`string`,`id`) VALUES (?,?)";
      }

      @Override
      public void bind(w4.k_2 stmt, StringEntity value) {
        if (value.getString() == null) {
          stmt.j0(1);
        } else {
          stmt.d(1, value.getString());
        }
        // The id is bound exactly as held by the entity.
        stmt.M(2, value.getId());
      }
    };
    // Keeps only the 20 most recent history entries.
    this.clearHistoryStatement = new k0_2(database) {
      @Override
      public String createQuery() {
        // Recency here means the highest id, not insertion time. With 20 or fewer rows, nothing is
        // deleted.
        final String _query = "DELETE FROM search_suggestion_history where id NOT IN (SELECT id from search_suggestion_history ORDER BY id DESC LIMIT 20)";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    this.database.assertNotSuspendingTransaction();
    final w4.k_2 _stmt = this.clearHistoryStatement.acquire();
    this.database.beginTransaction();
    try {
      _stmt.v();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.clearHistoryStatement.release(_stmt);
    }
  }

  @Override
  public v_2<List<StringEntity>> getAll() {
    // Newest first by id, the same order the trim uses to pick the rows it keeps.
    final String _sql = "SELECT * FROM search_suggestion_history ORDER BY id DESC";
    final h0_2 _statement = h0_2.i(_sql, 0);
    return i0_2.a(new Callable<List<StringEntity>>() {
      @Override
      public List<StringEntity> call() throws Exception {
        final Cursor _cursor = c_2.c(database, _statement, false, null);
        try {
          final int _cursorIndexOfString = b_2.e(_cursor, "string");
          final int _cursorIndexOfId = b_2.e(_cursor, "id");
          // An empty table gives an empty list.
          final List<StringEntity> _result = new ArrayList<StringEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StringEntity _item;
            final String _tmpString;
            if (_cursor.isNull(_cursorIndexOfString)) {
              _tmpString = null;
            } else {
              _tmpString = _cursor.getString(_cursorIndexOfString);
            }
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
        _statement.release();
      }
    });
  }

  @Override
  public void insertAll(StringEntity... strings) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      // All entries in one call commit together, or none do.
      this.insertionAdapter.insert(strings);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
