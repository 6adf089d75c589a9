// Stand-in for com.github.florent37:viewanimator (AnimationListener), which no registry serves: the calls the app makes.
package com.github.florent37.viewanimator;

public interface AnimationListener {
    interface Start { void onStart(); }

    interface Stop { void onStop(); }
}
