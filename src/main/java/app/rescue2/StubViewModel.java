/*
 * Adds no members of its own, so all its behaviour comes from BaseViewModel.
 */
package app.rescue2;

import app.viewmodel.BaseViewModel;

public class StubViewModel extends BaseViewModel {
}
