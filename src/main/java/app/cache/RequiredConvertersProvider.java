/*
 * Supplies an empty list of required type converter classes.
 */
package app.cache;

import java.util.Collections;
import java.util.List;

public final class RequiredConvertersProvider {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
