/*
 * Backend stand-in, area: settings and the user's own pages (issue 19).
 */
package lemai.backend;

final class SettingsRoutes {
    private final BackendServer server;

    SettingsRoutes(BackendServer server) {
        this.server = server;
    }
}
