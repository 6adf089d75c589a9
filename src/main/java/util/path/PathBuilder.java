/*
 * Builds a path string that starts with '$' from the first patternSegmentsSize entries of three
 * parallel arrays, so each array needs at least that many entries.
 */
package util.path;

public final class PathBuilder {

  public static String buildPath(int patternSegmentsSize, int[] segmentType, String[] fieldName,
      int[] index) {
    StringBuilder buffer = new StringBuilder();
    buffer.append('$');
    for (int i = 0; i < patternSegmentsSize; i++) {
      // Types 1–2 append [index]. Types 3–5 append a dot and the field name, or the dot alone if
      // the name is null. Other types append nothing. Example: types {3,1}, names {"items",null},
      // index {0,2} give $.items[2].
      switch (segmentType[i]) {
        case 1: // array element
        case 2:
          buffer.append('[').append(index[i]).append(']');
          break;
        case 3: // field
        case 4:
        case 5:
          buffer.append('.');
          if (fieldName[i] != null) {
            buffer.append(fieldName[i]);
          }
          break;
      }
    }
    return buffer.toString();
  }
}
