/*
 * Joins KDeclarationContainer and KClassifier under one generic interface with no members.
 */
package propertyref

import kotlin.reflect.KClassifier
import kotlin.reflect.KDeclarationContainer

public interface TypedMember<T> : KDeclarationContainer, KClassifier
