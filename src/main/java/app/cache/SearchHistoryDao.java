package app.cache;

import com.lanvetro.mobile.service.retro.model.StringEntity;

import java.util.List;

import tm.v_2;

public interface SearchHistoryDao {
  v_2<List<StringEntity>> getAll();

  void insertAll(StringEntity... strings);

  /**
   * In the implementation this trims to the newest 20 rows rather than emptying the table.
   */
  void deleteAll();
}
