/* Part of the stand-in API server (see StandInServer): the routes of the app's product part. */
package com.bradalia.standin.routes;

import com.bradalia.standin.StandInServer;

public final class ProductRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
    }
}
