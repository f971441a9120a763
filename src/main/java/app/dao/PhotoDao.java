package app.dao;

import entity.PhotoItem;

import java.util.List;

public interface PhotoDao {

    public long insert(PhotoItem photo);

    public void update(PhotoItem photoItem);

    /**
     * Null arguments match no rows, because SQL equality with NULL is never true.
     */
    public List<PhotoItem> findByTaskAndType(String taskNumber, String photoType);

    public List<PhotoItem> findBeforeDate(long dateTime);

    public void deleteByTaskAndType(String taskNumber, String photoType);


}
