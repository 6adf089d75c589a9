package app.functional

/**
 * A callback to allow the use of return type if needed.
 * @param P1,P2,P3,P4,P5,P6,P7,P8,P9 The types of the parameters defined by the implementer. (For android use with null check, parameter can be null)
 * @param R The return type defined by the implementer.
 */
interface NineArgCallback<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, out R> : Function<R>
