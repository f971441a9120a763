/*
 * Connects a login form to a LoginFormViewModel. The view model's username and password LiveData
 * are copied into the two inputs and versionText into titleText, while edits flow back through two
 * inverse listeners. Setters, LiveData observers and invalidateAll only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes and clears those bits under the object's lock
 * and updates only the views whose masks match. A login button click reaches onClick, which calls
 * login on the current view model.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.callback.ClickHandler;
import app.res.ViewIds;
import app.rescue2.LoginFormViewModel;

/**
 * Two-way binds username to usernameInput and password to passwordInput, and shows account one-way in
 * titleText. Dirty bits: 0x1 username, 0x2 account, 0x4 password, 0x8 view model, 0x10 invalidate
 * all.
 */
public class LoginBinding extends LoginBindingBase implements ClickHandler.ClickCallback {
  /**
   * Slots 5, 6 and 7 of the bindings array are filled by finding these view ids.
   */
  public static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.togglePasswordIcon, 5);
    sViewsWithIds.put(ViewIds.passwordLayout, 6);
    sViewsWithIds.put(ViewIds.rememberCheckBox, 7);
  }

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  /**
   * Observer slots for updateLiveDataRegistration and onFieldChange: slot 0 holds
   * viewModel.username, slot 1 viewModel.versionText and slot 2 viewModel.password. The three
   * slots match the count 3 passed to the base constructor.
   */
  private static final int LIVE_DATA_PASSWORDTEXT = 2;

  private static final int LIVE_DATA_ACCOUNTTEXT = 1;

  private static final int LIVE_DATA_CODETEXT = 0;

  /**
   * Given to the ClickHandler; onClick does not read it.
   */
  private static final int CALLBACK_0_CLICK = 1;

  // Writes edits of the password field back to viewModel.password
  public InverseBindingListener passwordWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Runs on each text change of passwordInput. If the view model or its password LiveData is
      // null, the edit is not stored. A stored value comes back as a 0x4 change and is set on
      // passwordInput again.
      java.lang.String passwordInputPasswordTextString = TextViewBindingAdapter.getTextString(passwordInput);
      LoginFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<java.lang.String> viewModelPassword = viewModel.password;
        if (viewModelPassword != null) {
          viewModelPassword.setValue(passwordInputPasswordTextString);
        }
      }
    }
  };
  // Writes edits of the username field back to viewModel.username
  public InverseBindingListener usernameWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Same path into viewModel.username, which comes back as a 0x1 change.
      java.lang.String codeInputTextString = TextViewBindingAdapter.getTextString(usernameInput);
      LoginFormViewModel viewModel = mViewModel;
      if (viewModel != null) {
        MutableLiveData<java.lang.String> viewModelUsername = viewModel.username;
        if (viewModelUsername != null) {
          viewModelUsername.setValue(codeInputTextString);
        }
      }
    }
  };

  /**
   * Starts with every bit set, so hasPendingBindings is true before the constructor's
   * invalidateAll narrows it to 0x10.
   */
  public long mDirtyFlags = -1L;

  public final View.OnClickListener callback;

  public LoginBinding(DataBindingComponent bindingComponent, View root) {
    // Eight slots: 0 is the root, 1 the username input, 2 the password input, 3 the login button
    // and 4 the title; 5 to 7 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  public LoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3, (androidx.appcompat.widget.AppCompatCheckBox) bindings[7], (ImageView) bindings[5], (com.google.android.material.button.MaterialButton) bindings[3], (com.lihang.ShadowLayout) bindings[6], (com.midedex.yuantong.widget.ShowHidePasswordEditText) bindings[2], (EditText) bindings[1]);
    // Each tag-found view has its tag cleared once mapBindings has located it. The id-found views
    // in slots 5 to 7 are left as they are.
    this.loginButton.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (TextView) bindings[4];
    this.titleText.setTag(null);
    this.passwordInput.setTag(null);
    this.usernameInput.setTag(null);
    setRootTag(root);
    // Must exist before invalidateAll, because the first executeBindings attaches it to
    // loginButton.
    callback = new ClickHandler(this, CALLBACK_0_CLICK);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs; 0x10 alone is enough, since every mask in executeBindings
      // includes it.
      mDirtyFlags = 16;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((LoginFormViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(LoginFormViewModel ViewModel) {
    // The field is set before bit 0x8 so the rebind reads the new model. Bit 0x8 is in all three
    // read masks, so all three LiveData are reread and their observer slots move to the new
    // model's LiveData.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case LIVE_DATA_PASSWORDTEXT :
        return onChangePasswordText((MutableLiveData<String>) object, fieldId);
      case LIVE_DATA_ACCOUNTTEXT :
        return onChangeAccountText((MutableLiveData<String>) object, fieldId);
      case LIVE_DATA_CODETEXT :
        return onChangeCodeText((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  public final boolean onChangePasswordText(MutableLiveData<String> PasswordText, int fieldId) {
    // A LiveData change arrives with fieldId 0, and returning true makes the base class request a
    // rebind. Any other fieldId leaves the flags alone. The two methods below follow the same
    // rule.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeAccountText(MutableLiveData<String> AccountText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeCodeText(MutableLiveData<String> CodeText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock means a change that arrives while views are
      // being updated sets a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String accountTextString = null;
    java.lang.String passwordTextString = null;
    java.lang.String codeTextString = null;
    LiveData<java.lang.String> accountText = null;
    LoginFormViewModel viewModel = mViewModel;
    LiveData<java.lang.String> passwordText = null;
    LiveData<java.lang.String> codeText = null;

    // Each inner mask is one LiveData bit plus 0x8 and 0x10. Example: a password change gives
    // dirtyFlags 0x4, so only the 0x1c block runs and only passwordInput is set.
    if ((dirtyFlags & 0x1fL) != 0) {
      if ((dirtyFlags & 0x19L) != 0) {
        if (viewModel != null) {
          // read viewModel.username
          codeText = viewModel.username;
        }
        // Called even when codeText is null, which drops the observer in slot 0. With a LiveData
        // present, the slot observes it, so later changes reach onChangeCodeText.
        updateLiveDataRegistration(LIVE_DATA_CODETEXT, codeText);

        if (codeText != null) {
          // read viewModel.username.getValue()
          codeTextString = codeText.getValue();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {
        if (viewModel != null) {
          // read viewModel.versionText
          accountText = viewModel.versionText;
        }
        updateLiveDataRegistration(LIVE_DATA_ACCOUNTTEXT, accountText);

        if (accountText != null) {
          // read viewModel.versionText.getValue()
          accountTextString = accountText.getValue();
        }
      }
      if ((dirtyFlags & 0x1cL) != 0) {
        if (viewModel != null) {
          // read viewModel.password
          passwordText = viewModel.password;
        }
        updateLiveDataRegistration(LIVE_DATA_PASSWORDTEXT, passwordText);

        if (passwordText != null) {
          // read viewModel.password.getValue()
          passwordTextString = passwordText.getValue();
        }
      }
    }
    // Runs only when bit 0x10 is set, so data changes do not re-attach the listener and watchers.
    if ((dirtyFlags & 0x10L) != 0) {
      this.loginButton.setOnClickListener(callback);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passwordInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordWatcher);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.usernameInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, usernameWatcher);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, accountTextString);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordInput, passwordTextString);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameInput, codeTextString);
    }
  }

  // Only the login button uses this callback.
  @Override
  public final void onClick(int _internalCallbackNumber, android.view.View callbackArg_0) {
    LoginFormViewModel viewModel = mViewModel;
    if (viewModel != null) {
      // Without a view model the click does nothing.
      viewModel.login();
    }
  }
}
