/*
 * Declares reading, inserting and deleting stored search history entities, with reads returned as
 * a Single.
 */
package app.cache;

import com.lanvetro.mobile.service.retro.model.StringEntity;

import java.util.List;

import io.reactivex.Single;
public interface SearchHistoryDao {
  Single<List<StringEntity>> getAll();

  void insert(StringEntity... strings);

  void deleteAll();
}
