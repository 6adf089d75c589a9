package app.callback2;

/**
 * A screen that shows a loading state: onDismissed shows it and onFinished hides it.
 */
public interface LoadingView {
    void onFinished();

    void onDismissed();
}
