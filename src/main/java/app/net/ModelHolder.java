/*
 * Gives static access, through INSTANCE, to the shared ServiceRegistry instance.
 */
package app.net;

public final class ModelHolder {

    public static final class Provider {
        public final ServiceRegistry provideService() {
            return ServiceRegistry.Companion.getInstance();
        }
    }

    public static final Provider INSTANCE = new Provider();
}
