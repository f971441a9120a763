package app.dao;

import entity.OrderState;
import entity.OrderStatus;

/**
 * updateStatus and deleteByKey take a key plus a timestamp, and the other key methods take only
 * the key.
 */
public interface MetaDao {

    public OrderState findEntry(String key);

    public void insert(OrderStatus orderStatus);

    public void updateStatus(String key, long entryTs, String status);

    public void delete(OrderStatus orderStatus);

    public void deleteEntry(OrderState state);

    public void deleteByKey(String key, long ts);

    public void updateTimestamp(String key, long ts);

    public OrderStatus findRecord(String id);
}
