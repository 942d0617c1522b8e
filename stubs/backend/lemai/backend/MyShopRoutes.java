/*
 * Backend stand-in, area: my shop (issue 18).
 */
package lemai.backend;

final class MyShopRoutes {
    private final BackendServer server;

    MyShopRoutes(BackendServer server) {
        this.server = server;
    }
}
