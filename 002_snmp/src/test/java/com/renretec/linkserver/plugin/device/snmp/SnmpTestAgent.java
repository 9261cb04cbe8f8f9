/*
 * Runs an SNMP agent inside the test process, on the loopback address and a given port, for tests
 * that talk to a real agent. BaseAgent drives the setup: run() calls init and finishInit, which
 * call back the overrides here for transports, managed objects, USM users, VACM views and
 * communities, before it starts answering. The only object added to the library's own is a
 * read-write scalar whose reads can be slowed and whose value can be replaced while the agent
 * runs. Each instance gets a new engine ID and no boot counter or config file, so every start
 * begins from the same state.
 */
package com.renretec.linkserver.plugin.device.snmp;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.snmp4j.TransportMapping;
import org.snmp4j.agent.BaseAgent;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.agent.mo.snmp.SnmpCommunityMIB;
import org.snmp4j.agent.mo.snmp.SnmpNotificationMIB;
import org.snmp4j.agent.mo.snmp.SnmpTargetMIB;
import org.snmp4j.agent.mo.snmp.StorageType;
import org.snmp4j.agent.mo.snmp.VacmMIB;
import org.snmp4j.mp.MPv3;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A local SNMP agent on 127.0.0.1 for the tests, built on org.snmp4j.agent: it serves that
 * library's standard objects and the custom scalar 1.3.6.555.3.3.3.0 = "result". The community
 * "public" reads, "private" reads and writes; the SNMPv3 user V3_USER (SHA-1 and CBC-DES, both
 * required) reads and writes.
 */
public class SnmpTestAgent extends BaseAgent {
	public static final String V3_USER = "browser";
	public static final String AUTH_PASSWORD = "authpassword";
	public static final String PRIVACY_PASSWORD = "privpassword";
	public static final String SYS_DESCR = "SNMP4J-Agent test agent on 127.0.0.1";

	private final int port;
	private final CustomScalar custom = new CustomScalar();

	public SnmpTestAgent(int port) {
		// The two null arguments give the agent no boot counter file and no config file.
		super(null, null, new CommandProcessor(new OctetString(MPv3.createLocalEngineID())));
		this.port = port;
		// The library's own description names the host's system; this one is the same everywhere.
		setSysDescr(new OctetString(SYS_DESCR));
	}

	/**
	 * Stopping a stopped agent does nothing.
	 */
	@Override
	public void stop() {
		// BaseAgent's stop is called only while the agent runs, so tearDown may call stop even
		// when the start failed partway.
		if (getAgentState() == STATE_RUNNING) {
			super.stop();
		}
	}

	@Override
	public void run() {
		try {
			// run cannot throw a checked exception, so a failure in init is rethrown unchecked.
			init();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// BaseAgent needs init, then finishInit, then run. This method does all three, so one call
		// starts the agent.
		finishInit();
		super.run();
	}

	/**
	 * From now on the custom scalar answers only after the delay, with the given value.
	 */
	public void beBraker(long delay, OctetString value) {
		// delay is volatile because the agent's request threads read it while the test thread
		// writes it.
		custom.delay = delay;
		custom.setValue(value);
	}

	/**
	 * No boot counter file: each start counts as the first.
	 */
	@Override
	protected int updateEngineBoots() {
		return 1;
	}

	@Override
	protected void initTransportMappings() throws IOException {
		// Binds only the loopback address, so other hosts cannot reach the agent.
		transportMappings = new TransportMapping[] {
				new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/" + port)) };
	}

	@Override
	protected void registerManagedObjects() {
		try {
			// The scalar is registered in the default context (null). A second registration of the
			// same scalar stops the start with an unchecked exception.
			server.register(custom, null);
		} catch (DuplicateRegistrationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected void unregisterManagedObjects() {
		// Unregisters with the same null context it was registered in.
		server.unregister(custom, null);
	}

	@Override
	protected void addUsmUser(USM usm) {
		// Clients must use SHA-1 authentication and DES privacy with these passwords. The user's
		// group in addViews requires both.
		usm.addUser(new UsmUser(new OctetString(V3_USER), AuthSHA.ID, new OctetString(AUTH_PASSWORD),
				PrivDES.ID, new OctetString(PRIVACY_PASSWORD)));
	}

	@Override
	protected void addNotificationTargets(SnmpTargetMIB targetMIB, SnmpNotificationMIB notificationMIB) {
	}

	@Override
	protected void addViews(VacmMIB vacm) {
		// For SNMPv1 and v2c the security name is the community string (see addCommunities), so
		// "public" lands in readers and "private" in writers.
		for (int model : new int[] { SecurityModel.SECURITY_MODEL_SNMPv1, SecurityModel.SECURITY_MODEL_SNMPv2c }) {
			vacm.addGroup(model, new OctetString("public"), new OctetString("readers"), StorageType.nonVolatile);
			vacm.addGroup(model, new OctetString("private"), new OctetString("writers"), StorageType.nonVolatile);
		}
		vacm.addGroup(SecurityModel.SECURITY_MODEL_USM, new OctetString(V3_USER), new OctetString("users"),
				StorageType.nonVolatile);
		// Every group reads through the view "all". The readers' empty write view leaves them
		// unable to set anything, so a set with "public" is refused.
		addAccess(vacm, "readers", SecurityLevel.NOAUTH_NOPRIV, "");
		addAccess(vacm, "writers", SecurityLevel.NOAUTH_NOPRIV, "all");
		// The users group requires AUTH_PRIV, so a request from that user without privacy finds no
		// access entry and is refused.
		addAccess(vacm, "users", SecurityLevel.AUTH_PRIV, "all");
		vacm.addViewTreeFamily(new OctetString("all"), new OID("1.3"), new OctetString(),
				VacmMIB.vacmViewIncluded, StorageType.nonVolatile);
	}

	private static void addAccess(VacmMIB vacm, String group, int level, String writeView) {
		// An empty context prefix with exact match limits the access to the default context. The
		// notify view is empty.
		vacm.addAccess(new OctetString(group), new OctetString(), SecurityModel.SECURITY_MODEL_ANY, level,
				VacmMIB.vacmExactMatch, new OctetString("all"), new OctetString(writeView), new OctetString(),
				StorageType.nonVolatile);
	}

	@Override
	protected void addCommunities(SnmpCommunityMIB communityMIB) {
		for (String community : new String[] { "public", "private" }) {
			// Index, community name and security name are all the community string, so the
			// security name found for an incoming community matches the group entries in addViews.
			// The context is the agent's engine and the default context, with no transport tag.
			// Each call makes one row of the community table that TestSnmpDeviceProxy walks.
			communityMIB.addSnmpCommunityEntry(new OctetString(community), new OctetString(community),
					new OctetString(community), agent.getContextEngineID(), new OctetString(), new OctetString(),
					StorageType.nonVolatile);
		}
	}

	/**
	 * A read-write scalar at the custom OID that starts at "result".
	 */
	private static class CustomScalar extends MOScalar<OctetString> {
		private volatile long delay;

		CustomScalar() {
			super(new OID(TestSnmpWithAgent.CUSTOM_OID), MOAccessImpl.ACCESS_READ_WRITE, new OctetString("result"));
		}

		@Override
		public OctetString getValue() {
			try {
				// Every read, whether a GET or part of a walk, waits delay milliseconds first.
				// With the default of 0 there is no real wait.
				Thread.sleep(delay);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early, and the flag is set again so the caller's
				// thread still sees it; the value is returned all the same.
				Thread.currentThread().interrupt();
			}
			return super.getValue();
		}
	}
}
