// React Native stand-in (it cannot run on the JVM).
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
