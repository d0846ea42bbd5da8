/*
 * Lets a ViewModelProvider build NearbyViewModel with constructor arguments, which the default
 * no-argument factory cannot supply; the three values are stored and passed to each new instance.
 */
package fun.privavo.android.home;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import fun.privavo.android.UiMoment;

public final class NearbyViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final UiMoment topMoment;
    private final MainViewModel.MapScope mapBrowseWay;
    private final float radius;

    /**
     * modelClass is only null-checked; each call returns a new NearbyViewModel whatever class was
     * asked for.
     */
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkParameterIsNotNull(modelClass, "modelClass");
        return (T) new NearbyViewModel(this.topMoment, this.mapBrowseWay, this.radius);
    }

    public NearbyViewModelFactory(UiMoment topMoment, MainViewModel.MapScope mapBrowseWay, float radius) {
        Intrinsics.checkParameterIsNotNull(topMoment, "topMoment");
        Intrinsics.checkParameterIsNotNull(mapBrowseWay, "mapBrowseWay");
        this.topMoment = topMoment;
        this.mapBrowseWay = mapBrowseWay;
        this.radius = radius;
    }
}
