package app.json

import com.google.gson.Gson

/** One Gson shared by the code that stores JSON on disk. */
class GsonProvider private constructor() {
    private val gson = Gson()

    fun getGson(): Gson = gson

    companion object {
        private val instance = GsonProvider()

        @JvmStatic
        fun getInstance() = instance
    }
}
