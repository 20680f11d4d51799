/*
 * Adds nothing to LayoutShadowNode, so the map keeps the default layout.
 */
package com.fenrilin.baidu.map;

import com.facebook.react.uimanager.LayoutShadowNode;

public class BaiduMapShadowNode extends LayoutShadowNode {
}
