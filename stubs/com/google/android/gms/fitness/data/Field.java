// Stand-in for play-services-fitness's Field (no registry serves it): a field of a data type.
package com.google.android.gms.fitness.data;

public final class Field {
    Field() {
    }
}
