/*
 * Holds the map view, the pulsating layout and the view model of a map screen as public fields;
 * the subclass locates the views and passes them in.
 */
package app.binding;

import androidx.databinding.ViewDataBinding;

public abstract class MapBaseBinding extends ViewDataBinding  {

    public final com.amap.api.maps.TextureMapView mapView ;
    public final com.midedex.yuantong.widget.PulsatingLayout pulsatingLayout ;
    // variables
    public app.rescue2.SelectionViewModel viewModel;

    public MapBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.amap.api.maps.TextureMapView mapView
        , com.midedex.yuantong.widget.PulsatingLayout pulsatingLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapView = mapView;
        this.pulsatingLayout = pulsatingLayout;
    }
}
