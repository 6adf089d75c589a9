/*
 * Strips deprecated app events and deprecated event parameters, using rules read from the
 * restrictive-data setting of the fetched app settings. enable turns filtering on and loads the
 * rules. loadRules fills the shared rules list and deprecatedEventNames set, and filterEvents and
 * filterParams do nothing until enabled is true. Each public method first asks CrashShieldHandler
 * whether the class is marked as crashing and returns early if so. Otherwise it passes any
 * Throwable to that handler instead of throwing.
 */
package app.events;

import com.facebook.internal.Utility;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEvent;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeprecatedEventFilter {
  public static boolean enabled = false;
  /**
   * Guarded by the class lock: loadRules is static synchronized, and filterParams copies the list
   * under the same lock.
   */
  public static final List<DeprecatedEventRule> rules = new ArrayList<>();
  /**
   * Names are only ever added here, never removed, so they build up across reloads.
   */
  public static final Set<String> deprecatedEventNames = new HashSet<>();

  public static void enable() {
    if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
      return;
    }

    try {
      enabled = true;
      loadRules();
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter.class);
    }
  }

  public static synchronized void loadRules() {
    if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
      return;
    }

    try {
      FetchedAppSettings fetchedAppSettings = FetchedAppSettingsManager.queryAppSettings(
          FacebookSdk.getApplicationId(), false
      );
      if (fetchedAppSettings == null) {
        return;
      }

      String rulesJSONString = fetchedAppSettings.getRestrictiveDataSetting();

      // An empty setting leaves the existing rules and names unchanged.
      if (!rulesJSONString.isEmpty()) {
        JSONObject rulesJSON = new JSONObject(rulesJSONString);
        // rules is cleared only after the JSON parses, so a malformed string keeps the previous
        // rules, because its exception is caught and ignored below.
        rules.clear();

        Iterator<String> it = rulesJSON.keys();

        for (; it.hasNext(); ) {
          String key = it.next();
          // If a key's value is not a JSON object, getJSONObject throws. The ignored catch then
          // ends the loop and keeps only the rules added so far.
          JSONObject value = rulesJSON.getJSONObject(key);
          if (value == null) {
            continue;
          }
          // A deprecated event is dropped whole and gets no parameter rule. Example:
          // {"purchase":{"is_deprecated_event":true},"login":{"deprecated_param":["a"]}} adds
          // purchase to the name set and a login rule with params [a].
          if (value.optBoolean("is_deprecated_event")) {
            deprecatedEventNames.add(key);
            continue;
          }

          JSONArray deprecatedParamsJSON = value.optJSONArray("deprecated_param");
          // With no deprecated_param array the rule keeps an empty list and removes nothing.
          DeprecatedEventRule rule = new DeprecatedEventRule(key, new ArrayList<String>());
          if (deprecatedParamsJSON != null) {
            rule.deprecatedParams = Utility.convertJSONArrayToList(
                deprecatedParamsJSON);
          }
          rules.add(rule);
        }
      }
    } catch (Exception e) {
      // ignore
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter.class);
    }
  }

  public static void filterParams(Map<String, String> parameters, String eventName) {
    if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
      return;
    }

    try {
      if (!enabled) {
        return;
      }

      // The keys are copied first so that removing entries from parameters does not disturb the
      // iteration.
      List<String> keys = new ArrayList<>(parameters.keySet());
      List<DeprecatedEventRule> dsts;
      synchronized (DeprecatedEventFilter.class) {
        // The snapshot keeps a concurrent loadRules from changing the list while this loop walks
        // it.
        dsts = new ArrayList<>(rules);
      }

      for (DeprecatedEventRule rule : dsts) {
        if (rule.eventName.equals(eventName)) {
          for (String key : keys) {
            if (rule.deprecatedParams.contains(key)) {
              parameters.remove(key);
            }
          }
        }
      }
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter.class);
    }
  }

  public static void filterEvents(List<AppEvent> events) {
    if (CrashShieldHandler.isObjectCrashing(DeprecatedEventFilter.class)) {
      return;
    }

    try {
      if (!enabled) {
        return;
      }

      for (Iterator<AppEvent> iter = events.iterator(); iter.hasNext(); ) {
        AppEvent event = iter.next();
        if (deprecatedEventNames.contains(event.getName())) {
          iter.remove();
        }
      }
    } catch (Throwable th) {
      CrashShieldHandler.handleThrowable(th, DeprecatedEventFilter.class);
    }
  }

  /**
   * Pairs one event name with the parameter keys to strip from that event.
   */
  public static class DeprecatedEventRule {
    public String eventName;
    public List<String> deprecatedParams;

    public DeprecatedEventRule(String eventName, List<String> deprecatedParams) {
      this.eventName = eventName;
      this.deprecatedParams = deprecatedParams;
    }
  }
}
