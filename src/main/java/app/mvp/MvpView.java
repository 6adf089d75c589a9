package app.mvp;

/** Marks a screen that a {@link Presenter} drives. */
public interface MvpView {
}
