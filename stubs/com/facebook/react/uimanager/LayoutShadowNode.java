// Stand-in for React Native: LayoutShadowNode (nothing is laid out here).
package com.facebook.react.uimanager;

public class LayoutShadowNode {
}
