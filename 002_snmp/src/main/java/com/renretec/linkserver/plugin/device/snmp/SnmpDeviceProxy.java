/*
 * Talks SNMPv1 or SNMPv2c over UDP to one device address, using the version, port, timeout and
 * community fixed from the settings record when the proxy is made. Every public call goes through
 * send, which turns a missing answer into DisconnectionException and an error status or exception
 * value into IncorrectResponseException. request wraps send in a new session and copies the answer
 * into the caller's SnmpData, while walk keeps one session open for all of its GETNEXT steps. A
 * proxy is fixed to one community, so a set needs a proxy made with forWriting true.
 */
package com.renretec.linkserver.plugin.device.snmp;

import com.renretec.aggregate.common.context.ContextException;
import com.renretec.aggregate.common.datatable.DataRecord;
import com.renretec.aggregate.common.device.DisconnectionException;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Reads, walks and writes the variables of one SNMP device, with a settings record of
 * SnmpServiceDefinition.VFT_SNMP_SETTINGS. Each call opens its own session and closes it; each
 * variable that the device answers with is added to the given SnmpData.
 */
public class SnmpDeviceProxy {
	/**
	 * Where a walk of the whole tree starts.
	 */
	public static final String WALK_ROOT_OID = "1.3.6.1";

	private final CommunityTarget<UdpAddress> target;

	/**
	 * @param forWriting true to use the write community, false for the read community
	 */
	public SnmpDeviceProxy(String address, DataRecord settings, boolean forWriting) throws ContextException, IOException {
		// Only the codes 1 and 2 pass; anything else, 3 included, is refused before any address
		// lookup or socket is made.
		int version = settings.getInt("snmpVersion");
		if (version != 1 && version != 2) {
			throw new ContextException("Unsupported SNMP version " + version);
		}
		// The address is resolved once, here, so an unknown host fails in the constructor with an
		// IOException.
		target = new CommunityTarget<UdpAddress>(new UdpAddress(InetAddress.getByName(address), settings.getInt("port")),
				new OctetString(settings.getString(forWriting ? "writeCommunity" : "readCommunity")));
		target.setVersion(version == 1 ? SnmpConstants.version1 : SnmpConstants.version2c);
		// In milliseconds; it bounds how long send waits for each single request.
		target.setTimeout(settings.getLong("timeout"));
	}

	/**
	 * @return the variable's value as text
	 */
	public String readScalarVariable(String oid, SnmpData data)
			throws IOException, DisconnectionException, IncorrectResponseException {
		// Only the first binding is read, since a GET for one OID answers with one binding; that
		// value is also stored in data.
		return request(PDU.GET, Collections.singletonList(new VariableBinding(new OID(oid))), data).get(0)
				.getVariable().toString();
	}

	/**
	 * @return the OID that follows the given one on the device
	 */
	public String getNextVariable(String oid, SnmpData data)
			throws IOException, DisconnectionException, IncorrectResponseException {
		// Returns the next OID, not its value, though the value still goes into data under that
		// OID; past the last OID the device's endOfMibView or noSuchName answer raises
		// IncorrectResponseException.
		return request(PDU.GETNEXT, Collections.singletonList(new VariableBinding(new OID(oid))), data).get(0)
				.getOid().toString();
	}

	/**
	 * Reads every variable under root, or with a null root every variable from WALK_ROOT_OID to the
	 * end of the device's tree. The walk ends at the end of the tree or at an error answer.
	 */
	public void walk(String root, SnmpData data) throws IOException, DisconnectionException {
		// Null for a whole-tree walk, which turns off the prefix check below.
		OID subtree = root == null ? null : new OID(root);
		OID current = new OID(root == null ? WALK_ROOT_OID : root);
		// One session for the whole walk; try-with-resources closes it however the walk ends.
		try (Snmp snmp = open()) {
			while (true) {
				VariableBinding next = send(snmp, PDU.GETNEXT,
						Collections.singletonList(new VariableBinding(current))).get(0);
				// Stops when the answer leaves the subtree or does not move forward, so an agent
				// that repeats an OID or goes back cannot loop forever; walking 1.3.6.1.2.1.1
				// stops at the first answer under 1.3.6.1.2.1.2.
				if (subtree != null && !next.getOid().startsWith(subtree) || next.getOid().compareTo(current) <= 0) {
					return;
				}
				// Added step by step, so the entities read before a timeout or IO failure stay in
				// data.
				data.add(new SnmpEntity(next.getOid().toString(), next.getVariable()));
				current = next.getOid();
			}
		} catch (IncorrectResponseException end) {
			// endOfMibView, or noSuchName from an SNMPv1 device: nothing follows.
		}
	}

	/**
	 * Writes all the variables, by OID, in one request.
	 */
	public void setVariables(Map<String, Variable> variables, SnmpData responseData)
			throws IOException, DisconnectionException, IncorrectResponseException {
		// All bindings go out in one SET PDU, in the map's iteration order; an error answer fails
		// the whole request, and nothing is added to responseData.
		List<VariableBinding> bindings = new ArrayList<VariableBinding>();
		for (Map.Entry<String, Variable> each : variables.entrySet()) {
			bindings.add(new VariableBinding(new OID(each.getKey()), each.getValue()));
		}
		request(PDU.SET, bindings, responseData);
	}

	/**
	 * Entities are added only after send has checked the whole answer, so an error leaves data
	 * untouched.
	 */
	private List<? extends VariableBinding> request(int type, List<VariableBinding> bindings, SnmpData data)
			throws IOException, DisconnectionException, IncorrectResponseException {
		try (Snmp snmp = open()) {
			List<? extends VariableBinding> answer = send(snmp, type, bindings);
			for (VariableBinding each : answer) {
				data.add(new SnmpEntity(each.getOid().toString(), each.getVariable()));
			}
			return answer;
		}
	}

	private static Snmp open() throws IOException {
		// A new UDP transport on a free local port for each call; listen must come before send, or
		// no response could be received.
		Snmp snmp = new Snmp(new DefaultUdpTransportMapping());
		snmp.listen();
		return snmp;
	}

	private List<? extends VariableBinding> send(Snmp snmp, int type, List<VariableBinding> bindings)
			throws IOException, DisconnectionException, IncorrectResponseException {
		// Blocks for up to the target timeout; getResponse is null when nothing came back in time.
		PDU response = snmp.send(new PDU(type, bindings), target).getResponse();
		if (response == null) {
			throw new DisconnectionException("No answer from " + target.getAddress() + " in " + target.getTimeout() + " ms");
		}
		// An error status, such as noSuchName from an SNMPv1 agent, fails the whole request, with
		// the status text as the message.
		if (response.getErrorStatus() != PDU.noError) {
			throw new IncorrectResponseException(response.getErrorStatusText());
		}
		for (VariableBinding each : response.getVariableBindings()) {
			// SNMPv2c reports missing objects per binding instead, and the first such binding
			// fails the request.
			if (each.isException()) {
				throw new IncorrectResponseException(each.getOid() + ": " + each.getVariable());
			}
		}
		return response.getVariableBindings();
	}
}
