/*
 * Builds a JSON summary of the apps installed on the device, driven by optional JSON sections read
 * from the given Storage configs. collectPackageInfo fetches the package list once, adding
 * permission or service details only when those sections exist. It then passes that list, or a
 * name-to-package map built from it, to helpers that each write their own key into one shared
 * result object. An absent section skips its helper, and errors are caught and logged, so the
 * caller gets whatever keys were written before a failure.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PackageInfoCollector {
    /**
     * Order-dependent polynomial hash of versionCodes, seeded with 7 and using multiplier 31;
     * codes [2, 5] give (7*31+2)*31+5 = 6794. An empty list gives 7, and long arithmetic wraps
     * silently on overflow.
     */
    public static long computeVersionHash(List<PackageInfo> list) {
        long hash = 7;
        for (int i = 0; i < list.size(); i++) {
            hash = (hash * 31) + ((long) list.get(i).versionCode);
        }
        return hash;
    }

    public static JSONObject collectPackageInfo(Context context, Storage[] configs) {
        JSONObject result = new JSONObject();
        try {
            // A section counts as absent when its lookup returns null; the null checks below use
            // that to skip helpers.
            JSONArray groups = ConfigUtils.getJsonArrayConfig(configs, "groups");
            JSONObject perms = ConfigUtils.getJsonConfig(configs, "perms");
            JSONObject servicePerms = ConfigUtils.getJsonConfig(configs, "servicePerms");
            JSONArray intents = ConfigUtils.getJsonArrayConfig(configs, "intents");
            JSONArray categories = ConfigUtils.getJsonArrayConfig(configs, "categories");
            JSONArray admins = ConfigUtils.getJsonArrayConfig(configs, "admins");
            JSONArray accessibilityServices = ConfigUtils.getJsonArrayConfig(configs, "accessibilityServices");
            // Request permissions (4096) and services (4) only when those sections are configured
            int flags = perms != null ? 4096 : 0;
            if (servicePerms != null) {
                flags |= 4;
            }
            PackageManager packageManager = context.getPackageManager();
            // The list is fetched once and reused by every section below, so all counts describe
            // the same snapshot of installed apps.
            List<PackageInfo> packages = AppInfo.getInstalledPackages(packageManager, flags);
            result.put("total", packages.size());
            // fillCategories runs even when categories is null, because it still writes the system
            // app count in that case.
            fillCategories(categories, packages, result);
            if (groups != null) {
                // Groups look packages up by name, which is why they get the map form of the list.
                fillGroups(groups, AppInfo.toPackageMap(packages), result);
            }
            if (perms != null) {
                // The app's own package name is passed so that permission counts leave this app
                // out.
                String packageName = context.getPackageName();
                try {
                    // A perms section without a names array adds nothing; installTime reads as
                    // false when it is absent.
                    if (perms.has("names")) {
                        result.put("perms", permissionStats(packages, packageName, perms.getJSONArray("names"), perms.optBoolean("installTime")));
                    }
                } catch (JSONException e) {
                    // A JSON error here is caught locally, so the later sections still run.
                    Logger2.logException();
                }
            }
            if (servicePerms != null) {
                // Running service names are gathered only when servicePerms is configured, and
                // they feed each permission's isRunning flag.
                HashSet<String> runningServices = AppInfo.getRunningServiceNames(context);
                String packageName = context.getPackageName();
                try {
                    if (servicePerms.has("names")) {
                        result.put("servicePerms", servicePermissionStats(packages, packageName, servicePerms.getJSONArray("names"), runningServices, servicePerms.optBoolean("installTime")));
                    }
                } catch (JSONException e) {
                    Logger2.logException();
                }
            }
            if (intents != null) {
                fillIntents(intents, packageManager, result);
            }
            if (admins != null) {
                // Admin and accessibility entries are matched by package name against sets that
                // AppInfo builds from the context.
                fillPackages(admins, AppInfo.getActiveAdminPackages(context), "admins", result);
            }
            if (accessibilityServices != null) {
                fillPackages(accessibilityServices, AppInfo.getEnabledAccessibilityPackages(context), "accessibilityServices", result);
            }
            // The hash is written last, so a failure in any earlier step leaves it out of the
            // result.
            result.put("versionHash", computeVersionHash(packages));
        } catch (Throwable e) {
            Logger2.logException();
        }
        return result;
    }

    /**
     * Builds an implicit intent from the non-empty fields and resolves it with the query that
     * matches componentType. It reports how many components matched and, if asked, the newest
     * firstInstallTime among their packages. Unknown types, contentProviders below API 19 and any
     * failed query all return an empty object.
     */
    public static JSONObject queryIntents(PackageManager packageManager, String componentType, String action, String data, String mimeType, String packageName, int flags, boolean withInstallTime) {
        JSONObject result = new JSONObject();
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }
        if (!TextUtils.isEmpty(data)) {
            Uri uri = Uri.parse(data);
            // A mimeType is applied only when data is also present; without data it is ignored.
            if (!TextUtils.isEmpty(mimeType)) {
                intent.setDataAndType(uri, mimeType);
            } else {
                intent.setData(uri);
            }
        }
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        List<ResolveInfo> list;
        try {
            switch (componentType) {
                case "activity":
                    list = packageManager.queryIntentActivities(intent, flags);
                    break;
                case "service":
                    list = packageManager.queryIntentServices(intent, flags);
                    break;
                case "receiver":
                    list = packageManager.queryBroadcastReceivers(intent, flags);
                    break;
                case "contentProviders":
                    // queryIntentContentProviders exists only from API 19, so older devices get an
                    // empty result.
                    if (Build.VERSION.SDK_INT < 19) {
                        return result;
                    }
                    list = packageManager.queryIntentContentProviders(intent, flags);
                    break;
                default:
                    return result;
            }
        } catch (Throwable e) {
            return result;
        }
        // count is the number of resolved entries, so one package exposing two matching components
        // counts twice.
        int count = list.size();
        long latestInstallTime = 0;
        if (withInstallTime) {
            // The component fields are checked in order, and the first non-null one supplies the
            // package whose install time is read.
            for (ResolveInfo resolveInfo : list) {
                String resolvedPackage = null;
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    resolvedPackage = activityInfo.packageName;
                } else {
                    ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                    if (serviceInfo != null) {
                        resolvedPackage = serviceInfo.packageName;
                    } else if (Build.VERSION.SDK_INT >= 19) {
                        ProviderInfo providerInfo = resolveInfo.providerInfo;
                        if (providerInfo != null) {
                            resolvedPackage = providerInfo.packageName;
                        }
                    }
                }
                if (!TextUtils.isEmpty(resolvedPackage)) {
                    try {
                        PackageInfo packageInfo = packageManager.getPackageInfo(resolvedPackage, 0);
                        if (packageInfo != null) {
                            long installTime = packageInfo.firstInstallTime;
                            if (installTime > latestInstallTime) {
                                latestInstallTime = installTime;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                }
            }
        }
        try {
            result.put("count", count);
            if (withInstallTime) {
                // latestInstallTime stays 0 when nothing matched or no matched package could be
                // looked up.
                result.put("latestInstallTime", latestInstallTime);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Counts config entries whose name is in the package set and lists the ids of those that carry
     * one. For example, entries [{id:3,name:a},{name:b},{id:5,name:c}] against {a,b} give count 2
     * and data [{id:3}]. Non-object entries and empty names are skipped, and a name repeated in
     * entries is counted each time.
     */
    public static JSONObject countMatchingPackages(HashSet<String> packages, JSONArray entries) {
        JSONArray data = new JSONArray();
        int count = 0;
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) {
                // -1 stands for a missing id, so an entry whose id really is -1 is counted but not
                // listed.
                int id = entry.optInt("id", -1);
                String name = entry.optString("name");
                if (!TextUtils.isEmpty(name) && packages.contains(name)) {
                    count++;
                    if (id != -1) {
                        try {
                            JSONObject item = new JSONObject();
                            item.put("id", id);
                            data.put(item);
                        } catch (JSONException e) {
                        }
                    }
                }
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("count", count);
            // data is left out, rather than written empty, when no matched entry had an id.
            if (data.length() > 0) {
                result.put("data", data);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * For each permission name, counts the other installed apps that request it and writes {count,
     * latestInstallTime?} under that name. requestedPermissions is filled only when the list was
     * fetched with the permissions flag, which collectPackageInfo sets whenever perms is present.
     */
    public static JSONObject permissionStats(List<PackageInfo> list, String ownPackage, JSONArray names, boolean withInstallTime) {
        long latestInstallTime;
        int count;
        JSONObject result = new JSONObject();
        for (int i = 0; i < names.length(); i++) {
            String permission = names.optString(i);
            if (!TextUtils.isEmpty(permission)) {
                // Counters reset for each permission; a name repeated in names overwrites its
                // earlier entry with identical stats.
                latestInstallTime = 0;
                count = 0;
                for (PackageInfo packageInfo : list) {
                    String packageName = packageInfo.packageName;
                    if (packageName != null && !packageName.equals(ownPackage)) {
                        String[] requestedPermissions = packageInfo.requestedPermissions;
                        if (!(requestedPermissions == null || requestedPermissions.length <= 0)) {
                            int length = requestedPermissions.length;
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    break;
                                } else if (permission.equals(requestedPermissions[index])) {
                                    count++;
                                    if (withInstallTime) {
                                        long installTime = packageInfo.firstInstallTime;
                                        if (installTime > latestInstallTime) {
                                            latestInstallTime = installTime;
                                            break;
                                        } else {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                }
                try {
                    JSONObject stats = new JSONObject();
                    stats.put("count", count);
                    if (withInstallTime) {
                        stats.put("latestInstallTime", latestInstallTime);
                    }
                    result.put(permission, stats);
                } catch (JSONException e) {
                }
            }
        }
        return result;
    }

    /**
     * For each permission name, counts the other apps that declare a service guarded by it and
     * reports whether such a service is running. Only the first matching service in each app is
     * examined. isRunning is tri-state: null until a matched service with a name is checked, FALSE
     * once one is checked and found not running, and TRUE once any is running.
     */
    public static JSONObject servicePermissionStats(List<PackageInfo> list, String ownPackage, JSONArray names, HashSet<String> runningServices, boolean withInstallTime) {
        long latestInstallTime;
        Boolean isRunning;
        int count;
        JSONObject result = new JSONObject();
        for (int i = 0; i < names.length(); i++) {
            String permission = names.optString(i);
            if (!TextUtils.isEmpty(permission)) {
                latestInstallTime = 0;
                // isRunning is left out of the output when runningServices is null or no matched
                // service had a name.
                isRunning = null;
                count = 0;
                for (PackageInfo packageInfo : list) {
                    String packageName = packageInfo.packageName;
                    if (packageName != null && !packageName.equals(ownPackage)) {
                        ServiceInfo[] services = packageInfo.services;
                        if (!(services == null || services.length <= 0)) {
                            int length = services.length;
                            int index = 0;
                            while (true) {
                                if (index >= length) {
                                    break;
                                }
                                ServiceInfo serviceInfo = services[index];
                                // A service with no permission never matches, since equals on a
                                // non-empty string returns false for null.
                                if (permission.equals(serviceInfo.permission)) {
                                    count++;
                                    if (withInstallTime) {
                                        long installTime = packageInfo.firstInstallTime;
                                        if (installTime > latestInstallTime) {
                                            latestInstallTime = installTime;
                                        }
                                    }
                                    // The loop breaks right after this block, so a later running
                                    // service in the same app that carries the same permission is
                                    // never checked.
                                    if (runningServices != null) {
                                        String serviceName = serviceInfo.name;
                                        if (serviceName != null) {
                                            if (runningServices.contains(serviceName)) {
                                                isRunning = Boolean.TRUE;
                                                break;
                                            } else if (isRunning == null) {
                                                isRunning = Boolean.FALSE;
                                            }
                                        }
                                    }
                                    break;
                                } else {
                                    index++;
                                }
                            }
                        }
                    }
                }
                try {
                    JSONObject stats = new JSONObject();
                    stats.put("count", count);
                    if (isRunning != null) {
                        stats.put("isRunning", isRunning.booleanValue());
                    }
                    if (withInstallTime) {
                        stats.put("latestInstallTime", latestInstallTime);
                    }
                    result.put(permission, stats);
                } catch (JSONException e) {
                }
            }
        }
        return result;
    }

    /**
     * Counts how many listed packages are installed. Entries may be {name,id} objects or bare name
     * strings, and only object entries produce an item in data. For example, ["a",
     * {name:"b",id:4}] with both installed gives count 2 and data [{id:4}], plus install times
     * when withInstallTime is set.
     */
    public static JSONObject groupStats(Map<String, PackageInfo> map, JSONArray packages, boolean withInstallTime) {
        JSONArray data = new JSONArray();
        long latestInstallTime = 0;
        int count = 0;
        for (int i = 0; i < packages.length(); i++) {
            JSONObject entry = packages.optJSONObject(i);
            String name;
            Integer id;
            if (entry != null) {
                name = entry.optString("name");
                // optInt returns 0 for a missing id, so every matched object entry gets an item,
                // possibly with id 0.
                id = entry.optInt("id");
            } else {
                name = packages.optString(i);
                id = null;
            }
            if (map.containsKey(name)) {
                count++;
                PackageInfo packageInfo = map.get(name);
                // A name mapped to a null PackageInfo still counts, but it adds no install time.
                if (packageInfo != null && withInstallTime) {
                    long installTime = packageInfo.firstInstallTime;
                    if (installTime > latestInstallTime) {
                        latestInstallTime = installTime;
                    }
                }
                if (id != null) {
                    try {
                        JSONObject item = new JSONObject();
                        item.put("id", id);
                        if (packageInfo != null && withInstallTime) {
                            item.put("installTime", packageInfo.firstInstallTime);
                        }
                        data.put(item);
                    } catch (JSONException e) {
                    }
                }
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("count", count);
            if (data.length() > 0) {
                result.put("data", data);
            }
            if (withInstallTime) {
                result.put("latestInstallTime", latestInstallTime);
            }
        } catch (JSONException e) {
        }
        return result;
    }

    /**
     * Each config needs an id and at least one of action, data or package; its result is stored
     * under the id as a string. A non-object element makes getJSONObject throw, which drops the
     * whole intents key, not just that entry.
     */
    public static void fillIntents(JSONArray intents, PackageManager packageManager, JSONObject result) {
        try {
            JSONObject intentResults = new JSONObject();
            for (int i = 0; i < intents.length(); i++) {
                JSONObject intentConfig = intents.getJSONObject(i);
                if (intentConfig.has("id") && (intentConfig.has("action") || intentConfig.has("data") || intentConfig.has("package"))) {
                    String type = intentConfig.optString("type");
                    // The type is checked here so that unsupported types leave no key at all,
                    // rather than the empty object queryIntents would return.
                    if ("activity".equals(type) || "service".equals(type) || "receiver".equals(type) || ("contentProviders".equals(type) && Build.VERSION.SDK_INT >= 19)) {
                        intentResults.put(String.valueOf(intentConfig.optInt("id")), queryIntents(packageManager, type, intentConfig.optString("action"), intentConfig.optString("data"), intentConfig.optString("mimeType"), intentConfig.optString("package"), intentConfig.optInt("flags"), intentConfig.optBoolean("installTime")));
                    }
                }
            }
            result.put("intents", intentResults);
        } catch (JSONException e) {
            Logger2.logException();
        }
    }

    /**
     * Writes the match summary for entries against packages under key; a JSON error is logged and
     * leaves that key unset.
     */
    public static void fillPackages(JSONArray entries, HashSet<String> packages, String key, JSONObject result) {
        try {
            result.put(key, countMatchingPackages(packages, entries));
        } catch (JSONException e) {
            String.format("Error filling %s packages result", key);
            Logger2.logException();
        }
    }

    /**
     * Writes the number of system apps. On API 26 and later, when categories is configured, it
     * also counts system and user apps for each ApplicationInfo.category and reports only the
     * categories that were requested.
     */
    public static void fillCategories(JSONArray categories, List<PackageInfo> list, JSONObject result) {
        boolean isSystem;
        try {
            HashMap hashMap = new HashMap();
            int systemCount = 0;
            for (PackageInfo packageInfo : list) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null) {
                    boolean isUpdatedSystem = true;
                    // Bit 1 is FLAG_SYSTEM and bit 128 is FLAG_UPDATED_SYSTEM_APP; an app with
                    // both bits set is still counted once.
                    if ((applicationInfo.flags & 1) > 0) {
                        isSystem = true;
                    } else {
                        isSystem = false;
                    }
                    if ((applicationInfo.flags & 128) <= 0) {
                        isUpdatedSystem = false;
                    }
                    if (isSystem || isUpdatedSystem) {
                        systemCount++;
                    }
                    if (Build.VERSION.SDK_INT >= 26 && categories != null) {
                        int category = applicationInfo.category;
                        // -1 is the platform's undefined category, and apps in it are not counted
                        // per category.
                        if (category != -1) {
                            CategoryCounts categoryCounts = (CategoryCounts) hashMap.get(Integer.valueOf(category));
                            if (categoryCounts == null) {
                                hashMap.put(Integer.valueOf(category), new CategoryCounts(isSystem || isUpdatedSystem));
                            } else if (isSystem || isUpdatedSystem) {
                                // After the first app in a category creates its entry, each later
                                // app adds to the system or user side according to the same flag
                                // test.
                                categoryCounts.systemCount++;
                            } else {
                                categoryCounts.userCount++;
                            }
                        }
                    }
                }
            }
            result.put("system", systemCount);
            if (Build.VERSION.SDK_INT >= 26 && categories != null) {
                try {
                    JSONObject categoryResults = new JSONObject();
                    for (int i = 0; i < categories.length(); i++) {
                        // Non-integer entries read as -1 and are skipped.
                        int category = categories.optInt(i, -1);
                        if (category != -1) {
                            CategoryCounts categoryCounts = (CategoryCounts) hashMap.get(Integer.valueOf(category));
                            // A requested category with no installed app gets no key; within a
                            // counts object, a zero side is omitted and user apps appear under
                            // data.
                            if (categoryCounts != null) {
                                String key = String.valueOf(category);
                                JSONObject counts = new JSONObject();
                                int system = categoryCounts.systemCount;
                                if (system > 0) {
                                    counts.put("system", system);
                                }
                                int user = categoryCounts.userCount;
                                if (user > 0) {
                                    counts.put("data", user);
                                }
                                categoryResults.put(key, counts);
                            }
                        }
                    }
                    result.put("categories", categoryResults);
                } catch (Throwable e) {
                    Logger2.logException();
                }
            }
        } catch (JSONException e) {
            Logger2.logException();
        }
    }

    /**
     * Each group is keyed by its name, or by its index as a string when it has none. Groups
     * without packages get no key, two groups with the same name keep only the later one, and a
     * non-object element drops the whole groups key.
     */
    public static void fillGroups(JSONArray groups, Map<String, PackageInfo> map, JSONObject result) {
        try {
            JSONObject groupResults = new JSONObject();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                String name = group.optString("name", String.valueOf(i));
                if (group.has("packages")) {
                    groupResults.put(name, groupStats(map, group.getJSONArray("packages"), group.optBoolean("installTime")));
                }
            }
            result.put("groups", groupResults);
        } catch (JSONException e) {
            Logger2.logException();
        }
    }
}
