/*
 * Declares no fields or methods beyond BaseViewModel.
 */
package app.rescue2;

import app.viewmodel.BaseViewModel;

public class ToolbarViewModel extends BaseViewModel {
}
