/*
 * Backend stand-in, area: mall tab, home sub-pages, search and notices (issue 13).
 */
package lemai.backend;

final class MallRoutes {
    private final BackendServer server;

    MallRoutes(BackendServer server) {
        this.server = server;
    }
}
