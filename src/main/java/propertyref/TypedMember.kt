package propertyref

/**
 * Joins the qo.d_2 and qo.a_2 contracts and declares no members of its own.
 */
public interface TypedMember<T> : qo.d_2, qo.a_2
