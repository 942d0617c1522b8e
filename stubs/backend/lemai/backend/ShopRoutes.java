/*
 * Backend stand-in, area: nearby shops, cities, goods detail, shop detail, coupons and collecting (issue 14).
 */
package lemai.backend;

final class ShopRoutes {
    private final BackendServer server;

    ShopRoutes(BackendServer server) {
        this.server = server;
    }
}
