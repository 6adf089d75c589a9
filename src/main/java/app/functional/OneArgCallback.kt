package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param P1 The type of the parameter defined by the implementer. (For android use with null check, can be null)
 * @param R The return type defined by the implementer.
 */
interface OneArgCallback<in P1, out R> : Function<R> {
    /**
     * P1 is contravariant, so a callback taking Any can be used where one taking String is
     * expected.
     */
    operator fun invoke(p1: P1): R
}
