// Part of the backend stand-in: the endpoints of wallet and withdrawals (issue 8).
package stubserver;

final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
