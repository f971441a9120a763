package app.dao;

import entity.OrderState;
import entity.OrderStatus;

/**
 * TaskInfo rows (OrderStatus) and WorkOrderInfo rows (OrderState), keyed by the order id. The
 * time updates take the id plus a timestamp; updateAddress also the departure address.
 */
public interface MetaDao {

    public OrderState findState(String key);

    public void insert(OrderStatus orderStatus);

    public void updateAddress(String key, long entryTs, String address);

    public void update(OrderStatus orderStatus);

    public void saveState(OrderState state);

    public void updateStartWorkTime(String key, long ts);

    public void updateReachFaultTime(String key, long ts);

    public void updateCompleteTime(String key, long ts);

    public OrderStatus findByOrderId(String id);

    // Other names the screens use for the same calls.
    default OrderStatus findStatus(String id) { return findByOrderId(id); }

    default OrderStatus findById(String id) { return findByOrderId(id); }

    default void insertStatus(OrderStatus orderStatus) { insert(orderStatus); }

    default void updateStatus(OrderStatus orderStatus) { update(orderStatus); }

    default void save(OrderState state) { saveState(state); }

    /** The sync time has no column (see OrderStatus), so nothing is written. */
    default void updateSyncTime(String id, long ts) { }
}
