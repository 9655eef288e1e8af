package com.swarmconnect;

public class GetInventoryAPI$SwarmInventoryItemTransport {
    public SwarmStoreItem item;
    public int quantity;
}
