package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param P1,P2,P3,P4 The types of the parameters defined by the implementer. (For android use with null check, parameter can be null)
 * @param R The return type defined by the implementer.
 */
interface FourArgCallback<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /**
     * Parameters are contravariant and R is covariant, just as in the smaller callbacks.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
