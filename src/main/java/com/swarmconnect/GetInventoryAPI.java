/*
 * Inventory request whose transient result pairs each store item with the quantity held.
 */
package com.swarmconnect;

import java.util.List;

class GetInventoryAPI extends APICall {
    public transient List<SwarmInventoryItemTransport> inventory;

    public static class SwarmInventoryItemTransport {
        public SwarmStoreItem item;
        public int quantity;
    }
}
