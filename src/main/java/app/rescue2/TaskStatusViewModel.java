/*
 * Holds observable task, photo item and processing values, and turns three actions into events
 * that observers use to navigate, open the gallery or open the camera. The trigger methods only
 * set true on their event, and no other work happens here.
 */
package app.rescue2;

import androidx.lifecycle.MutableLiveData;

import com.midedex.yuantong.model.RescueOrder;

import entity.PhotoItem;

import app.event.SingleLiveEvent;

import app.viewmodel.BaseViewModel;

public class TaskStatusViewModel extends BaseViewModel {

    public final MutableLiveData<RescueOrder> task = new MutableLiveData<>();
    public final MutableLiveData<PhotoItem> photoItem = new MutableLiveData<>();
    public final MutableLiveData<Boolean> processing = new MutableLiveData<>();

    public final SingleLiveEvent<Boolean> navigateEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> galleryEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<Boolean> cameraEvent = new SingleLiveEvent<>();

    public void triggerNavigate() {
        // LiveData.setValue notifies observers on every call, so triggering again with the same
        // true value still delivers.
        navigateEvent.setValue(true);
    }

    public void triggerGallery() {
        galleryEvent.setValue(true);
    }

    public void triggerCamera() {
        cameraEvent.setValue(true);
    }

    public SingleLiveEvent<Boolean> getNavigateEvent() {
        return navigateEvent;
    }

    public SingleLiveEvent<Boolean> getGalleryEvent() {
        return galleryEvent;
    }

    public SingleLiveEvent<Boolean> getCameraEvent() {
        return cameraEvent;
    }
}
