package app.callback2;

/**
 * Completion listener with separate outcomes for finishing and for being dismissed.
 */
public interface Callback2 {
    void onFinished();

    void onDismissed();
}
