package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param P1,P2,P3 The types of the parameters defined by the implementer. (For android use with null check, parameter can be null)
 * @param R The return type defined by the implementer.
 */
interface ThreeArgCallback<in P1, in P2, in P3, out R> : Function<R> {
    /**
     * All three parameters are contravariant, and R is covariant, so a narrower result type fits.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
