// Stand-in for the app's server (can't be had here): placeholder.
package backend;

final class AuthRoutes {
    static void register(BackendServer s) { }
}
