/*
 * Stand-in for the phone's GPU: a GL20 (and GL10) that draws nothing. It hands out object ids,
 * reports shaders and programs as compiled and linked, finds every attribute and uniform,
 * answers glGetString and glGetIntegerv, and ignores every other call.
 */
package com.cytadex.slots.phone;

import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.opengles.GL10;

/**
 * A reflective proxy answers every GL20 and GL10 call by method name alone; calls it does not
 * match return 0, false, 0f or null.
 */
public class StandInGL {

    public static GL20 create() {
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(StandInGL.class.getClassLoader(),
                new Class<?>[]{GL20.class, GL10.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (name.equals("glGetString")) {
                        return "stand-in";
                    }
                    if (name.startsWith("glGen") || name.equals("glCreateShader") || name.equals("glCreateProgram")) {
                        if (args != null && args.length >= 2 && args[1] instanceof IntBuffer) {
                            IntBuffer buffer = (IntBuffer) args[1];
                            for (int i = 0; i < (Integer) args[0]; i++) {
                                buffer.put(buffer.position() + i, ids.getAndIncrement());
                            }
                            return null;
                        }
                        return ids.getAndIncrement();
                    }
                    if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
                        int pname = (Integer) args[1];
                        // Any other pname, such as an info-log length, reads 0 here, where a real
                        // GL reports the driver's value.
                        boolean ok = pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS;
                        ((IntBuffer) args[2]).put(0, ok ? 1 : 0);
                        return null;
                    }
                    if (name.equals("glGetIntegerv")) {
                        ((IntBuffer) args[1]).put(0, 4096);
                        return null;
                    }
                    if (name.equals("glGetShaderInfoLog") || name.equals("glGetProgramInfoLog")) {
                        return "";
                    }
                    if (name.equals("glGetAttribLocation") || name.equals("glGetUniformLocation")) {
                        return 1;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == int.class) return 0;
                    if (type == boolean.class) return false;
                    if (type == float.class) return 0f;
                    return null;
                });
    }
}
