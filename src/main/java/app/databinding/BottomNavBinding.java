/*
 * Wraps an inflated layout's root view and its required bottom navigation child. bind finds the
 * child once by ID and keeps both views in final fields, so callers reach them without further
 * lookups.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gpshopper.boohooman.R;

public final class BottomNavBinding
{
  @NonNull
  public final BottomNavigationView bottomNavigation;
  @NonNull
  public final View rootView;
  
  public BottomNavBinding(@NonNull View rootView, @NonNull BottomNavigationView bottomNavigation)
  {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
  }
  
  @NonNull
  public static BottomNavBinding bind(@NonNull View rootView)
  {
    int i = R.id.bottom_navigation;
    BottomNavigationView bottomNavigation = (BottomNavigationView)ViewBindings.findChildViewById(rootView, i);
    // If the child is absent, the ID's resource name is put into the NullPointerException message,
    // so bind never returns a binding whose bottomNavigation is null.
    if (bottomNavigation == null)
    {
      String missingId = rootView.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new BottomNavBinding(rootView, bottomNavigation);
  }
  
  @NonNull
  public View getRoot()
  {
    return rootView;
  }
}
