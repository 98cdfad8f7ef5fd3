/*
 * Part of the shop server's stand-in (see ShopServer): registers every group of paths.
 */
package shopstub;

class Routes {
    static void registerAll(ShopServer server) {
        AccountRoutes.register(server);
        MoneyRoutes.register(server);
        ShopRoutes.register(server);
        OrderRoutes.register(server);
    }
}
