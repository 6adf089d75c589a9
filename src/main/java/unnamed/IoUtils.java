/*
 * Small stream helpers that wrap a byte stream in a buffered UTF-8 reader and drain a reader into
 * a single string.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

final public class IoUtils {
    public static BufferedReader utf8Reader(InputStream inputStream) {
        return new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
    }

    public static String readAll(BufferedReader bufferedReader) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are joined with no separator because readLine drops line terminators, so "a\nb"
        // yields "ab"; the loop ends when readLine returns null at end of stream, and the reader
        // is left open.
        while (true) {
            String line = bufferedReader.readLine();
            if (line != null) {
                stringBuilder.append(line);
            } else {
                return stringBuilder.toString();
            }
        }
    }
}
