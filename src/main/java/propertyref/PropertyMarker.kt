package propertyref

/**
 * Adds no members and only ties a type to qo.a_2.
 */
public interface PropertyMarker : qo.a_2
