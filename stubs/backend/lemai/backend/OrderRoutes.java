/*
 * Backend stand-in, area: orders and after-sale (issue 16).
 */
package lemai.backend;

final class OrderRoutes {
    private final BackendServer server;

    OrderRoutes(BackendServer server) {
        this.server = server;
    }
}
