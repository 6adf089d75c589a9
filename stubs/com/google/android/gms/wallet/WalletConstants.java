// Stand-in for play-services-wallet's constants (no registry serves it): the environment the app picks.
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
