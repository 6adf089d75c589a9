package com.solraren.android.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A table of known extensions, searchable by containing type and field number.
 */
public class ReadContext {
  /** Get the global instance, creating it on first use. */
  public static ReadContext getInstance() {
    if (globalInstance == null) {
      synchronized (ReadContext.class) {
        if (globalInstance == null) {
          globalInstance = useGeneratedRegistry ? GeneratedExtensionRegistry.create()
                                                : emptyInstance;
        }
      }
    }
    return globalInstance;
  }

  /** Construct a new, empty instance. */
  public ReadContext() {
    this.extensionsByKey = new HashMap<>();
  }

  public static final ReadContext emptyInstance = new ReadContext(true);

  public static boolean useGeneratedRegistry = true;

  public static volatile ReadContext globalInstance = null;

  /**
   * Constructs an unmodifiable instance. Used internally for the special case of the empty
   * registry.
   *
   * @param ignored only gives this constructor a different signature
   */
  public ReadContext(boolean ignored) {
    this.extensionsByKey = Collections.emptyMap();
  }

  /** Find an extension by containing type and field number, or returns null if none found. */
  @SuppressWarnings("unchecked")
  public <ContainingType extends MessageLite> GeneratedMessage.GeneratedExtension<ContainingType, ?>
      findExtensionByNumber(final ContainingType containingTypeDefaultInstance, final int fieldNumber) {

    return (GeneratedMessage.GeneratedExtension<ContainingType, ?>)
        extensionsByKey.get(new ExtensionKey(containingTypeDefaultInstance, fieldNumber));

  }

  public static final class ExtensionKey {
    public final Object containingType;
    public final int number;

    public ExtensionKey(final Object containingTypeDefaultInstance, final int number) {
      this.containingType = containingTypeDefaultInstance;
      this.number = number;
    }

    @Override
    public boolean equals(final Object obj) {
      if (!(obj instanceof ExtensionKey)) {
        return false;
      }

      final ExtensionKey other = (ExtensionKey) obj;
      return containingType == other.containingType && number == other.number;
    }

    @Override
    public int hashCode() {
      return System.identityHashCode(containingType)*((1<<16) - 1) + number;
    }
  }


  /** Map from (containing type, extension number) to extension. */
  public final Map<ExtensionKey, GeneratedMessage.GeneratedExtension<?, ?>> extensionsByKey;

}
