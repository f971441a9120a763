/*
 * Returns a bare FrameLayout on the inflater's context, with no layout, view model or saved state,
 * so the tab shows nothing.
 */
package tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The home screen's last tab (navHome). Nothing in the app gives it content yet, so it is an
 * empty page.
 */
public class HomeTabFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
