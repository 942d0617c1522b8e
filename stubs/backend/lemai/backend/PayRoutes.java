/*
 * Backend stand-in, area: cart, order confirm and pay (issue 15).
 */
package lemai.backend;

final class PayRoutes {
    private final BackendServer server;

    PayRoutes(BackendServer server) {
        this.server = server;
    }
}
