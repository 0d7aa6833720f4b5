/* Part of the stand-in API server (see StandInServer): the routes of the app's sell part. */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;

public final class SellRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
    }
}
