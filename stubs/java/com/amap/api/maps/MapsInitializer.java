// Stand-in for AMap's com.amap.api.maps.MapsInitializer: the AMap SDK draws through a native engine that cannot run here.
package com.amap.api.maps;

public final class MapsInitializer {

    private MapsInitializer() {
    }

    /** 这里没有地图瓦片，无需加载 */
    public static void loadWorldGridMap(boolean enable) {
    }
}
