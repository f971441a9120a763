package app.viewmodel;

/**
 * Adds nothing to BaseViewModel; all behaviour comes from the base class.
 */
public class MainViewModel extends BaseViewModel {
}
