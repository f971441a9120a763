// Stand-in for AMap's navigation request (com.amap.api:navi-3dmap): where to navigate to; start
// and way points left out mean "from here, directly".
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi end;
    private boolean useInnerVoice;

    public AmapNaviParams(Poi start, List<Poi> ways, Poi end, AmapNaviType naviType, AmapPageType pageType) {
        // Start, ways, vehicle and page type are dropped here.
        this.end = end;
    }

    public Poi getEnd() {
        return end;
    }

    public void setUseInnerVoice(boolean useInnerVoice) {
        this.useInnerVoice = useInnerVoice;
    }
}
