// Stand-in for React Native.
package com.facebook.react.uimanager.annotations;

/**
 * Class retention; React Native's is runtime-readable.
 */
public @interface ReactProp {
    String name();

    int defaultInt() default 0;

    boolean defaultBoolean() default false;

    float defaultFloat() default 0f;
}
