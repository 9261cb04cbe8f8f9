/*
 * A modal Swing dialog that collects SNMP connection settings (version, port, read and write
 * community, and v3 user, authentication and privacy) and turns them into SNMPOperation objects,
 * each pairing an SnmpManager with an SnmpRequest. The constructor builds the widgets and then
 * replaces their texts with entries from LanguageManager.StringTable. setParameters preloads the
 * widgets from string-coded values. createOperation and createSetOperation read the widgets,
 * together with the agent address from the MainBrowser singleton, to build a request. The OK
 * button only copies the chosen version onto the main browser's button and hides the dialog, so
 * the create methods always read whatever the user last left in the widgets.
 */
package com.peldara.mibbrowser.snmp;

import com.peldara.mibbrowser.browser.MainBrowser;
import com.peldara.mibbrowser.languages.LanguageManager;

import javax.swing.JOptionPane;

import net.percederberg.mibble.browser.MibNode;
import net.percederberg.mibble.browser.SnmpAuthentication;
import net.percederberg.mibble.browser.SnmpException;
import net.percederberg.mibble.browser.SnmpManager;
import net.percederberg.mibble.browser.SnmpPrivacy;
import net.percederberg.mibble.browser.SnmpRequest;
import net.percederberg.mibble.snmp.SnmpObjectType;

/**
 * The settings live only in the Swing widgets; no separate value fields exist, so each create call
 * reads the current widget state at the moment it runs.
 */
public class SNMPVersionDialog extends javax.swing.JDialog {
    /**
     * Creates new form SNMPVersionDialog
     */
    public SNMPVersionDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must come first, because InitializeCompText calls setText and setModel on
        // fields that stay null until initComponents creates them; it also overwrites the English
        // default texts set there.
        initComponents();
        
