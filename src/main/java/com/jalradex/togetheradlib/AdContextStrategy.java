/*
 * Maps each pair of SDK type and position type to an ad strategy, and forwards init, load, show
 * and close calls to it. Classes are registered first and built by reflection on first use, then
 * cached as instances; instances can also be registered directly. The three maps are static, so
 * every AdContextStrategy object shares one registry. closeAd evicts cached instances unless they
 * are marked resident, so the next request builds a fresh one from the registered class.
 */
package com.jalradex.togetheradlib;

import android.content.Context;

import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.jalradex.togetheradlib.base.AdStrategy;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class AdContextStrategy {

    /**
     * Registered strategy classes by key; entries are never removed, so an evicted instance can be
     * rebuilt.
     */
    public static Map<String, Class<?>> clazzRegistryMap = new HashMap<>();
    /**
     * Live strategy instances by key, filled by registerInst or lazily by getStrategyInst.
     */
    public static Map<String, AdStrategy> instRegistryMap = new HashMap<>();
    /**
     * Whether a key's instance survives closeAd; a key with no entry here is handled as not
     * resident.
     */
    public static Map<String, Boolean> instResidentStateMap = new HashMap<>();

    /**
     * Builds the shared key, e.g. sdkType 2 and posType 4 give "2_4".
     */
    private String getMapKey(int sdkType, int posType){
        return sdkType + "_" + posType;
    }

    /**
     * Returns true once a strategy is found and asked to load, and false if none is registered for
     * the key or reflection fails. context is used only as a constructor argument when a new
     * instance is built; a cached instance ignores it.
     */
    public boolean loadAd(Context context, int sdkType, int posType, AdShowModel showModel, final boolean isShow){
        AdStrategy strategy;
        try {
            strategy = getStrategyInst(sdkType, posType, new Class[]{Context.class}, new Object[]{context});
            if(strategy != null){
                strategy.loadAd(showModel, isShow);
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same lookup as loadAd but calls showAd; the same context and return rules apply.
     */
    public boolean watchAd(Context context, int sdkType, int posType, AdShowModel showModel){
        AdStrategy strategy;
        try {
            strategy = getStrategyInst(sdkType, posType, new Class[]{Context.class}, new Object[]{context});
            if(strategy != null){
                strategy.showAd(showModel);
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false when no live instance exists for the key, even if a class is registered, and
     * then nothing is closed.
     */
    public boolean closeAd(int sdkType, int posType){
        String mapKey = getMapKey(sdkType, posType);
        if(instRegistryMap.containsKey(mapKey)){
            AdStrategy strategy = instRegistryMap.get(mapKey);
            strategy.closeAd();
            // non-resident instances are dropped once closed
            if(instResidentStateMap.containsKey(mapKey)){
                boolean isResident = instResidentStateMap.get(mapKey);
                if(!isResident){
                    instRegistryMap.remove(mapKey);
                }
            }
            else{
                // Keys with no resident flag, such as classes that do not extend
                // AbstractSingleton, are dropped as well.
                instRegistryMap.remove(mapKey);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the cached instance if there is one; otherwise builds one from the registered class
     * through its public constructor matching parameterTypes and caches it. A missing or throwing
     * constructor is printed and yields null without caching; an unregistered key also yields
     * null.
     */
    public AdStrategy getStrategyInst(int sdkType, int posType, Class<?>[] parameterTypes, Object[] parameters) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        AdStrategy strategy = null;

        String mapKey = getMapKey(sdkType, posType);
        if(instRegistryMap.containsKey(mapKey)){
            strategy = instRegistryMap.get(mapKey);
        }
        else if(clazzRegistryMap.containsKey(mapKey)){
            Class<?> clazz = clazzRegistryMap.get(mapKey);
            try {
                strategy = (AdStrategy)clazz.getConstructor(parameterTypes).newInstance(parameters);
                instRegistryMap.put(mapKey, strategy);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return strategy;
    }

    /**
     * No-argument variant used by init, which builds through clazz.newInstance() and lets its
     * instantiation and access errors reach the caller. Both variants read and fill the same
     * cache, so whichever runs first for a key decides how that key's instance is constructed.
     */
    public AdStrategy getStrategyInst(int sdkType, int posType) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        AdStrategy strategy = null;

        String mapKey = getMapKey(sdkType, posType);
        if(instRegistryMap.containsKey(mapKey)){
            strategy = instRegistryMap.get(mapKey);
        }
        else if(clazzRegistryMap.containsKey(mapKey)){
            Class<?> clazz = clazzRegistryMap.get(mapKey);
            strategy = (AdStrategy)clazz.newInstance();
            instRegistryMap.put(mapKey, strategy);
        }
        return strategy;
    }

    /**
     * Creates or fetches the strategy with its no-argument constructor, then passes context to its
     * init; failures are printed and otherwise ignored.
     */
    public void init(Context context, int sdkType, int posType){
        AdStrategy strategy;
        try {
            strategy = getStrategyInst(sdkType, posType);
            if(strategy != null){
                strategy.init(context);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public Class<?> getRegClazz(int sdkType, int posType){
        String mapKey = getMapKey(sdkType, posType);
        if(clazzRegistryMap.containsKey(mapKey)){
            return clazzRegistryMap.get(mapKey);
        }
        return null;
    }

    /**
     * Replaces any earlier class for the key but leaves an already cached instance in place, so
     * the new class only takes effect once that instance is evicted.
     */
    public void registerClazz(int sdkType, int posType, Class<?> clazz){
        String mapKey = getMapKey(sdkType, posType);
        clazzRegistryMap.put(mapKey, clazz);
        // Subclasses of AbstractSingleton are marked resident so closeAd keeps their instance;
        // other classes leave any existing flag as it was.
        if(AbstractSingleton.class.isAssignableFrom(clazz)){
            instResidentStateMap.put(mapKey, true);
        }
    }

    /**
     * Looks only at live instances, so a registered class that has not been built yet gives null.
     */
    public AdStrategy getRegInst(int sdkType, int posType){
        String mapKey = getMapKey(sdkType, posType);
        if(instRegistryMap.containsKey(mapKey)){
            return instRegistryMap.get(mapKey);
        }
        return null;
    }

    /**
     * Overwrites both the instance and its resident flag for the key; the instance is used instead
     * of any registered class until closeAd evicts it, which happens only when it is not resident.
     */
    public void registerInst(int sdkType, int posType, AdStrategy strategy, boolean isResident){
        String mapKey = getMapKey(sdkType, posType);
        instRegistryMap.put(mapKey, strategy);
        instResidentStateMap.put(mapKey, isResident);
    }
}
