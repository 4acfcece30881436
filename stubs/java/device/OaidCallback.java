// Stand-in for the outside OAID helper's callback (not served).
package device;

public interface OaidCallback {

    void onSuccess(String oaid);

    void onError(Exception e);
}
