/*
 * Supplies a user id. The id is read from IdStorage, or a random UUID is generated and saved when
 * none is stored, and the result is cached in memory. The constructor subscribes to the
 * "uid_config" config. When that config's first entry has value type 1, the cache is dropped and
 * an upload is submitted to the executor, so the next getUserId reads storage again.
 */
package com.solraren.android.sdk;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public class UserIdProvider2 {

    public final IdStorage storage;
    public final ExecutorService executor;
    public final UserIdUploader uploader;
    public final ConfigObservable<List<ConfigEntry>> userIdConfig;
    public String cachedUserId;

    public UserIdProvider2(IdStorage storage, ExecutorService executor, UserIdUploader uploader, ConfigFactory configFactory) {
        this.storage = storage;
        this.executor = executor;
        this.uploader = uploader;
        this.userIdConfig = configFactory.create(new String[]{"uid_config"});
        observeUserIdConfig(userIdConfig);
    }

    public final String loadOrCreateUserId() {
        String id = this.storage.load();
        // Null or empty both count as missing, so a blank stored id is replaced with a fresh UUID.
        if (StringUtils.isNullOrEmpty(id)) {
            id = UUID.randomUUID().toString();
            this.storage.save(id);
        }
        return id;
    }

    public final void observeUserIdConfig(ConfigObservable<List<ConfigEntry>> config) {
        config.subscribe(new ConfigChangeListener() {
            @Override
            public void onChanged() {
                boolean isUserIdDisabled = isUserIdReset(config);
                if (isUserIdDisabled) {
                    // The cache is cleared before the upload is queued; the upload itself runs
                    // asynchronously through the executor.
                    cachedUserId = null;
                    executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            uploader.upload();
                        }
                    });
                }
            }
        });
    }

    public String getUserId() {
        // Storage is read only when the cache is empty, which is at first use or after a config
        // reset.
        if (cachedUserId == null) {
            cachedUserId = loadOrCreateUserId();
        }

        return cachedUserId;
    }

    public final boolean isUserIdReset(ConfigObservable<List<ConfigEntry>> config) {
        List<ConfigEntry> configs = config.get();

        // Only the first entry is checked; an empty list, a null first entry or a null value type
        // all count as no reset.
        if (!configs.isEmpty() && configs.get(0) != null) {
            ConfigEntry.ValueType valueType = configs.get(0).getValueType();
            return valueType != null && valueType.value == 1;
        }

        return false;
    }
}
