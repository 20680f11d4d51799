// Stand-in for React Native.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends LayoutShadowNode> {
    public abstract String getName();

    public abstract C createShadowNodeInstance();

    public abstract Class<? extends C> getShadowNodeClass();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public final T createView(ThemedReactContext reactContext) {
        // Unlike React Native, addEventEmitters is never called after this.
        return createViewInstance(reactContext);
    }
}
