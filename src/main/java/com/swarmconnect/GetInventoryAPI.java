package com.swarmconnect;

import java.util.List;

class GetInventoryAPI extends APICall {
    public transient List<GetInventoryAPI$SwarmInventoryItemTransport> inventory;

}
