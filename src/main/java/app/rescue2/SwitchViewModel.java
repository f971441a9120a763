/*
 * Declares nothing beyond what BaseViewModel already provides.
 */
package app.rescue2;

import app.viewmodel.BaseViewModel;

public class SwitchViewModel extends BaseViewModel {
}
