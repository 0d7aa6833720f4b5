package com.bradalia.misc;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.misc.pincode_verification.PinCodeLayout;
import com.bradalia.misc.pincode_verification.PincodeVerificationActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.DeepLinks;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickup page lists the methods that serve the typed pincode and saves the chosen one. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h1200dp")
public class PickupByPincodeTest {

    private static PincodeVerificationActivity openFromLink() {
        Intent next = DeepLinks.route("bradalia://pickup_method");
        assertEquals(PincodeVerificationActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PincodeVerificationActivity.class, next).setup().get();
    }

    private static void typePincode(PincodeVerificationActivity activity, String pincode) {
        PinCodeLayout layout = activity.findViewById(R.id.pinCode_layout);
        for (int i = 0; i < pincode.length(); i++) {
            ((EditText) layout.getChildAt(i)).setText(String.valueOf(pincode.charAt(i)));
        }
    }

    private static View rowTitled(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title);
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void typedPincodeListsMethodsAndChosenOneIsSaved() throws Exception {
        String me = Session.loginAs("seller");
        PincodeVerificationActivity activity = openFromLink();
        typePincode(activity, "110001");
        RecyclerView list = activity.findViewById(R.id.shipment_recycler_view);
        Idle.until("methods shown", () -> rowTitled(list, "Direct Shipment") != null);
        assertEquals("two methods and the footer", 3, list.getAdapter().getItemCount());

        rowTitled(list, "Doorstep Pickup").performClick();
        activity.findViewById(R.id.verfiy_button).performClick();
        Idle.until("screen closed", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("doorstep_pickup", PreferenceHandler.getInstance().getShipmentSelectedMethod());
        assertEquals("110001", PreferenceHandler.getInstance().getSelectedPinCode());
        assertTrue(StandInServer.get().requests().contains("PUT profiles/" + me));

        // the page opened again shows the chosen method as saved
        PincodeVerificationActivity again = openFromLink();
        typePincode(again, "110001");
        RecyclerView methods = again.findViewById(R.id.shipment_recycler_view);
        Idle.until("methods shown again", () -> rowTitled(methods, "Direct Shipment") != null);
        assertTrue(((RadioButton) rowTitled(methods, "Doorstep Pickup").findViewById(R.id.radio_button)).isChecked());
        assertFalse(((RadioButton) rowTitled(methods, "Direct Shipment").findViewById(R.id.radio_button)).isChecked());
    }

    @Test
    public void pincodeWithoutServiceShowsErrorArea() throws Exception {
        Session.loginAs("faraway");
        PincodeVerificationActivity activity = openFromLink();
        typePincode(activity, "990001");
        Idle.until("error shown", () -> activity.findViewById(R.id.error_scroll_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.verfiy_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.shipment_recycler_view).getVisibility());
    }
}
