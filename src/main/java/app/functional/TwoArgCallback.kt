package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param P1,P2 The types of the parameters defined by the implementer. (For android use with null check, parameter can be null)
 * @param R The return type defined by the implementer.
 */
interface TwoArgCallback<in P1, in P2, out R> : Function<R> {
    /**
     * Both parameters are contravariant, so wider parameter types can stand in for narrower ones.
     */
    operator fun invoke(p1: P1, p2: P2): R
}
