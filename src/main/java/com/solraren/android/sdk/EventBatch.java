/*
 * Holds a schema version string (field 1) and a repeated list of Event values (field 3) in the
 * shape of a protobuf-lite generated message. Builder setters call copyOnWrite and then mutate the
 * wrapped instance through the message's own setters. dynamicMethod is the dispatch point the
 * GeneratedMessage base uses to obtain instances, builders, the field layout, the default instance
 * and the parser.
 */
package com.solraren.android.sdk;

import java.util.Collections;
import java.util.List;

public final class EventBatch extends
        GeneratedMessage<EventBatch, EventBatch.Builder> implements
        InitializableMessage
         {
  public EventBatch() {
    schemaVersion_ = "";
    events_ = emptyProtoList();
  }
  public static final int SCHEMA_VERSION_FIELD_NUMBER = 1;
  private String schemaVersion_;
  public final void setSchemaVersion(
      String value) {
    // Null is refused up front so schemaVersion_ never holds null; the constructor starts it as an
    // empty string.
    if (value == null) {
      throw new NullPointerException();
    }

    schemaVersion_ = value;
  }
  public static final int EVENTS_FIELD_NUMBER = 3;
  private ProtoLists.ProtoList<Event> events_;
  public List<Event> getEventsList() {
    return events_;
  }
  /**
   * Swaps in a mutable copy only when the current list reports itself unmodifiable, so such a list
   * is never written to and later adds reuse the copy.
   */
  public final void ensureEventsMutable() {
    ProtoLists.ProtoList<Event> tmp = events_;
    if (!tmp.isModifiable()) {
      events_ =
          GeneratedMessage.mutableCopy(tmp);
    }
  }
  public final void addEvents(
      Event value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureEventsMutable();
    events_.add(value);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      GeneratedMessage.BuilderBase<
          EventBatch, Builder>
      implements InitializableMessage
       {
    public Builder() {
      super(EventBatch.getDefaultInstance());
    }


    public Builder setSchemaVersion(
        String value) {
      copyOnWrite();
      instance.setSchemaVersion(value);
      return this;
    }
    /**
     * Returns a read-only view so callers cannot add events without going through addEvents and
     * its copyOnWrite step.
     */
    public List<Event> getEventsList() {
      return Collections.unmodifiableList(
          instance.getEventsList());
    }
    public Builder addEvents(
        Event value) {
      copyOnWrite();
      instance.addEvents(value);
      return this;
    }
  }
  @SuppressWarnings("unchecked")
  @Override
  public final Object dynamicMethod(
      GeneratedMessage.MessageMethod method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new EventBatch();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "schemaVersion_",
            "events_",
            Event.class,
          };
          String info = "";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // Lazily creates one parser with double-checked locking: the volatile PARSER is read once
      // outside the lock and again inside it, so concurrent first calls still store a single
      // instance.
      case GET_PARSER: {
        MessageParser<EventBatch> parser = PARSER;
        if (parser == null) {
          synchronized (EventBatch.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new GeneratedMessage.ParserImpl<EventBatch>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      // Reports initialized (1) regardless of field contents, and the matching setter ignores its
      // argument.
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final EventBatch DEFAULT_INSTANCE;
  static {
    EventBatch defaultInstance = new EventBatch();

    GeneratedMessage.registerDefaultInstance(
        EventBatch.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static EventBatch getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile MessageParser<EventBatch> PARSER;
}