        InitializeCompText();
    }
    /**
     * Sets label, button and title texts from row 3 of the string table and rebuilds both security
     * combo models. A DefaultComboBoxModel built from an array selects its first item, so each
     * call resets authentication and privacy to index 0, meaning none.
     */
    private void InitializeCompText()
    {
        VersionLabel.setText(LanguageManager.StringTable[3][0]);
        PortNumLabel.setText(LanguageManager.StringTable[3][1]);
        ReadCommunityLabel.setText(LanguageManager.StringTable[3][2]);
        WriteCommunityLabel.setText(LanguageManager.StringTable[3][3]);
        UserNameLabel.setText(LanguageManager.StringTable[3][4]);
        AuthLabel.setText(LanguageManager.StringTable[3][5]);
        AuthPasswordLabel.setText(LanguageManager.StringTable[3][6]);
        PrivacyLabel.setText(LanguageManager.StringTable[3][7]);
        PrivacyPasswordLabel.setText(LanguageManager.StringTable[3][8]);
        OKButton.setText(LanguageManager.StringTable[3][10]);
        
        // The order of entries matters. The create methods treat index 0 as no security and pass
        // the item's text ("MD5", "SHA-1", "CBC-DES") as the algorithm name. setParameters also
        // selects by index, so inserting an entry would shift every mapping.
        AuthComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { LanguageManager.StringTable[6][10], "MD5", "SHA-1" }));
        PrivacyComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { LanguageManager.StringTable[6][10], "CBC-DES" }));
        
        setTitle(LanguageManager.StringTable[3][9]);
    }
    /**
     * Re-applies the table texts to an already built dialog. As a side effect it clears any
     * authentication or privacy choice, because the combo models are rebuilt.
     */
    public void ReloadCompText()
    {
        InitializeCompText();
    }
    /**
     * Maps string codes onto widget selections. The port field is left untouched. Because equals
     * is called on SNMP_version and Security_Level, a null in either throws NullPointerException,
     * and a code outside "1" to "3" leaves the matching widgets as they were.
     */
    public void setParameters(String SNMP_version, String ReadCommunity, String WriteCommunity,
                              String UserName, String Password, String Security_Level, String Auth_Type, String Encrypt_Key)
    {
        // For example, "2" selects index 1 (v2c), which createOperation later turns into version 1
        // + 1 = 2.
        if(SNMP_version.equals("1"))
            VersionComboBox.setSelectedIndex(0);
        if(SNMP_version.equals("2"))
            VersionComboBox.setSelectedIndex(1);
        if(SNMP_version.equals("3"))
            VersionComboBox.setSelectedIndex(2);
        ReadCommunityField.setText(ReadCommunity);
        WriteCommunityField.setText(WriteCommunity);
        
        UserNameField.setText(UserName);
        
        // Level "1" ignores Password, Auth_Type and Encrypt_Key and selects index 0 in both
        // combos, so the create methods will build neither SnmpAuthentication nor SnmpPrivacy.
        if(Security_Level.equals("1"))
        {
            AuthPasswordField.setText("");
            AuthComboBox.setSelectedIndex(0);
            
            PrivacyComboBox.setSelectedIndex(0);
            PrivacyPasswordField.setText("");
        }
        // Level "2" sets up authentication only. Privacy is forced back to index 0 and its
        // password is cleared, so a key left over from an earlier level-3 call is not sent.
        if(Security_Level.equals("2"))
        {
            AuthPasswordField.setText(Password);
            // Only "1" selects MD5 (index 1); every other Auth_Type value, including unexpected
            // ones, falls through to SHA-1 (index 2).
            if(Auth_Type.equals("1"))
                AuthComboBox.setSelectedIndex(1);
            else
                AuthComboBox.setSelectedIndex(2);
            
            PrivacyComboBox.setSelectedIndex(0);
            PrivacyPasswordField.setText("");
        }
        // Level "3" sets authentication as for level 2, then selects CBC-DES (index 1) with
        // Encrypt_Key as its password.
        if(Security_Level.equals("3"))
        {
            AuthPasswordField.setText(Password);
            if(Auth_Type.equals("1"))
                AuthComboBox.setSelectedIndex(1);
            else
                AuthComboBox.setSelectedIndex(2);
            
            PrivacyComboBox.setSelectedIndex(1);
            PrivacyPasswordField.setText(Encrypt_Key);
        }
        
        
    }
    
    /**
     * Builds a request for the browser's current target OID using the read community. On a bad
     * port or a failed manager creation it shows an error dialog and returns null, so callers must
     * check the result before using it.
     */
    public SNMPOperation createOperation() {
        
        MainBrowser browser = MainBrowser.getInstance();
        String host = browser.getAgentIP();
        // The combo index is converted to a version number: v1 gives 1, v2c gives 2, v3 gives 3,
        // which matches the branches below.
        int version = VersionComboBox.getSelectedIndex() + 1;
        // These stay null on the branch that does not need them; for example, community remains
        // null for v3, and userName, auth and privacy remain null for v1 and v2c.
        String community = null;
        String contextName = null;
        String contextEngine = null;
        String userName = null;
        SnmpAuthentication auth = null;
        SnmpPrivacy privacy = null;
        String oid = browser.getTargetOID();
        int port;
        
        // Non-numeric or empty text becomes 0, so one range check rejects both bad text and
        // out-of-range numbers. "161" passes, "abc" becomes 0 and fails, and "70000" fails the
        // upper bound.
        try {
            port = Integer.parseInt(PortNumField.getText());
        } catch (NumberFormatException ignore) {
            port = 0;
        }
        
        // Check input parameters
        if (port <= 0 || port >= 65536) {
            // Focus goes back to the port field so the user can correct it. The message and title
            // come from row 3 of the string table.
            PortNumField.requestFocus();
            String message = LanguageManager.StringTable[3][11];
            JOptionPane.showMessageDialog(browser,
                    message,
                    LanguageManager.StringTable[3][12],
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // v1 and v2c send only a community string. getPassword returns a char array, which is
        // wrapped in a String here.
        if (version < 3) {
            community = new String(ReadCommunityField.getPassword());
        } else {
            // Context name and context engine are always passed as empty strings; no widget sets
            // them.
            contextName = "";
            contextEngine = "";
            userName = UserNameField.getText();
            // Index 0 leaves auth null. Otherwise the displayed item text and the authentication
            // password field are used together.
            if (AuthComboBox.getSelectedIndex() > 0) {
                String type = AuthComboBox.getSelectedItem().toString();
                String password = new String(AuthPasswordField.getPassword());
                auth = new SnmpAuthentication(type, password);
            }
            // The privacy password field is read only when a privacy algorithm is selected;
            // otherwise privacy stays null.
            if (PrivacyComboBox.getSelectedIndex() > 0) {
                String type = PrivacyComboBox.getSelectedItem().toString();
                String password = new String(PrivacyPasswordField.getPassword());
                privacy = new SnmpPrivacy(type, password);
            }
        }
        
        // Create SNMP request
        SnmpManager manager;
        SnmpRequest request;
        
        // Exactly one manager factory runs, chosen by the version number. Any SnmpException is
        // shown with its own message under a title from the string table, and null is returned
        // instead of an operation.
        try {
            if (version == 1) {
                manager = SnmpManager.createSNMPv1(host, port, community);
            } else if (version == 2) {
                manager = SnmpManager.createSNMPv2c(host, port, community);
            } else {
                manager = SnmpManager.createSNMPv3(host, port,
                        contextName, contextEngine, userName, auth, privacy);
            }
        } catch (SnmpException e) {
            JOptionPane.showMessageDialog(browser,
                    e.getMessage(),
                    LanguageManager.StringTable[3][13],
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        
        // This request carries only the OID and no value, unlike the three-argument request built
        // in createSetOperation.
        request = new SnmpRequest(oid);
        
        return new SNMPOperation(manager, request);
    }
    /**
     * Builds a request that carries a value for the OID given by the caller, using the write
     * community. The port check and manager creation repeat createOperation step for step, so a
     * change to one path is not picked up by the other. node supplies the syntax for the value.
     */
    public SNMPOperation createSetOperation(MibNode node, String oidStr, String valueText) {
        
        MainBrowser browser = MainBrowser.getInstance();
        String host = browser.getAgentIP();
        int version = VersionComboBox.getSelectedIndex() + 1;
        String community = null;
        String contextName = null;
        String contextEngine = null;
        String userName = null;
        SnmpAuthentication auth = null;
        SnmpPrivacy privacy = null;
        // The OID comes from the caller, not from browser.getTargetOID() as in createOperation.
        String oid = oidStr;
        int port;
        
        try {
            port = Integer.parseInt(PortNumField.getText());
        } catch (NumberFormatException ignore) {
            port = 0;
        }
        
        // Check input parameters
        if (port <= 0 || port >= 65536) {
            PortNumField.requestFocus();
            String message = LanguageManager.StringTable[3][11];
            JOptionPane.showMessageDialog(browser,
                    message,
                    LanguageManager.StringTable[3][12],
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        if (version < 3) {
            // The only branch difference from createOperation: the community is read from
            // WriteCommunityField instead of ReadCommunityField.
            community = new String(WriteCommunityField.getPassword());
        } else {
            contextName = "";
            contextEngine = "";
            userName = UserNameField.getText();
            if (AuthComboBox.getSelectedIndex() > 0) {
                String type = AuthComboBox.getSelectedItem().toString();
                String password = new String(AuthPasswordField.getPassword());
                auth = new SnmpAuthentication(type, password);
            }
            if (PrivacyComboBox.getSelectedIndex() > 0) {
                String type = PrivacyComboBox.getSelectedItem().toString();
                String password = new String(PrivacyPasswordField.getPassword());
                privacy = new SnmpPrivacy(type, password);
            }
        }
        // Create SNMP request
        SnmpManager manager;
        SnmpRequest request;
        
        try {
            if (version == 1) {
                manager = SnmpManager.createSNMPv1(host, port, community);
            } else if (version == 2) {
                manager = SnmpManager.createSNMPv2c(host, port, community);
            } else {
                manager = SnmpManager.createSNMPv3(host, port,
                        contextName, contextEngine, userName, auth, privacy);
            }
        } catch (SnmpException e) {
            JOptionPane.showMessageDialog(browser,
                    e.getMessage(),
                    LanguageManager.StringTable[3][13],
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // The node's object type is read only after the manager has been created, so an error here
        // occurs after the port and version checks have already passed.
        SnmpObjectType objectType = node.getSnmpObjectType();
        // The request gets the OID, the syntax from the node's object type, and the raw text the
        // caller supplied as the value.
        request = new SnmpRequest(oid,objectType.getSyntax(),valueText);
        
        return new SNMPOperation(manager, request);
    }
    
    
    
    /**
     * Creates every widget with English default texts (InitializeCompText replaces them later),
     * sets a default port of 161 and default communities, wires up the OK button, lays everything
     * out with GroupLayout and packs the dialog.
     */
    @SuppressWarnings("unchecked")
                          // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        
        SNMPVersionPanel = new javax.swing.JPanel();
        VersionLabel = new javax.swing.JLabel();
        VersionComboBox = new javax.swing.JComboBox<>();
        PortNumLabel = new javax.swing.JLabel();
        PortNumField = new javax.swing.JTextField();
        ReadCommunityLabel = new javax.swing.JLabel();
        WriteCommunityLabel = new javax.swing.JLabel();
        ReadCommunityField = new javax.swing.JPasswordField();
        WriteCommunityField = new javax.swing.JPasswordField();
        SNMPV3Separator = new javax.swing.JSeparator();
        UserNameLabel = new javax.swing.JLabel();
        UserNameField = new javax.swing.JTextField();
        AuthLabel = new javax.swing.JLabel();
        AuthComboBox = new javax.swing.JComboBox<>();
        AuthPasswordLabel = new javax.swing.JLabel();
        PrivacyLabel = new javax.swing.JLabel();
        PrivacyComboBox = new javax.swing.JComboBox<>();
        PrivacyPasswordLabel = new javax.swing.JLabel();
        AuthPasswordField = new javax.swing.JPasswordField();
        PrivacyPasswordField = new javax.swing.JPasswordField();
        OKButtonSeparator = new javax.swing.JSeparator();
        OKButton = new javax.swing.JButton();
        
        setResizable(false);
        
        VersionLabel.setFont(MainBrowser.DefaultFont);
        VersionLabel.setText("SNMP Version");
        
        VersionComboBox.setFont(MainBrowser.DefaultFont);
        // This order fixes the index mapping used by setParameters, both create methods and
        // OKButtonActionPerformed: 0 is v1, 1 is v2c, 2 is v3.
        VersionComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "v1", "v2c", "v3" }));
        
        PortNumLabel.setFont(MainBrowser.DefaultFont);
        PortNumLabel.setText("Port");
        
        // The default of 161 lies within the 1 to 65535 range the create methods accept, so a
        // request can be built without editing the field.
        PortNumField.setText("161");
        
        ReadCommunityLabel.setFont(MainBrowser.DefaultFont);
        ReadCommunityLabel.setText("Read Community");
        
        WriteCommunityLabel.setFont(MainBrowser.DefaultFont);
        WriteCommunityLabel.setText("Write Community");
        
        // These defaults are what v1 and v2c requests send until the user or setParameters changes
        // them: "public" for requests built by createOperation and "private" for requests built by
        // createSetOperation.
        ReadCommunityField.setText("public");
        WriteCommunityField.setText("private");
        UserNameLabel.setFont(MainBrowser.DefaultFont);
        UserNameLabel.setText("User Name");
        
        UserNameField.setFont(MainBrowser.DefaultFont);
        
        AuthLabel.setFont(MainBrowser.DefaultFont);
        AuthLabel.setText("Authentication");
        
        AuthComboBox.setFont(MainBrowser.DefaultFont);
        // The model built here is replaced by the identical model in InitializeCompText, which
        // runs right after this method in the constructor.
        AuthComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { LanguageManager.StringTable[6][10], "MD5", "SHA-1" }));
        
        AuthPasswordLabel.setFont(MainBrowser.DefaultFont);
        AuthPasswordLabel.setText("Auth. Password");
        
        PrivacyLabel.setFont(MainBrowser.DefaultFont);
        PrivacyLabel.setText("Privacy");
        
        PrivacyComboBox.setFont(MainBrowser.DefaultFont);
        PrivacyComboBox.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { LanguageManager.StringTable[6][10], "CBC-DES" }));
        
        PrivacyPasswordLabel.setFont(MainBrowser.DefaultFont);
        PrivacyPasswordLabel.setText("Privacy Password");
        
        AuthPasswordField.setFont(MainBrowser.DefaultFont);
        
        PrivacyPasswordField.setFont(MainBrowser.DefaultFont);
        
        OKButton.setFont(MainBrowser.DefaultFont);
        OKButton.setText("OK");
        // The anonymous listener only forwards to OKButtonActionPerformed, which holds the actual
        // behaviour.
        OKButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OKButtonActionPerformed(evt);
            }
        });
        
        // The panel is laid out as a label column and a field column. Separators span the full
        // width, and the OK button is pushed to the trailing edge by a flexible gap.
        javax.swing.GroupLayout SNMPVersionPanelLayout = new javax.swing.GroupLayout(SNMPVersionPanel);
        SNMPVersionPanel.setLayout(SNMPVersionPanelLayout);
        SNMPVersionPanelLayout.setHorizontalGroup(
                SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(SNMPV3Separator)
                .addComponent(OKButtonSeparator)
                .addGroup(SNMPVersionPanelLayout.createSequentialGroup()
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(SNMPVersionPanelLayout.createSequentialGroup()
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(SNMPVersionPanelLayout.createSequentialGroup()
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(WriteCommunityLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 104, Short.MAX_VALUE)
                .addComponent(ReadCommunityLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(PortNumLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(VersionLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 179, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(VersionComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(WriteCommunityField)
                .addComponent(ReadCommunityField)
                .addComponent(PortNumField, javax.swing.GroupLayout.PREFERRED_SIZE, 186, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGroup(SNMPVersionPanelLayout.createSequentialGroup()
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(PrivacyPasswordLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(PrivacyLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(AuthPasswordLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(AuthLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(UserNameLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 97, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(PrivacyPasswordField, javax.swing.GroupLayout.DEFAULT_SIZE, 187, Short.MAX_VALUE)
                .addComponent(PrivacyComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(AuthPasswordField)
                .addComponent(AuthComboBox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(UserNameField))))
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, SNMPVersionPanelLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(OKButton, javax.swing.GroupLayout.PREFERRED_SIZE, 152, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap()));
        // All labels share one width so the field column lines up, even though the version,
        // write-community and user-name labels are given different explicit sizes above.
        SNMPVersionPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {AuthLabel, AuthPasswordLabel, PortNumLabel, PrivacyLabel, PrivacyPasswordLabel, ReadCommunityLabel, UserNameLabel, VersionLabel, WriteCommunityLabel});
        
        // All input widgets share one width, so they take on the widest preferred width among
        // them.
        SNMPVersionPanelLayout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {AuthComboBox, AuthPasswordField, PortNumField, PrivacyComboBox, PrivacyPasswordField, ReadCommunityField, UserNameField, VersionComboBox, WriteCommunityField});
        
        SNMPVersionPanelLayout.setVerticalGroup(
                SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(SNMPVersionPanelLayout.createSequentialGroup()
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(VersionLabel)
                .addComponent(VersionComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(PortNumLabel)
                .addComponent(PortNumField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(ReadCommunityLabel)
                .addComponent(ReadCommunityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(WriteCommunityLabel)
                .addComponent(WriteCommunityField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(SNMPV3Separator, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                .addComponent(UserNameLabel)
                .addComponent(UserNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(AuthLabel)
                .addComponent(AuthComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(AuthPasswordLabel)
                .addComponent(AuthPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(PrivacyLabel)
                .addComponent(PrivacyComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(SNMPVersionPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(PrivacyPasswordLabel)
                .addComponent(PrivacyPasswordField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(OKButtonSeparator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(OKButton)));
        // All input widgets share one height as well, which keeps combo boxes and text fields at
        // the same row height.
        SNMPVersionPanelLayout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {AuthComboBox, AuthPasswordField, PortNumField, PrivacyComboBox, PrivacyPasswordField, ReadCommunityField, UserNameField, VersionComboBox, WriteCommunityField});
        
        // The content pane holds only the panel, surrounded by the standard container gaps.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(SNMPVersionPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(SNMPVersionPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        
        // pack sizes the dialog to the layout's preferred sizes; because setResizable(false) was
        // called, the dialog keeps that size.
        pack();
    }// </editor-fold>
    
    /**
     * Does no validation and builds no operation; the port check and manager creation happen
     * later, in the create methods. It only mirrors the chosen version onto the main browser's
     * button, using fixed English labels that are not taken from the string table.
     */
    private void OKButtonActionPerformed(java.awt.event.ActionEvent evt) {
        MainBrowser browser = MainBrowser.getInstance();
        switch (VersionComboBox.getSelectedIndex())
        {
            case 0 :
                browser.setTextofSNMPButton("SNMP v1");
                break;
            case 1 :
                browser.setTextofSNMPButton("SNMP v2c");
                break;
            case 2 :
                browser.setTextofSNMPButton("SNMP v3");
                break;
            // Reached only when nothing is selected (index -1); the browser's button text is then
            // left unchanged.
            default:
                break;
        }
        // The dialog is hidden rather than disposed, so every widget value survives for later
        // create calls and the same instance can be shown again.
        setVisible(false);
    }
    
    
    /**
     * Index 0 means no authentication, 1 is MD5 and 2 is SHA-1. The item text is passed as the
     * algorithm name to SnmpAuthentication.
     */
    private javax.swing.JComboBox AuthComboBox;
    private javax.swing.JLabel AuthLabel;
    private javax.swing.JPasswordField AuthPasswordField;
    private javax.swing.JLabel AuthPasswordLabel;
    private javax.swing.JButton OKButton;
    /**
     * Free text. It is parsed only when an operation is created, and anything unparsable counts as
     * port 0 and is rejected.
     */
    private javax.swing.JTextField PortNumField;
    private javax.swing.JLabel PortNumLabel;
    /**
     * Index 0 means no privacy and 1 is CBC-DES. The item text is passed as the algorithm name to
     * SnmpPrivacy.
     */
    private javax.swing.JComboBox PrivacyComboBox;
    private javax.swing.JLabel PrivacyLabel;
    private javax.swing.JPasswordField PrivacyPasswordField;
    private javax.swing.JLabel PrivacyPasswordLabel;
    /**
     * The community used by createOperation for v1 and v2c requests.
     */
    private javax.swing.JPasswordField ReadCommunityField;
    private javax.swing.JLabel ReadCommunityLabel;
    private javax.swing.JSeparator SNMPV3Separator;
    private javax.swing.JPanel SNMPVersionPanel;
    private javax.swing.JTextField UserNameField;
    private javax.swing.JLabel UserNameLabel;
    /**
     * Index 0 is v1, 1 is v2c and 2 is v3; the create methods add 1 to the index to get the
     * version number.
     */
    private javax.swing.JComboBox VersionComboBox;
    private javax.swing.JLabel VersionLabel;
    /**
     * The community used by createSetOperation for v1 and v2c requests.
     */
    private javax.swing.JPasswordField WriteCommunityField;
    private javax.swing.JLabel WriteCommunityLabel;
    private javax.swing.JSeparator OKButtonSeparator;
    
}
