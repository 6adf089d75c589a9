// Stand-in for play-services-fitness's Value (no registry serves it): one field's value of a reading.
package com.google.android.gms.fitness.data;

public abstract class Value {
    public abstract int asInt();
}
