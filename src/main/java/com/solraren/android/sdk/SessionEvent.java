/*
 * Immutable session payload built from device information plus a batch of JSON events. Builder
 * captures device data and the creation time in its constructor, collects events through
 * addEvents, takes an id and count through setters, and build() copies every value into the event.
 * Only id and count can change after the builder is constructed, so they must be set before
 * build(). The JSON objects and event array are shared by reference between builder and event, not
 * copied.
 */
package com.solraren.android.sdk;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionEvent {
    /**
     * Holds the same JSONObject reference the builder got from DeviceInfo, so changes made through
     * either object are visible in both.
     */
    public final JSONObject attributes;
    public final JSONArray events;
    public final JSONObject metadata;
    public final String baseUrl;
    public final String path;
    public final int pages;
    public final String referrer;
    public final String sessionId;
    public final long timestamp;
    public final String title;
    public final String url;
    public final int viewCount;

    /**
     * Not thread-safe: events, id and count are mutated without synchronization.
     */
    public static class Builder {
        public final int appVersion;
        /**
         * Left at 0 unless setCount is called before build().
         */
        public int count;
        public final JSONArray events;
        /**
         * Stays null unless setId is called, and in that case the built event has a null
         * sessionId.
         */
        public String id;
        public final String platform;
        public final String referrer;
        /**
         * Fixed when the builder is created, not when build() runs, so a builder that is held for
         * a while stamps the earlier time.
         */
        public final long timestamp;
        public final JSONObject attributes;
        public final String path;
        public final String baseUrl;
        public final String deviceId;
        public final JSONObject metadata;

        public String getDeviceId() {
            return this.deviceId;
        }

        public JSONObject getMetadata() {
            return this.metadata;
        }

        public int getAppVersion() {
            return this.appVersion;
        }

        public String getPlatform() {
            return this.platform;
        }

        public JSONArray getEvents() {
            return this.events;
        }

        public int getCount() {
            return this.count;
        }

        public long getTimestamp() {
            return this.timestamp;
        }

        public String getReferrer() {
            return this.referrer;
        }

        public JSONObject getAttributes() {
            return this.attributes;
        }

        public String getId() {
            return this.id;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Reads every device field once here, so later changes in DeviceInfo do not reach this
         * builder, except through the JSON objects it returns, which are kept by reference.
         */
        public Builder(DeviceInfo deviceInfo) {
            this.appVersion = deviceInfo.getAppVersion();
            this.platform = deviceInfo.getPlatform();
            this.deviceId = deviceInfo.getDeviceId();
            this.referrer = deviceInfo.getReferrer();
            this.attributes = deviceInfo.getAttributes();
            this.metadata = deviceInfo.getMetadata();
            this.baseUrl = deviceInfo.getBaseUrl();
            this.path = deviceInfo.getPath();
            // Starts empty; an event built without calling addEvents carries an empty array, never
            // null.
            this.events = new JSONArray();
            this.timestamp = new Date().getTime();
        }

        /**
         * Appends in list order and may be called repeatedly, so batches accumulate; returns this
         * for chaining. A null list throws NullPointerException.
         */
        public Builder addEvents(List<JSONObject> events) {
            for (JSONObject event : events) {
                this.events.put(event);
            }
            return this;
        }

        /**
         * The event receives the builder's live events array, so events added after build() also
         * appear in the built event.
         */
        public SessionEvent build() {
            return new SessionEvent(this);
        }
    }

    public String getUrl() {
        return this.url;
    }

    public String getPath() {
        return this.path;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public JSONObject getMetadata() {
        return this.metadata;
    }

    public int getViewCount() {
        return this.viewCount;
    }

    public String getTitle() {
        return this.title;
    }

    public JSONArray getEvents() {
        return this.events;
    }

    public int getPages() {
        return this.pages;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getReferrer() {
        return this.referrer;
    }

    public JSONObject getAttributes() {
        return this.attributes;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public SessionEvent(Builder builder) {
        // Values are copied by position: the builder's count becomes pages, its app version
        // becomes viewCount, its platform becomes title and its device id becomes url. baseUrl and
        // path are read from the fields directly, the rest through getters.
        this.sessionId = builder.getId();
        this.pages = builder.getCount();
        this.viewCount = builder.getAppVersion();
        this.title = builder.getPlatform();
        this.url = builder.getDeviceId();
        this.referrer = builder.getReferrer();
        this.attributes = builder.getAttributes();
        this.metadata = builder.getMetadata();
        this.baseUrl = builder.baseUrl;
        this.path = builder.path;
        this.events = builder.getEvents();
        this.timestamp = builder.getTimestamp();
    }
}
