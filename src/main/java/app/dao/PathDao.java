package app.dao;

import com.midedex.yuantong.model.LocationRecord;

import java.util.List;

public interface PathDao  {

    public long insert(LocationRecord model);

    public List<LocationRecord> findUnuploaded();

    /**
     * uploaded is stored as given, and reads treat any nonzero value as true.
     */
    public void updateUploaded(long id, int uploaded);

    public LocationRecord findFirstUploaded();

    // The names BackgroundService, Poller and TaskRepository use: points go from 0 (new) to 1
    // (sent to the server) to 2 (reported over the socket).
    default List<LocationRecord> getPendingList() { return findUnuploaded(); }

    default LocationRecord getNextPending() { return findFirstUploaded(); }

    default void updateStatus(long id, int uploaded) { updateUploaded(id, uploaded); }


}
