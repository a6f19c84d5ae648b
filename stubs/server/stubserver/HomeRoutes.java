// Part of the backend stand-in: the endpoints of the home screen, store choice, payment code, tutorials (issue 4).
package stubserver;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendStandIn backend) {
    }
}
