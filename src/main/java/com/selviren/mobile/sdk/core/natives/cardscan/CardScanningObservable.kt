/*
 * Keeps one process-wide instance that passes a scanned card, or null, to every registered
 * observer. Observers have to be registered before emit is called. Emit stores the card, then
 * calls each observer in the order it was registered. removeObservers drops them all.
 */
package com.selviren.mobile.sdk.core.natives.cardscan

internal class CardScanningObservable {

    private var creditCard: KlarnaCreditCard? = null

    companion object {

        private var sharedInstance: CardScanningObservable? = null

        @Synchronized
        private fun createInstance() {
            if (sharedInstance == null) {
                sharedInstance = CardScanningObservable()
            }
        }

        @JvmStatic
        fun getInstance(): CardScanningObservable {
            when (sharedInstance) {
                null -> {
                    createInstance()
                }
            }

            return sharedInstance!!
        }
    }

    private val observers = ArrayList<CardScanningObserver>()

    private fun notifyObservers() {
        observers.forEach { listenerObserver ->
            listenerObserver.onCardScanResult(creditCard)
        }
    }

    fun emit(card: KlarnaCreditCard?) {
        creditCard = card
        notifyObservers()
    }

    /**
     * Registering the same observer twice has no effect, so it is notified only once per emit.
     */
    fun registerObserver(listenerObserver: CardScanningObserver) {
        if (!observers.contains(listenerObserver)) {
            observers.add(listenerObserver)
        }
    }

    fun removeObservers() {
        observers.clear()
    }
}
