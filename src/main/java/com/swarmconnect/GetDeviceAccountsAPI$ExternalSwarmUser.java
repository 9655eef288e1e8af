package com.swarmconnect;

public class GetDeviceAccountsAPI$ExternalSwarmUser extends SwarmUser {
	public String provider;
}
