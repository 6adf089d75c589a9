/*
 * Holds one style resource id as a literal int constant rather than an R reference.
 */
package app.styles;

public final class ResStyles {
    public static final int styleId = 2130968897;
}
