/*
 * Keeps an on/off logger that forwards messages to a LogSink and drops them while it is disabled.
 * The shared instance comes from getInstance, which builds it lazily with the default sink, and
 * logging stays off until setEnabled(true) is called. Each level has a plain method and a Format
 * method, and the Format methods build their message only when logging is enabled.
 */
package app.logging2;

import java.util.Locale;

public class Logger2 {
  /**
   * Marked volatile so that the unlocked null check in getInstance sees a fully built object
   * published by another thread.
   */
  public static volatile Logger2 instance;
  public final LogSink sink;
  /**
   * Starts false, so every call is dropped until setEnabled(true) runs.
   */
  public boolean enabled = false;

  public Logger2() {
    this(null);
  }

  public Logger2(LogSink sink) {
    // A null sink falls back to LogSink.defaultSink(), so sink is never null after construction.
    this.sink = (sink != null) ? sink : LogSink.defaultSink();
  }

  public static Logger2 getInstance() {
    // The second null check inside the lock stops two threads that both saw null from each
    // building an instance.
    if (instance == null) {
      synchronized (Logger2.class) {
        if (instance == null) {
          instance = new Logger2();
        }
      }
    }
    return instance;
  }

  public void verbose(String tag) {
    if (enabled) {
      sink.verbose(tag);
    }
  }

  public void verboseFormat(String tag, Object... objects) {
    if (enabled) {
      // Locale.ENGLISH keeps the output the same on every device; for example "%.1f" with 1.5
      // gives "1.5" rather than "1,5".
      sink.verbose(String.format(Locale.ENGLISH, tag, objects));
    }
  }

  public void debug(String tag) {
    if (enabled) {
      sink.debug(tag);
    }
  }

  public void debugFormat(String tag, Object... objects) {
    if (enabled) {
      sink.debug(String.format(Locale.ENGLISH, tag, objects));
    }
  }

  public void info(String tag) {
    if (enabled) {
      sink.info(tag);
    }
  }

  public void infoFormat(String tag, Object... objects) {
    if (enabled) {
      sink.info(String.format(Locale.ENGLISH, tag, objects));
    }
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void error(String tag) {
    if (enabled) {
      sink.error(tag);
    }
  }

  public void errorFormat(String tag, Object... objects) {
    if (enabled) {
      sink.error(String.format(Locale.ENGLISH, tag, objects));
    }
  }
}
