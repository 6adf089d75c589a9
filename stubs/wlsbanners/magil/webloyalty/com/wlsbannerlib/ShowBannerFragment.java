// Stand-in for the Webloyalty banner library's ShowBannerFragment (no registry serves it; its member names are not
// published, so these are descriptive): a marketing banner, shown here as an empty view holding nothing from the
// service.
package wlsbanners.magil.webloyalty.com.wlsbannerlib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public class ShowBannerFragment extends Fragment {
    private View container;

    public static ShowBannerFragment newInstance(String banner, String content) {
        ShowBannerFragment fragment = new ShowBannerFragment();
        Bundle args = new Bundle();
        args.putString("banner", banner);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public void setContainer(View container) {
        this.container = container;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
