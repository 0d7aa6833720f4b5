/*
 * Shows a sales agent's total earnings, a feed of shareable content and a button that opens the
 * agent's dashboard. onCreate inflates and binds the views, fills the presenter through a Dagger
 * component, asks the presenter for the agent's data, then registers on the default EventBus.
 * setSalesAgent takes the loaded model, keeps it for the dashboard button, puts a feed fragment
 * built from its collection URL into the sharable_content container, and writes the earnings. A
 * dashboard click opens the dashboard URL in a Chrome custom tab when Chrome exposes the custom
 * tabs service, and in the app's web view otherwise.
 */
package com.bradalia.sales_agent;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.support.design.widget.CoordinatorLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradalia.BradaliaApp;
import com.bradalia.BradaliaComponent;
import com.bradalia.R;
import com.bradalia.base.BaseActivity;
import com.bradalia.home.models.HomeTab;
import com.bradalia.sales_agent.models.SalesAgentModel;
import com.bradalia.salesagent.view.JoinAgentsActivity;
import com.bradalia.views.widgets.sales_agent.SalesAgentPresenter;
import com.bradalia.views.widgets.sales_agent.dagger.DaggerSalesAgentComponent;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentApiModule;
import com.bradalia.views.widgets.sales_agent.dagger.SalesAgentViewModule;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class CollectionShareActivity extends BaseActivity {

    @Inject
    SalesAgentPresenter salesAgentPresenter;

    @BindView(R.id.total_earnings_value)
    TextView earningText;


    @BindView(R.id.sharable_content)
    FrameLayout sharableContent;


    @BindView(R.id.sales_dashboard_button)
    LinearLayout dashboardButton;

    @BindView(R.id.root_sales_partner)
    CoordinatorLayout root;

    private SalesAgentModel salesAgent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_collection_share);
        // Binding has to happen before any use of earningText, dashboardButton or root, which stay
        // null until then.
        ButterKnife.bind(this);

        setupComponent(BradaliaApp.get(this).bradaliaComponent());

        // The component must be built first, because salesAgentPresenter is only assigned when
        // inject(this) runs.
        salesAgentPresenter.getSalesAgentData();
        EventBus.getDefault().register(this);
    }

    private void setupComponent(BradaliaComponent bradaliaComponent) {
        // The app-wide component is a dependency, the view module wraps this activity, and inject
        // fills every @Inject field of this class.
        DaggerSalesAgentComponent.builder()
                .bradaliaComponent(bradaliaComponent)
                .salesAgentViewModule(new SalesAgentViewModule(this))
                .salesAgentApiModule(new SalesAgentApiModule())
                .build()
                .inject(this);
    }

    /**
     * A null model still replaces the stored one, so the screen keeps its old content and later
     * dashboard clicks do nothing.
     */
    public void setSalesAgent(SalesAgentModel salesAgent) {
        this.salesAgent = salesAgent;

        if (this.salesAgent != null) {
            String url = this.salesAgent.getCollectionUrl();
                // A missing collection URL becomes an empty string so the HomeTab never gets a
                // null URL; "sharable_content" is passed as the fragment's source.
                SalesAgentFeedFragment salesAgentFeedFragment = SalesAgentFeedFragment.newInstance(new HomeTab("", "", 0, url != null ? url : "", "sales_agent",
                        null, null), "sharable_content", null);
                // replace swaps out any feed added by an earlier call instead of stacking a second
                // one.
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.sharable_content, salesAgentFeedFragment, "sharable_content")
                        .commit();

                // The integer earnings get a rupee prefix, so 250 is shown as "₹ 250".
                earningText.setText("₹ " + this.salesAgent.getEarnings());

            showTooltip("sales_dashboard_button", dashboardButton, root);
            }
    }

    @OnClick(R.id.sales_dashboard_button)
    public void onSalesDashboard() {
        // Both branches check salesAgent first, so a click made before the data arrives has no
        // effect.
        if (!isCustomTabsSupported()) {
            if (this.salesAgent != null) {
                openWebView(this.salesAgent.getDashboardUrl(), "sales_agent");
            }
        } else {
            if (salesAgent != null) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                // The custom tab toolbar is tinted with the app's primary_color.
                builder.setToolbarColor(getResources().getColor(R.color.primary_color));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, Uri.parse(salesAgent.getDashboardUrl()));
            }
        }
    }

    /**
     * Only the Chrome package is asked for the custom tabs service, so other browsers never make
     * this return true.
     */
    private boolean isCustomTabsSupported() {
        String action = "android.support.customtabs.action.CustomTabsService";
        Intent serviceIntent = new Intent(action);
        serviceIntent.setPackage("com.android.chrome");
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentServices(serviceIntent, 0);

        // A null or empty list of resolved services counts as unsupported.
        return !(resolveInfos == null || resolveInfos.isEmpty());
    }

    @OnClick(R.id.help)
    public void openHelp() {
        Intent joinIntent = new Intent(this, JoinAgentsActivity.class);
        // show_join set to false is handed to JoinAgentsActivity with the help request.
        joinIntent.putExtra("show_join", false);
        startActivity(joinIntent);
    }

    @OnClick(R.id.back_button)
    public void backPress() {
        finish();
    }

}
