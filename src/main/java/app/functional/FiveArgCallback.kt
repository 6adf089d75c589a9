package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param P1,P2,P3,P4,P5 The types of the parameters defined by the implementer. (For android use with null check, parameter can be null)
 * @param R The return type defined by the implementer.
 */
interface FiveArgCallback<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    /**
     * Parameters are contravariant and R is covariant. Callers pass all five arguments in order.
     */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4, p5: P5): R
}
