// Part of the backend stand-in (see BackendServer): installs each area's endpoints.
package server;

final class Apis {
    private Apis() {
    }

    /** One line an area: XxxApi.install(server). */
    static void install(BackendServer server) {
        IdentityApi.install(server);
        ClueLeadsApi.install(server);
        HomeApi.install(server);
        SaleApi.install(server);
        MediaApi.install(server);
        ClueApi.install(server);
        ComponentApi.install(server);
        RNApi.install(server);
        LoginApi.install(server);
    }
}
