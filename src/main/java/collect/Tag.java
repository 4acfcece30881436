/*
 * Marker interface without methods, implemented by IdCounter and accepted by ObserverRegistry.
 */
package collect;

public interface Tag {
}
