/* Stand-in for the MoEngage SDK (not served here): remembers which campaign messages were clicked. */
package com.moengage.core;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class MoEDAO {

    private static MoEDAO instance;
    private final Set<Long> clickedMessages = new HashSet<>();

    private MoEDAO() {
    }

    public static synchronized MoEDAO getInstance(Context context) {
        if (instance == null) {
            instance = new MoEDAO();
        }
        return instance;
    }

    public synchronized void markMessageClicked(long campaignId) {
        clickedMessages.add(campaignId);
    }

    public synchronized boolean isMessageClicked(long campaignId) {
        return clickedMessages.contains(campaignId);
    }
}
