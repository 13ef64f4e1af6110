package com.hy.five;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.LatLng;
import com.autonavi.amap.mapcore.interfaces.IAMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the app asks of an AMap, which draws nothing under Robolectric: the same map, whose every
 * call is kept (the method's name and its arguments) and then carried out.
 */
public final class MapCalls {
    public final List<Object[]> calls = Collections.synchronizedList(new ArrayList<>());
    /** The map to hand the app in place of the one it has. */
    public final AMap map;

    public MapCalls(AMap real) throws Exception {
        Field field = AMap.class.getDeclaredField("mapDelegate");
        field.setAccessible(true);
        IAMap delegate = (IAMap) field.get(real);
        IAMap recording = (IAMap) Proxy.newProxyInstance(IAMap.class.getClassLoader(), new Class<?>[]{IAMap.class},
                (proxy, method, args) -> {
                    Object[] call = new Object[1 + (args == null ? 0 : args.length)];
                    call[0] = method.getName();
                    if (args != null) {
                        System.arraycopy(args, 0, call, 1, args.length);
                    }
                    calls.add(call);
                    try {
                        return method.invoke(delegate, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        Constructor<AMap> constructor = AMap.class.getDeclaredConstructor(IAMap.class);
        constructor.setAccessible(true);
        map = constructor.newInstance(recording);
    }

    /** The first argument of each call of that name, in order. */
    @SuppressWarnings("unchecked")
    public <T> List<T> of(String name) {
        List<T> found = new ArrayList<>();
        synchronized (calls) {
            for (Object[] call : calls) {
                if (call[0].equals(name)) {
                    found.add((T) call[1]);
                }
            }
        }
        return found;
    }

    /** Where each camera move the app asked for goes. */
    public List<LatLng> cameraTargets() {
        List<LatLng> targets = new ArrayList<>();
        for (String name : new String[]{"animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback", "moveCamera"}) {
            for (Object update : of(name)) {
                targets.add(((CameraUpdate) update).getCameraUpdateFactoryDelegate().cameraPosition.target);
            }
        }
        return targets;
    }
}
