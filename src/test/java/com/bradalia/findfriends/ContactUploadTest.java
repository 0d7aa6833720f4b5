package com.bradalia.findfriends;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bradalia.R;
import com.bradalia.findfriends.features.find.FindFriendsActivity;
import com.bradalia.findfriends.features.find.methods.phonecontacts.FetchContactJob;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity;
import com.bradalia.standin.StandInServer;
import com.bradalia.testing.Idle;
import com.bradalia.testing.Session;
import com.bradalia.testing.StandInRunner;
import com.bradalia.utils.PreferenceHandler;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v14.PlatformAlarmService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts screen schedules the contact upload job, which sends the phone book to the server; a contact is invited. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "h1200dp")
public class ContactUploadTest {

    /** The contacts screen as the hub's contacts entry opens it. */
    private static FollowInviteActivity openContacts() {
        FindFriendsActivity hub = Robolectric.buildActivity(FindFriendsActivity.class,
                FindFriendsActivity.getIntent(RuntimeEnvironment.getApplication(), null)).setup().get();
        hub.findViewById(R.id.connect_to_contacts).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals("sms", next.getStringExtra("type"));
        return Robolectric.buildActivity(FollowInviteActivity.class, next).setup().get();
    }

    private static Set<JobRequest> scheduled() {
        return JobManager.instance().getAllJobRequestsForTag(FetchContactJob.TAG);
    }

    /** The device's part: the system hands the scheduled job to the library's service, which runs it. */
    private static Job.Result runScheduledUpload() {
        int newest = -1;
        for (JobRequest scheduled : scheduled()) {
            newest = Math.max(newest, scheduled.getJobId());
        }
        Service service = Robolectric.setupService(PlatformAlarmService.class);
        JobProxy.Common common = new JobProxy.Common(service, new JobCat("device"), newest);
        JobRequest request = common.getPendingRequest(true, true);
        common.markStarting(request);
        return common.executeJobRequest(request, null);
    }

    private static JSONObject contactNamed(String owner, String name) throws Exception {
        JSONArray all = new JSONArray(StandInServer.get().dump("contacts"));
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (owner.equals(c.getString("owner")) && name.equals(c.getJSONArray("name").getString(0))) {
                return c;
            }
        }
        return null;
    }

    private static View rowNamed(RecyclerView list, String name) {
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.name_contact_text);
            if (text != null && name.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void phoneBookIsUploadedListedAndAContactInvited() throws Exception {
        String me = Session.loginAs("phonebook");
        PreferenceHandler.getInstance().setDeviceId("device-phonebook"); // as the splash's device registration leaves it
        StandInServer.get().seed("users", "{\"username\":\"asha_r\",\"phone\":{\"number\":\"9845011111\",\"is_verified\":true}}");
        PhoneBook.install();
        PhoneBook.add("Asha Rao", "+91 98450 11111", null);
        PhoneBook.add("Ravi Kumar", "09845022222", "ravi@mail.test");
        PhoneBook.add("Old Landline", "2345", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        FollowInviteActivity activity = openContacts();
        assertEquals(Job.Result.SUCCESS, runScheduledUpload());

        // the two contacts with a usable number are stored; the landline (under 10 characters) is not
        assertEquals(2, new JSONArray(StandInServer.get().dump("contacts")).toString().split("\"owner\":\"" + me + "\"", -1).length - 1);
        assertEquals("[\"09845022222\"]", contactNamed(me, "Ravi Kumar").getJSONArray("mobile").toString());
        assertEquals("[\"ravi@mail.test\"]", contactNamed(me, "Ravi Kumar").getJSONArray("email").toString());
        assertTrue(PreferenceHandler.getInstance().getPhoneContactsSyncedOnce());

        // the job's completion reloads the screen: Asha is on the app, Ravi is to be invited
        RecyclerView onApp = activity.findViewById(R.id.friends_on_bradalia_recycler);
        Idle.until("friends listed", () -> rowNamed(onApp, "Asha Rao") != null
                && rowNamed(activity.findViewById(R.id.friends_to_invite_fragment_container).findViewById(R.id.recyclerview), "Ravi Kumar") != null);
        assertEquals(View.GONE, activity.findViewById(R.id.progress_layout).getVisibility());

        rowNamed(activity.findViewById(R.id.friends_to_invite_fragment_container).findViewById(R.id.recyclerview), "Ravi Kumar")
                .findViewById(R.id.invite_button).performClick();
        Idle.until("invite stored", () -> contactNamed(me, "Ravi Kumar").getBoolean("invited"));
    }

    @Test
    public void withoutThePermissionItIsAskedForAndTheUploadWaits() throws Exception {
        Session.loginAs("private");
        int before = scheduled().size();
        FollowInviteActivity activity = openContacts();
        assertEquals(before, scheduled().size());
        assertTrue(java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.READ_CONTACTS));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(before + 1, scheduled().size());
    }
}
