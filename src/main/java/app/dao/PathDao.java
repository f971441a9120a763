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


}
