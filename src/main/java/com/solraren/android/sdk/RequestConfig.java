/*
 * An immutable request configuration built by RequestConfigBuilder. The builder collects a count
 * and a label, and its constructor sets the type to 4 through the base builder. build passes the
 * builder to the RequestConfig constructor, which copies the base fields through super and then
 * copies count and label.
 */
package com.solraren.android.sdk;

public class RequestConfig extends BaseRequestConfig {

    public final int count;
    public final String label;

    public RequestConfig(RequestConfigBuilder builder) {
        super(builder);
        // If the setters were never called, count is 0 and label is null.
        this.count = builder.getCount();
        this.label = builder.getLabel();
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public static class RequestConfigBuilder extends BaseRequestConfig.BaseRequestConfigBuilder<RequestConfig> {
        public int count;
        public String label;

        public RequestConfigBuilder() {
            setType(4);
        }

        public RequestConfigBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public RequestConfigBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        @Override
        public RequestConfig build() {
            return new RequestConfig(this);
        }

        public int getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }
    }
}
