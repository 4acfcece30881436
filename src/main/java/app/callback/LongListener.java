/*
 * Callback contract that receives one long value through onValue.
 */
package app.callback;

public interface LongListener {
    void onValue(long value);
}
