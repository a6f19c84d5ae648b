// Part of the backend stand-in: hands each area's endpoints to the server.
package stubserver;

final class AreaRoutes {
    private AreaRoutes() {
    }

    static void register(BackendStandIn backend) {
        HomeRoutes.register(backend);
        StaffRoutes.register(backend);
        BillRoutes.register(backend);
        ProductRoutes.register(backend);
        WalletRoutes.register(backend);
        ScanCodeRoutes.register(backend);
        SettlementRoutes.register(backend);
        PushRoutes.register(backend);
    }
}
