/*
 * Stand-in for the MIB library's SnmpManager, which no registry serves here: makes an SNMPv1,
 * SNMPv2c or SNMPv3 session to one agent and sends get and set requests to it through org.snmp4j.
 */
package net.percederberg.mibble.browser;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.MessageDispatcher;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.ScopedPDU;
import org.snmp4j.Snmp;
import org.snmp4j.Target;
import org.snmp4j.UserTarget;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.security.AuthMD5;
import org.snmp4j.security.AuthSHA;
import org.snmp4j.security.PrivDES;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityProtocols;
import org.snmp4j.security.USM;
import org.snmp4j.security.UsmUser;
import org.snmp4j.smi.AbstractVariable;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.AssignableFromString;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpManager {
    private final Snmp snmp;
    private final Target<UdpAddress> target;
    private final String contextName;
    private final String contextEngine;

    private SnmpManager(MessageDispatcher dispatcher, Target<UdpAddress> target, String contextName,
                        String contextEngine) throws SnmpException {
        this.target = target;
        this.contextName = contextName;
        this.contextEngine = contextEngine;
        try {
            DefaultUdpTransportMapping transport = new DefaultUdpTransportMapping();
            snmp = dispatcher == null ? new Snmp(transport) : new Snmp(dispatcher, transport);
            snmp.listen();
        } catch (IOException e) {
            throw new SnmpException("Cannot open an SNMP session: " + e.getMessage());
        }
    }

    public static SnmpManager createSNMPv1(String host, int port, String community) throws SnmpException {
        return createCommunity(SnmpConstants.version1, host, port, community);
    }

    public static SnmpManager createSNMPv2c(String host, int port, String community) throws SnmpException {
        return createCommunity(SnmpConstants.version2c, host, port, community);
    }

    private static SnmpManager createCommunity(int version, String host, int port, String community)
            throws SnmpException {
        CommunityTarget<UdpAddress> target = new CommunityTarget<>(address(host, port), new OctetString(community));
        target.setVersion(version);
        return new SnmpManager(null, target, null, null);
    }

    /**
     * An empty context engine (in hex) leaves it to the engine that discovery finds.
     */
    public static SnmpManager createSNMPv3(String host, int port, String contextName, String contextEngine,
                                           String userName, SnmpAuthentication auth, SnmpPrivacy privacy)
            throws SnmpException {
        UserTarget<UdpAddress> target = new UserTarget<>();
        target.setAddress(address(host, port));
        target.setVersion(SnmpConstants.version3);
        target.setSecurityName(new OctetString(userName));
        OID authProtocol = null;
        OID privProtocol = null;
        if (auth != null) {
            if (auth.getType().equals("MD5")) {
                authProtocol = AuthMD5.ID;
            } else if (auth.getType().equals("SHA-1")) {
                authProtocol = AuthSHA.ID;
            } else {
                throw new SnmpException("Unsupported authentication type: " + auth.getType());
            }
        }
        if (privacy != null) {
            if (auth == null) {
                throw new SnmpException("Privacy needs authentication");
            }
            if (!privacy.getType().equals("CBC-DES")) {
                throw new SnmpException("Unsupported privacy type: " + privacy.getType());
            }
            privProtocol = PrivDES.ID;
        }
        target.setSecurityLevel(auth == null ? SecurityLevel.NOAUTH_NOPRIV
                : privacy == null ? SecurityLevel.AUTH_NOPRIV : SecurityLevel.AUTH_PRIV);

        SecurityProtocols protocols = SecurityProtocols.getInstance().addDefaultProtocols();
        protocols.addAuthenticationProtocol(new AuthMD5());
        protocols.addAuthenticationProtocol(new AuthSHA());
        USM usm = new USM(protocols, new OctetString(MPv3.createLocalEngineID()), 0);
        try {
            usm.addUser(new UsmUser(new OctetString(userName),
                    authProtocol, auth == null ? null : new OctetString(auth.getPassword()),
                    privProtocol, privacy == null ? null : new OctetString(privacy.getPassword())));
        } catch (IllegalArgumentException e) {
            // A password shorter than USM takes.
            throw new SnmpException(e.getMessage());
        }
        MessageDispatcher dispatcher = new MessageDispatcherImpl();
        dispatcher.addMessageProcessingModel(new MPv3(usm));
        return new SnmpManager(dispatcher, target, contextName, contextEngine);
    }

    private static UdpAddress address(String host, int port) throws SnmpException {
        try {
            return new UdpAddress(InetAddress.getByName(host), port);
        } catch (UnknownHostException e) {
            throw new SnmpException("Unknown host: " + host);
        }
    }

    public List<? extends VariableBinding> get(SnmpRequest request) throws SnmpException {
        return send(PDU.GET, new VariableBinding(new OID(request.getOid())));
    }

    /**
     * Writes the request's value text, made into a value of the request's syntax.
     */
    public List<? extends VariableBinding> set(SnmpRequest request) throws SnmpException {
        Integer syntax = AbstractVariable.getSyntaxFromStringOrNull(request.getSyntax());
        if (syntax == null) {
            throw new SnmpException("Unknown syntax: " + request.getSyntax());
        }
        Variable value = AbstractVariable.createFromSyntax(syntax);
        try {
            if (value instanceof Address) {
                ((Address) value).setValue(request.getValue());
            } else {
                ((AssignableFromString) value).setValue(request.getValue());
            }
        } catch (RuntimeException e) {
            throw new SnmpException("Not a value of " + request.getSyntax() + ": " + request.getValue());
        }
        return send(PDU.SET, new VariableBinding(new OID(request.getOid()), value));
    }

    private List<? extends VariableBinding> send(int type, VariableBinding binding) throws SnmpException {
        PDU pdu;
        if (contextName == null) {
            pdu = new PDU();
        } else {
            ScopedPDU scoped = new ScopedPDU();
            scoped.setContextName(new OctetString(contextName));
            if (!contextEngine.isEmpty()) {
                scoped.setContextEngineID(OctetString.fromHexString(contextEngine));
            }
            pdu = scoped;
        }
        pdu.setType(type);
        pdu.add(binding);
        ResponseEvent<UdpAddress> event;
        try {
            event = snmp.send(pdu, target);
        } catch (IOException e) {
            throw new SnmpException(e.getMessage());
        }
        PDU response = event.getResponse();
        if (response == null) {
            throw new SnmpException("No response from " + target.getAddress());
        }
        if (response.getType() == PDU.REPORT) {
            throw new SnmpException("Report from the agent: " + response.getVariableBindings());
        }
        if (response.getErrorStatus() != PDU.noError) {
            throw new SnmpException(response.getErrorStatusText());
        }
        return response.getVariableBindings();
    }

    public void destroy() {
        try {
            snmp.close();
        } catch (IOException ignore) {
            // The session is gone either way.
        }
    }
}
