/*
 * Marks one message as clicked, reading its id from the JSON payload's "_id" field. The id goes
 * either to the DAO or, in inbox mode, to a content-provider row update. Failures are only logged.
 */
package com.moengage.core;

import android.content.ContentValues;
import android.content.Context;

import com.moe.pushlibrary.providers.MoEDataContract;
import com.moengage.core.executor.SDKTask;
import com.moengage.core.executor.TaskResult;

import org.json.JSONObject;

class UpdateMessageClicksTask extends SDKTask
{

    String payload;
    int mode;

    public UpdateMessageClicksTask(Context context, String payload, int mode)
    {
        super(context);
        this.payload = payload;
        this.mode = mode;
    }

    @Override
    public TaskResult execute()
    {
        Logger.v("UpdateMessageClicksTask : executing task");
        try
        {
            JSONObject obj = new JSONObject(payload);
            // getString throws when "_id" is absent, and Long.parseLong throws on a non-numeric
            // id; both exceptions land in the catch below.
            String campId = obj.getString("_id");

            // mode 101 marks the message as clicked in the unified inbox
            if(mode!= 101)
                MoEDAO.getInstance(context).markMessageClicked(Long.parseLong(campId));
            else
            {
                ContentValues value = new ContentValues();
                value.put("msgclicked", Integer.valueOf(1));

                // Both selection arguments are null, so the row is chosen only by the id path
                // segment; an id of "42" targets the inbox URI ending in /42.
                context.getContentResolver().update(MoEDataContract.UnifiedInboxEntity.getContentUri(context).buildUpon().appendPath(campId).build(),
                        value,
                        null,
                        null);
            }

        } catch (Exception e)
        {
            // Parsing and update failures are swallowed here, so the task still reaches its
            // completion log.
            Logger.f("UpdateMessageClick: Could not read from payload",e);
        }

        Logger.v("UpdateMessageClicksTask : completed task");

        // The result is null whether or not the click was recorded.
        return null;
    }

    @Override
    public String getTaskTag()
    {
        return "UPDATE_MESSAGE_CLICK";
    }

    @Override
    public boolean isSynchronous()
    {
        return false;
    }
}
