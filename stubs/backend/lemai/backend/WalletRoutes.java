/*
 * Backend stand-in, area: red packets, withdraw, member centre and task centre (issue 17).
 */
package lemai.backend;

final class WalletRoutes {
    private final BackendServer server;

    WalletRoutes(BackendServer server) {
        this.server = server;
    }
}
