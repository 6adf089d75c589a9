// Stand-in for play-services-fitness's DataSource (no registry serves it): where a reading came from.
package com.google.android.gms.fitness.data;

public abstract class DataSource {
    public abstract String getStreamName();
}
