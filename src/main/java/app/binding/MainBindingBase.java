/*
 * Stores the view pager, shadow layout and bottom navigation view handed in by a subclass,
 * together with a public ProfileViewModel field that the subclass assigns. This class observes and
 * binds nothing itself.
 */
package app.binding;

import android.view.View;

import app.rescue2.ProfileViewModel;

public abstract class MainBindingBase extends androidx.databinding.ViewDataBinding {
  public ProfileViewModel mViewModel;

  public final com.lihang.ShadowLayout shadowLayout;

  public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;

  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  public MainBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      com.lihang.ShadowLayout shadowLayout,
      com.google.android.material.bottomnavigation.BottomNavigationView bottomNav,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowLayout = shadowLayout;
    this.bottomNav = bottomNav;
    this.viewPager = viewPager;
  }
}
