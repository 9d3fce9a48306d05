/*
 * Keeps one process-wide map from integer keys to CallEventListener objects, reached through an
 * eagerly created singleton. putListener replaces any listener already stored under the same key.
 */
package mimenia;

import app.CallEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 监听器统一注册
 */
class ListenerRegistry
{
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();
    private final Map<Integer, CallEventListener> listeners = new HashMap<Integer, CallEventListener>();
    
    public static ListenerRegistry getInstance()
    {
        return INSTANCE;
    }
    
    private ListenerRegistry()
    {
    }
    
    public CallEventListener getListener(int key)
    {
        // Returns null when no listener was stored under the key.
        return listeners.get(key);
    }
    
    /**
     * Returns the live map as a raw type, so changes made through it alter the registry directly.
     */
    public Map getListeners()
    {
        return listeners;
    }
    
    public void putListener(int key, CallEventListener listener)
    {
        listeners.put(key, listener);
    }
}
