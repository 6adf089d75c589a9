/*
 * Marker interface that only extends KClassifier and declares no members.
 */
package propertyref

import kotlin.reflect.KClassifier

public interface PropertyMarker : KClassifier
