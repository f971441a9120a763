/*
 * Declares storage for photo records grouped by task number and photo type: insert, whole-record
 * update, lookup, bulk delete and a query by age. The default methods are other names that forward
 * unchanged to these five. writePhoto updates rather than inserts, so the record must already
 * exist with its id.
 */
package app.dao;

import entity.PhotoItem;

import java.util.List;

public interface PhotoDao {

    public long insert(PhotoItem photo);

    public void update(PhotoItem photoItem);

    public List<PhotoItem> findByTaskAndType(String taskNumber, String photoType);

    public List<PhotoItem> findBeforeDate(long dateTime);

    public void deleteByTaskAndType(String taskNumber, String photoType);

    // The names the screens use; the serial number is the task number.
    default void writePhoto(PhotoItem photoItem) { update(photoItem); }

    default List<PhotoItem> queryByType(String serialNumber, String type) { return findByTaskAndType(serialNumber, type); }

    default List<PhotoItem> findBySerialAndType(String serialNumber, String type) { return findByTaskAndType(serialNumber, type); }

    default List<PhotoItem> getPhotos(String serialNumber, String type) { return findByTaskAndType(serialNumber, type); }

    default List<PhotoItem> queryBySerial(String serialNumber, String type) { return findByTaskAndType(serialNumber, type); }

    default List<PhotoItem> findPhotos(String serialNumber, String type) { return findByTaskAndType(serialNumber, type); }

    default void deleteByType(String serialNumber, String type) { deleteByTaskAndType(serialNumber, type); }

    /**
     * The limit is strict in the implementation, so a photo whose photoDate equals dateTime is not
     * returned.
     */
    default List<PhotoItem> queryBefore(long dateTime) { return findBeforeDate(dateTime); }


}
