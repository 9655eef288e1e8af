package com.swarmconnect;

import java.util.List;

class GetDeviceAccountsAPI extends ApiRequestBase {
	public String device;

	public transient List<GetDeviceAccountsAPI$ExternalSwarmUser> users;

}
