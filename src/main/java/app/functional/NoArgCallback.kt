package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param R The return type defined by the implementer.
 */
interface NoArgCallback<out R> : Function<R> {
    /**
     * Takes no arguments. Implementers can return Unit when no result is needed.
     */
    operator fun invoke(): R
}
