/*
 * Converts a Serializable to a string-keyed map by round-tripping it through Gson JSON; numbers
 * come back as Double.
 */
package app.ui

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

class GsonUtils {

    companion object {
        fun toMap(obj: Serializable): HashMap<String, *> {
            val gson = Gson()
            val jsonElement = gson.toJson(obj)
            return gson.fromJson<HashMap<String, *>>(jsonElement, MapTypeToken().type)
        }

        private class MapTypeToken : TypeToken<HashMap<String, *>>() {}
    }
}
