package app.checkout

/** The name checkout callers use for the shared [AppStateStore]. */
object BasketManager {
    @JvmStatic
    fun getInstance(): AppStateStore = AppStateStore.getInstance()
}
