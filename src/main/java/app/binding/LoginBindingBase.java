/*
 * Declares the six login form views and the LoginFormViewModel field that LoginBinding binds. Each
 * view is received from the subclass constructor and stored unchanged, and the local field count
 * goes straight to ViewDataBinding. mViewModel is public and mutable: LoginBinding writes it in
 * setViewModel and reads it while binding and in its listeners, while this class never reads it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.rescue2.LoginFormViewModel;

/**
 * Holds the login form views and the LoginFormViewModel for a subclass. It performs no binding
 * itself.
 */
public abstract class LoginBindingBase extends androidx.databinding.ViewDataBinding {
  public LoginFormViewModel mViewModel;

  public final androidx.appcompat.widget.AppCompatCheckBox rememberCheckBox;

  public final ImageView togglePasswordIcon;

  public final com.google.android.material.button.MaterialButton loginButton;

  public final com.lihang.ShadowLayout passwordLayout;

  public final com.midedex.yuantong.widget.ShowHidePasswordEditText passwordInput;

  public final EditText usernameInput;

  public LoginBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatCheckBox rememberCheckBox, ImageView togglePasswordIcon,
      com.google.android.material.button.MaterialButton loginButton,
      com.lihang.ShadowLayout passwordLayout,
      com.midedex.yuantong.widget.ShowHidePasswordEditText passwordInput, EditText usernameInput) {
    // LoginBinding passes 3 here, one for each observed LiveData slot.
    super(_bindingComponent, _root, _localFieldCount);
    this.rememberCheckBox = rememberCheckBox;
    this.togglePasswordIcon = togglePasswordIcon;
    this.loginButton = loginButton;
    this.passwordLayout = passwordLayout;
    this.passwordInput = passwordInput;
    this.usernameInput = usernameInput;
  }
}
