/*
 * Device accounts request: it carries a device field, and its transient results list accounts that
 * are SwarmUsers with a provider.
 */
package com.swarmconnect;

import java.util.List;

class GetDeviceAccountsAPI extends ApiRequestBase {
	public String device;

	public transient List<ExternalSwarmUser> users;

	public static class ExternalSwarmUser extends SwarmUser {
		public String provider;
	}
}
