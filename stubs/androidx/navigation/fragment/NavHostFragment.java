/*
 * Stand-in for androidx.navigation's NavHostFragment (navigation-fragment), which is served only
 * for androidx fragments and does not fit the support library 28 this app uses. Small working
 * replacement built on the support Fragment: it reads the graph given to create(), shows the
 * start destination in its child FragmentManager and lets Navigation.findNavController find its
 * NavController from any view inside it.
 */
package androidx.navigation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public class NavHostFragment extends Fragment {

    private static final String KEY_GRAPH_ID = "android-support-nav:fragment:graphId";
    private static final String KEY_START_DESTINATION_ARGS = "android-support-nav:fragment:startDestinationArgs";

    private NavController navController;

    public static NavHostFragment create(int graphResId) {
        return create(graphResId, null);
    }

    public static NavHostFragment create(int graphResId, Bundle startDestinationArgs) {
        Bundle args = new Bundle();
        args.putInt(KEY_GRAPH_ID, graphResId);
        if (startDestinationArgs != null) {
            args.putBundle(KEY_START_DESTINATION_ARGS, startDestinationArgs);
        }
        NavHostFragment fragment = new NavHostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public NavController getNavController() {
        return navController;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        navController = new NavController(getContext());
        // The destinations go into this fragment's own view, which carries this fragment's id.
        navController.setFragmentHost(getChildFragmentManager(), getId());

        Bundle args = getArguments();
        int graphId = args != null ? args.getInt(KEY_GRAPH_ID, 0) : 0;
        if (graphId != 0) {
            navController.setGraph(graphId);
            // A recreated host gets its destinations back from the child FragmentManager.
            if (savedInstanceState == null) {
                navController.navigateToStart(args.getBundle(KEY_START_DESTINATION_ARGS));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = new FrameLayout(inflater.getContext());
        frameLayout.setId(getId());
        return frameLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Navigation.setViewNavController(view, navController);
    }

    @Override
    public void onDestroyView() {
        if (getView() != null) {
            Navigation.setViewNavController(getView(), null);
        }
        super.onDestroyView();
    }
}
