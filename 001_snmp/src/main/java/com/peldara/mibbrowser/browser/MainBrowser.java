/*
 * Builds one browser window and sends each Get or Set click to the SNMP settings dialog, which
 * turns it into an SNMPOperation. perform then runs that operation and appends its answer, or the
 * error text, to the result area. The window is made only once, through getInstance, and its
 * constructor also creates the dialog, so both last as long as the program. The fields have no
 * access modifier, so the tests in this package can fill them and read them directly.
 */
package com.peldara.mibbrowser.browser;

import com.peldara.mibbrowser.snmp.SNMPOperation;
import com.peldara.mibbrowser.snmp.SNMPVersionDialog;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.percederberg.mibble.browser.MibNode;
import net.percederberg.mibble.browser.SnmpException;
import net.percederberg.mibble.snmp.SnmpObjectType;

/**
 * The browser's main window: the agent's address, the target OID, the SNMP settings button, Get
 * and Set, and an area that shows each answer or error.
 */
public class MainBrowser extends JFrame {
    /**
     * Public and reassignable, but it is read only while components are being built, so a later
     * change does not restyle them.
     */
    public static Font DefaultFont = new Font(Font.DIALOG, Font.PLAIN, 12);

    private static MainBrowser instance;

    final JTextField agentField = new JTextField("127.0.0.1");
    final JTextField oidField = new JTextField("1.3.6.1.2.1.1.1.0");
    final JButton snmpButton = new JButton("SNMP v1");
    final JButton getButton = new JButton("Get");
    final JButton setButton = new JButton("Set");
    final JTextField valueField = new JTextField();
    // Syntax names as the MIB library's object types give them.
    final JComboBox<String> syntaxBox = new JComboBox<>(new String[] {
        "OCTET STRING", "Integer32", "Gauge", "TimeTicks", "IpAddress", "OBJECT IDENTIFIER" });
    final JTextArea resultArea = new JTextArea(15, 60);
    final SNMPVersionDialog snmpDialog;

    private MainBrowser() {
        super("MIB Browser");
        snmpDialog = new SNMPVersionDialog(this, true);

        snmpButton.addActionListener(e -> {
            snmpDialog.setLocationRelativeTo(this);
            snmpDialog.setVisible(true);
        });
        // Get passes no arguments, so the target the operation uses comes from the dialog's side;
        // perform drops a null result.
        getButton.addActionListener(e -> perform(snmpDialog.createOperation()));
        // Set builds a node typed by the syntax name chosen in syntaxBox and passes it with the
        // trimmed OID and the untrimmed value text, which is an empty string when the field is
        // empty.
        setButton.addActionListener(e -> perform(snmpDialog.createSetOperation(
                new MibNode(new SnmpObjectType((String) syntaxBox.getSelectedItem())),
                getTargetOID(), valueField.getText())));

        // Two columns with 4-pixel gaps and as many rows as needed; each addRow call fills exactly
        // one row, left cell first.
        JPanel fields = new JPanel(new GridLayout(0, 2, 4, 4));
        addRow(fields, new JLabel("Agent"), agentField);
        addRow(fields, new JLabel("OID"), oidField);
        addRow(fields, new JLabel("Value"), valueField);
        addRow(fields, new JLabel("Syntax"), syntaxBox);
        addRow(fields, snmpButton, getButton);
        // The empty label keeps Set in the right column, under Get.
        addRow(fields, new JLabel(), setButton);
        resultArea.setFont(DefaultFont);
        // Answers are only ever appended, so the tests clear it with setText before each check.
        resultArea.setEditable(false);
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(resultArea), BorderLayout.CENTER);
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        // Sizes the window to its preferred size, which includes the 15-row by 60-column result
        // area.
        pack();
    }

    /**
     * Puts the shared font on both cells before adding them, so every grid cell uses DefaultFont.
     */
    private static void addRow(JPanel panel, javax.swing.JComponent left, javax.swing.JComponent right) {
        left.setFont(DefaultFont);
        right.setFont(DefaultFont);
        panel.add(left);
        panel.add(right);
    }

    /**
     * A null operation was refused by the dialog, which has shown why.
     */
    private void perform(SNMPOperation operation) {
        // Runs on the calling thread, so the click's doClick returns only after the answer or
        // error has been appended; the tests rely on this.
        if (operation == null) {
            return;
        }
        try {
            resultArea.append(operation.perform());
        } catch (SnmpException e) {
            // Only SnmpException is caught, and it is shown as one line, e.g. "Wrong type\n" in
            // the tests.
            resultArea.append(e.getMessage() + "\n");
        }
    }

    /**
     * Synchronized so that two first callers cannot build two windows; main calls it on the event
     * thread, and the tests call it from their own thread.
     */
    public static synchronized MainBrowser getInstance() {
        if (instance == null) {
            instance = new MainBrowser();
        }
        return instance;
    }

    public String getAgentIP() {
        // Trimmed, so spaces typed around the address never reach the operation.
        return agentField.getText().trim();
    }

    public String getTargetOID() {
        return oidField.getText().trim();
    }

    public void setTextofSNMPButton(String text) {
        snmpButton.setText(text);
    }

    public static void main(String[] args) {
        // Builds and shows the window on the Swing event thread.
        SwingUtilities.invokeLater(() -> getInstance().setVisible(true));
    }
}
