package com.bradalia.findfriends.features.find.methods.phonecontacts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.bradalia.BradaliaApp;
import com.bradalia.R;
import com.bradalia.base.api.ELAPIRequest;
import com.bradalia.findfriends.features.find.SyncEvent;
import com.bradalia.findfriends.features.find.methods.phonecontacts.models.PhoneContact;
import com.bradalia.findfriends.features.follow_invite.FollowInviteActivity;
import com.bradalia.utils.PreferenceHandler;
import com.evernote.android.job.Job;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads device contacts that have a phone number and uploads them to the contacts endpoint in
 * batches of 100. Sync progress goes to preferences and EventBus.
 */
public class FetchContactJob extends Job {

    public static final String TAG = "fetch_contacts_job";

    @Inject PreferenceHandler preferenceHandler;

    private int contactsSynced;
    private final Gson gson = new Gson();

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        // manual injection
        preferenceHandler = BradaliaApp.get(getContext()).bradaliaComponent().preferenceHandler();

        ArrayList<PhoneContact> contacts = new ArrayList<>();
        // Cleared only at the very end of the run, after every batch has been attempted.
        preferenceHandler.setPhoneContactsIsSyncing(true);
        EventBus.getDefault().post(new SyncEvent(FollowInviteActivity.STATUS_PHONE_CONTACTS_FETCH_START));

        ContentResolver cr = getContext().getContentResolver();
        Cursor cur = cr.query(Constants.contactsUri, null, null, null, null);
        // A null cursor counts as zero rows. An empty contact list still reaches slice, which
        // yields one empty batch, so one request with an empty array is sent.
        if ((cur != null ? cur.getCount() : 0) > 0) {
            while (cur != null && cur.moveToNext()) {
                String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                String hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Contacts without a phone number are skipped entirely, even when they have
                // emails.
                if (Integer.parseInt(hasPhoneNumber) > 0) {
                    PhoneContact contact = new PhoneContact();
                    contact.setName(name);

                    // Query phone numbers
                    Cursor phones = cr.query(Constants.phoneUri, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    ArrayList<String> mobileNumbers = new ArrayList<>();
                    while (phones != null && phones.moveToNext()) {
                        String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // ignore numbers shorter than 10 characters and duplicates
                        if (phoneNumber.length() >= 10) {
                            if (!mobileNumbers.contains(phoneNumber)) {
                                mobileNumbers.add(phoneNumber);
                            }
                        }
                    }
                    contact.setMobile(mobileNumbers);
                    if (phones != null) {
                        phones.close();
                    }

                    // Query Email
                    Cursor emails = cr.query(Constants.emailUri, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    ArrayList<String> emailIds = new ArrayList<>();
                    while (emails != null && emails.moveToNext()) {
                        String email = emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        // Emails are kept as stored, with no length check or de-duplication.
                        emailIds.add(email);
                    }
                    contact.setEmail(emailIds);
                    if (emails != null) {
                        emails.close();
                    }

                    // Drops a contact whose numbers were all under 10 characters and that has no
                    // email.
                    if (contact.getMobile().size() > 0 || contact.getEmail().size() > 0) {
                        contacts.add(contact);
                    }
                }
            }
            cur.close();
        }

        EventBus.getDefault().post(new SyncEvent(FollowInviteActivity.STATUS_PHONE_CONTACTS_FETCH_COMPLETE));

        // 250 contacts give batches of 100, 100 and 50.
        List<List<PhoneContact>> contactsList = slice(contacts, 100);

        // upload contacts in batches of 100
        contactsSynced = 0;
        // One client serves all batches. Each execute() blocks this job's thread for up to 15 s
        // per phase: connect, write and read.
        OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS)
                .build();

        // Built once per run, so the login key read now is sent with every batch.
        Headers headers = Headers.of(getHeaders());
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

        EventBus.getDefault().post(new SyncEvent(FollowInviteActivity.STATUS_SYNC_TO_SERVER_START));

        JSONObject object = null;

        for (List<PhoneContact> list : contactsList) {
            // Gson output is re-parsed into a JSONArray so it can sit under "contacts" next to
            // "type": "sms".
            String json = gson.toJson(list);

            try {
                JSONArray array = new JSONArray(json);
                object = new JSONObject();
                object.put("contacts", array);
                object.put("type", "sms");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = null;

            if (object != null) {
                body = RequestBody.create(jsonType, object.toString());
            }

            Request request = new Request.Builder()
                    .url(ELAPIRequest.BASE_URL + "contacts/")
                    .post(body)
                    .headers(headers)
                    .build();

            // A failed batch is only logged and the loop continues. There is no retry, and the job
            // still returns SUCCESS.
            try {
                Response response = client.newCall(request).execute();
                String json_response = response.body().string();
                JSONObject json_obj = new JSONObject(json_response);
                json_obj.has("success");
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        EventBus.getDefault().post(new SyncEvent(FollowInviteActivity.STATUS_SYNC_TO_SERVER_COMPLETE));

        // Set no matter how the uploads turned out.
        preferenceHandler.setPhoneContactsSyncedOnce(true);
        preferenceHandler.setPhoneContactsIsSyncing(false);

        return Result.SUCCESS;
    }

    /**
     * Splits the list into consecutive chunks of at most size, in order. A list of size or fewer
     * comes back as the single chunk itself, not a copy. An empty list gives one empty chunk. 200
     * items give exactly 100 and 100, with no trailing empty chunk, because the outer loop returns
     * as soon as the iterator is exhausted.
     */
    private List<List<PhoneContact>> slice(@NonNull ArrayList<PhoneContact> list, int size) {
        List<List<PhoneContact>> finalList = new ArrayList<>();

        if (list.size() > size) {
            Iterator<PhoneContact> iterator = list.iterator();
            int count;
            List<PhoneContact> chunk = new ArrayList<>();
            while (true) {
                count = 0;
                while (iterator.hasNext()) {
                    chunk.add(iterator.next());
                    count++;
                    if (count >= size) {
                        break;
                    }

                    if (!iterator.hasNext()) {
                        break;
                    }
                }

                finalList.add(chunk);
                chunk = new ArrayList<>();
                if (!iterator.hasNext()) {
                    return finalList;
                }
            }
        } else {
            finalList.add(list);
        }

        return finalList;
    }

    /**
     * Authorization is added only when a login key is stored. Without one, requests go out with
     * only the device headers.
     */
    private Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("platform", "android");
        headers.put("app-version", "0.7.04.0");
        headers.put("SystemVersion", String.valueOf(Build.VERSION.SDK_INT));
        headers.put("api-version", "2.9.5");
        headers.put("device-id", preferenceHandler.getDeviceId());

        String login_key = preferenceHandler.getLoginKey();
        if (login_key != null) {
            headers.put("Authorization", "Bearer " + login_key);
        }

        return headers;
    }

    private void showUploadCompleteNotification(@NonNull NotificationManager mNM, @NonNull Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.ic_gcm_small)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_icon2))
                .setAutoCancel(true)
                .setContentText("Tap to invite")
                .setContentTitle("Find your friends on Bradalia");

        Intent intent_finish = FollowInviteActivity.getIntent(context, "sms", false, preferenceHandler.getPhoneContactsSyncedOnce());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(FollowInviteActivity.class);
        stackBuilder.addNextIntent(intent_finish);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(context, R.color.accent_color));
        }

        Notification notification = builder.build();
        // Send the notification.
        mNM.notify(1, notification);
    }
}
