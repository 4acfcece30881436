/*
 * Registry taking Tag objects through a synchronized register method.
 */
package collect;

import java.util.HashMap;

/**
 * 观察注册表
 */
public class ObserverRegistry {

    public ObserverRegistry() {
        new HashMap<>();
    }

    public synchronized void register(Tag tag) {
    }
}
