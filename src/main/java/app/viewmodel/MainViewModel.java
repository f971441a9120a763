package app.viewmodel;

import app.rescue2.ToolbarViewModel;

/**
 * MainActivity's view model; its layout's toolbar binding takes it as its ToolbarViewModel item.
 */
public class MainViewModel extends ToolbarViewModel {
}
