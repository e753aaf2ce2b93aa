/*
 * Shows a modal Swing dialog where the user picks PDF report options for a Project: a title, an
 * analyst, and, for each operation in the project's flow, which plot types go into the report. The
 * constructor builds the components through optionPane. optionPane reads the project's flow name
 * and code lists before creating GraphOptionModel, because the model sizes its rows from those
 * lists. Toggling a plot cell in the table calls back into updateExamplePane, which shows a sample
 * image of that plot. OK copies the checked plots into a fresh PdfControl keyed by flow code and
 * hands it to the project, while Cancel only closes the dialog.
 */
package org.obbetec.midas.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;

import org.obbetec.midas.Constant;
import org.obbetec.midas.display.Midas;
import org.obbetec.midas.display.StatusImagePane;
import org.obbetec.midas.engine.Project;
import org.obbetec.midas.util.GBA;

public class PdfFormatOptions extends JDialog{
    
    /**
     * Receives the finished PdfControl when OK is pressed.
     */
    private Project proj;
    /**
     * Created anew in optionPane, so each dialog starts from an empty control and earlier choices
     * are not merged in.
     */
    private PdfControl pdfControl;

    /**
     * Sample images loaded from class-path resources, shared by all dialogs and shown in the
     * example pane by updateExamplePane.
     */
    public static final Image 
        INTENSITY_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/Intensity_sample0.jpg")),
        LOG2_INTENSITY_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/logIntensity_sample0.jpg")),
        RI_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/RI_sample0.jpg")),
        HISTOGRAM_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/histo_sample0.jpg")),
        RR_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/RR_sample0.jpg")),
        BOX_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/box_sample0.jpg")),
        SAM_Image = Toolkit.getDefaultToolkit().getImage(PdfFormatOptions.class.getClassLoader().getResource("org/obbetec/midas/images/sam_sample0.jpg"));
    
    /**
     * One row per flow operation: column 0 holds the operation name and columns 1 to 7 hold the
     * Boolean plot flags read back on OK.
     */
    private JTable graphOptionTable; 
    private JPanel examplePane;
    
    /**
     * Parallel lists from the project, where index i of each describes the same operation, so the
     * name list must be at least as long as the code list.
     */
    private List flowNameList, flowCodeList;
    private GBA gba;
    private JTextField titleField, analystField;
    private JButton 
        okButton,
        loadButton,
        saveButton,
        cancelButton;
    
    private EventListener el;
    
    /**
     * Builds and shows the dialog for the given project and only returns once the dialog is
     * disposed.
     */
    public PdfFormatOptions(Project proj){
        super(Midas.frame, "PDF report layout options", true);
        this.proj = proj;
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres on an assumed 800x600 size rather than the packed size, so placement is
        // approximate; on a 1920x1080 screen the corner lands at (560, 240).
        int x = (screenSize.width - 800) / 2;
        int y = (screenSize.height - 600) / 2;
        setLocation(x,y);
        // The content must be added before pack so that pack can size the dialog from its
        // preferred sizes.
        getContentPane().add(optionPane());
        pack();
        // The dialog is modal (true passed to super), so this call blocks until EventListener
        // disposes the dialog.
        setVisible(true);
    }
    
    private JPanel optionPane(){
        
        pdfControl = new PdfControl();
        JPanel oPane = new JPanel();
        // Must be read before GraphOptionModel is constructed below, because the model's
        // constructor reads these fields through its owner reference.
        flowNameList = proj.getFlowNameList();
        flowCodeList = proj.getFlowCodeList();
        gba = new GBA();
        
        // format pane (built but not added to the dialog)
        JPanel formatPane = new JPanel();
        formatPane.setLayout(new GridBagLayout());
        formatPane.setBackground(Color.white); 
        formatPane.setForeground(Color.white); 
        formatPane.setPreferredSize(new Dimension (500,80)); 
        formatPane.setBorder(new TitledBorder(new EtchedBorder()," Format ")); 
        formatPane.setForeground(Constant.dark_blue_1);
        
            String groupByExp = "Analysis results grouped by hybridyzations";
            JRadioButton groupByExpButton = new JRadioButton(groupByExp);
            groupByExpButton.setBackground(Color.white);
            groupByExpButton.setFont(Constant.font);
            groupByExpButton.setActionCommand(groupByExp);
        
            JButton expExampleButton = new JButton(" Show example ");
            expExampleButton.setBackground(Color.white);
            expExampleButton.setFont(Constant.font);
        
            String groupByModule = "Analysis results grouped by analysis modules";
            JRadioButton groupByModuleButton = new JRadioButton(groupByModule);
            groupByModuleButton.setBackground(Color.white);
            groupByModuleButton.setFont(Constant.font);
            groupByModuleButton.setActionCommand(groupByModule);
        
            JButton modExampleButton = new JButton(" Show example ");
            modExampleButton.setBackground(Color.white);
            modExampleButton.setFont(Constant.font);
        
            // Makes the two radio buttons mutually exclusive; neither is selected to start with.
            ButtonGroup group = new ButtonGroup();
            group.add(groupByExpButton);
            group.add(groupByModuleButton);
        
            gba.add(formatPane,groupByExpButton,0,0,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1,1,1,1);
            gba.add(formatPane,expExampleButton,1,0,1,1,0,0,GridBagConstraints.BOTH,GridBagConstraints.WEST,1,1,1,1);
            gba.add(formatPane,groupByModuleButton,0,1,1,1,0,1,GridBagConstraints.BOTH,GridBagConstraints.WEST,1,1,1,1);
            gba.add(formatPane,modExampleButton,1,1,1,1,0,0,GridBagConstraints.BOTH,GridBagConstraints.WEST,1,1,1,1);
            
        // contents pane
        JPanel contentPane = new JPanel();
        contentPane.setBackground(Color.white); 
        contentPane.setForeground(Color.white); 
        contentPane.setLayout(new GridBagLayout()); 
        contentPane.setBorder(new TitledBorder(new EtchedBorder()," Contents ")); 
        contentPane.setForeground(Constant.dark_blue_1);
        
            JLabel titleLabel = new JLabel("  Report Title");
            titleLabel.setFont(Constant.font);
            // The leading spaces are part of the default text and go into the PdfControl as typed,
            // since getText is stored unchanged.
            titleField =  new JTextField("  TIGR MIDAS Analysis Report");
            
            JLabel analystLabel = new JLabel("  Analyst");
            analystLabel.setFont(Constant.font);
            analystField = new JTextField();
            
            JLabel generalInfoLabel = new JLabel("  General Information");
            generalInfoLabel.setFont(Constant.font);
            // Checked and disabled, so general information always appears as included; its state
            // is never read on OK.
            JCheckBox generalInfoCheckBox = new JCheckBox("MIDAS version, analysis start and stop time, project file name, etc.", true);
            generalInfoCheckBox.setBackground(Color.white);
            generalInfoCheckBox.setEnabled(false);
            
            JLabel paramLabel = new JLabel("  Parameter Settings");
            paramLabel.setFont(Constant.font);
            JCheckBox paramCheckBox = new JCheckBox("Parameters for all operation steps", true);
            paramCheckBox.setBackground(Color.white);
            paramCheckBox.setEnabled(false);
            
            JLabel graphOptionLable = new JLabel("  Analysis Results");
            graphOptionLable.setFont(Constant.font);
            // The dialog passes itself so the model can call updateExamplePane when a cell is
            // edited.
            graphOptionTable = new JTable(new GraphOptionModel(this));
            graphOptionTable.setPreferredScrollableViewportSize(new Dimension(750,200));
            JScrollPane graphOptionPane = new JScrollPane(graphOptionTable);
            
            gba.add(contentPane, titleLabel,0,0,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, titleField,1,0,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, analystLabel,0,1,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, analystField,1,1,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, generalInfoLabel,0,2,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, generalInfoCheckBox,1,2,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, paramLabel,0,3,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, paramCheckBox,1,3,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, graphOptionLable,0,4,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);
            gba.add(contentPane, graphOptionPane,1,4,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.EAST,2,2,2,2);

        // signature pane (built but not added to the dialog)
        JPanel signaturePane = new JPanel();
        signaturePane.setBackground(Color.white); 
        signaturePane.setForeground(Color.white); 
        signaturePane.setPreferredSize(new Dimension (500,65)); 
        signaturePane.setBorder(new TitledBorder(new EtchedBorder()," Signature ")); 
        signaturePane.setForeground(Constant.dark_blue_1); 
        
            JCheckBox sigCheckBox = new JCheckBox(" Add signature watermark to the report ", true);
            sigCheckBox.setBackground(Color.white); 
            sigCheckBox.setFont(Constant.font);
            signaturePane.add(sigCheckBox);

        // example pane
        examplePane = new JPanel();
        examplePane.setBackground(Color.white); 
        examplePane.setForeground(Color.white); 
        examplePane.setPreferredSize(new Dimension (500,300));
        examplePane.setBorder(new TitledBorder(new EtchedBorder()," Example & Description ")); 
        examplePane.setForeground(Constant.dark_blue_1); 

        // control pane
        JPanel controlPane = new JPanel();
        controlPane.setBackground(Color.white); 
        controlPane.setForeground(Color.white); 
        
            okButton = new JButton(" OK ");
            cancelButton = new JButton(" Cancel ");
            
            // Each button gets its own listener instance, and actionPerformed tells them apart by
            // event source.
            okButton.addActionListener(new EventListener());
            cancelButton.addActionListener(new EventListener());
            
            controlPane.add(okButton);
            controlPane.add(cancelButton);
            
        oPane.setLayout(new GridBagLayout()); 
        oPane.setBackground(Color.white); 
        gba.add(oPane,contentPane,0,0,1,1,1,0,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(2,2,2,2),0,0);
        gba.add(oPane,examplePane,0,1,1,1,1,1,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(2,2,2,2),0,0);
        gba.add(oPane,controlPane,0,2,1,1,1,0,GridBagConstraints.BOTH,GridBagConstraints.CENTER,new Insets(2,2,2,2),0,0);
        
        return oPane;
    }

    /**
     * Replaces the example pane's content with the sample image for graphCode. Codes 99901 to
     * 99906 match plot columns 1 to 6, while the SAM sample is keyed by 33 because setValueAt
     * passes 33 for that column. Any other code leaves the current image in place. validate lays
     * out the newly added component.
     */
    public void updateExamplePane(int graphCode){
        examplePane.setLayout(new BorderLayout());
        switch (graphCode){
            case 33:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(SAM_Image), BorderLayout.CENTER);
                break;
            case 99901:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(INTENSITY_Image), BorderLayout.CENTER);
                break;
            case 99902:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(LOG2_INTENSITY_Image), BorderLayout.CENTER);
                break;
            case 99903:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(RI_Image), BorderLayout.CENTER);
                break;
            case 99904:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(HISTOGRAM_Image), BorderLayout.CENTER);
                break;
            case 99905:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(BOX_Image), BorderLayout.CENTER);
                break;
            case 99906:
                examplePane.removeAll();
                examplePane.add(new StatusImagePane(RR_Image), BorderLayout.CENTER);
                break;
            default: 
                break;
        }
        examplePane.validate();
    }

    /**
     * Opens the dialog on a bare project whose flow is set from a sample flow string. The call
     * returns only after the dialog closes.
     */
    public static void main(String args[]){
        Project proj = new Project();
        proj.setFlow("1>11>13>33>100");
	new PdfFormatOptions(proj);
    }
    
    /**
     * A static nested class, so it reaches the dialog's private lists and updateExamplePane
     * through the owner reference rather than an implicit outer instance.
     */
    static class GraphOptionModel extends AbstractTableModel {
        private String[] columnNames;
	private Object[][] data;
        private boolean[][] editability;
        private final PdfFormatOptions owner;
        
        public GraphOptionModel(PdfFormatOptions owner){
            this.owner = owner;
            // Column order fixes the graph codes: plot column j stands for code 99900 + j, so SAM
            // Plot in column 7 is 99907.
            columnNames = new String[]{"Operation",
                    "Intensity Plot", "log2-Intensity Plot", "R-I Plot", "Histogram Plot", "Box Plot", "Flip-dye Diagnostic Plot",
                    "SAM Plot"};
          
            // One row per flow code; an empty code list gives a table with no rows.
            data = new Object[owner.flowCodeList.size()][columnNames.length];
            editability = new boolean[owner.flowCodeList.size()][columnNames.length];
            // Codes are parsed from their string form, so a code that is not an integer throws
            // NumberFormatException here.
            Object[] codeArray = owner.flowCodeList.toArray();
            
            // plot column j corresponds to graph code 99900 + j
            for (int i=0; i<owner.flowCodeList.size(); i++){
                data[i][0] = owner.flowNameList.get(i).toString();
                for (int j=1; j<columnNames.length; j++){
                    // A cell starts checked exactly when its plot is allowed for that operation.
                    // For example, operation 32 with Histogram (99904) gives false, so that cell
                    // is unchecked and locked.
                    editability[i][j] = isEditable(Integer.parseInt(codeArray[i].toString()),j+99900);
                    data[i][j] = new Boolean(editability[i][j]);
                }
            }
        }
        
        /**
         * Lookup of which plot codes apply to which operation code. Unknown operation codes return
         * false directly. Graph codes outside 99901 to 99907 fall through to the final return
         * false. For example, (33, 99907) returns true, so SAM plots are offered only for
         * operation 33.
         */
        private boolean isEditable(int operationCode, int graphCode){
            switch (operationCode){
                case 0:
                case 1:
                case 2:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 20:
                case 30:
                case 31:
                case 41:
                    switch (graphCode){
                    case 99901:
                        return true;
                    case 99902:
                        return true;
                    case 99903:
                        return true;
                    case 99904:
                        return true;
                    case 99905:
                        return true;
                    case 99906:
                        return false;
                    case 99907:
                        return false;
                    default: break;
                    }
                    break;
                case 32:
                    switch (graphCode){
                    case 99901:
                        return true;
                    case 99902:
                        return true;
                    case 99903:
                        return true;
                    case 99904:
                        return false;
                    case 99905:
                        return true;
                    case 99906:
                        return false;
                    case 99907:
                        return false;
                    default: break;
                    }
                    break;
                case 33:
                    switch (graphCode){
                    case 99901:
                        return true;
                    case 99902:
                        return true;
                    case 99903:
                        return true;
                    case 99904:
                        return false;
                    case 99905:
                        return false;
                    case 99906:
                        return false;
                    case 99907:
                        return true;
                    default: break;
                    }
                    break;
                // Operation 40 is the only one that allows the flip-dye plot (99906).
                case 40:
                    switch (graphCode){
                    case 99901:
                        return true;
                    case 99902:
                        return true;
                    case 99903:
                        return true;
                    case 99904:
                        return true;
                    case 99905:
                        return true;
                    case 99906:
                        return true;
                    case 99907:
                        return false;
                    default: break;
                    }
                    break;
                // Operation 100 allows no plot, so its row is entirely unchecked and locked.
                case 100:
                    switch (graphCode){
                    case 99901:
                        return false;
                    case 99902:
                        return false;
                    case 99903:
                        return false;
                    case 99904:
                        return false;
                    case 99905:
                        return false;
                    case 99906:
                        return false;
                    case 99907:
                        return false;
                    default: break;
                    }
                    break;
                default:
                    return false;
            }
            
            return false;
        }

        public int getColumnCount(){
            return columnNames.length;
        }
        
        public int getRowCount() { 
            return data.length;
        }

        public String getColumnName(int col) {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return data[row][col];
        }

        /*
         * JTable uses this method to determine the default renderer/
         * editor for each cell, so Boolean columns show check boxes.
         */
        public Class getColumnClass(int c) {
            // The first row's value type picks the renderer: String for column 0 and Boolean
            // (check boxes) for plot columns. This relies on at least one row existing.
            return getValueAt(0, c).getClass();
        }

        /**
         * The name column is never editable. Plot cells follow the editability fixed at
         * construction, so plots disallowed for an operation cannot be switched on.
         */
        public boolean isCellEditable(int row, int col) {
            if (col < 1) {
                return false;
            }
            return editability[row][col];
        }

        /**
         * Stores the new flag and notifies the table so the check box repaints. It then shows the
         * sample for the edited column, whether the cell was checked or unchecked.
         */
        public void setValueAt(Object value, int row, int col) {
            boolean DEBUG = true;

            data[row][col] = value;
            fireTableCellUpdated(row, col);

            // Matches on column titles, so renaming an entry in columnNames needs the same change
            // here, or edits fall through to the final message.
            if (getColumnName(col).equals("Intensity Plot"))
                    owner.updateExamplePane(99901);
            else if (getColumnName(col).equals("log2-Intensity Plot"))
                    owner.updateExamplePane(99902);
            else if (getColumnName(col).equals("R-I Plot"))
                    owner.updateExamplePane(99903);
            else if (getColumnName(col).equals("Histogram Plot"))
                    owner.updateExamplePane(99904);
            else if (getColumnName(col).equals("Box Plot"))
                    owner.updateExamplePane(99905);
            else if (getColumnName(col).equals("Flip-dye Diagnostic Plot"))
                    owner.updateExamplePane(99906);
            else if (getColumnName(col).equals("SAM Plot"))
                    owner.updateExamplePane(33);
            else 
                    System.out.println("No sample plot to show!");
        }
    }
    
    /**
     * An inner class, so it reads the dialog's fields directly and disposes the enclosing dialog
     * via PdfFormatOptions.this.
     */
    class EventListener implements ActionListener{
        public void actionPerformed(ActionEvent event){
            Object source = event.getSource();
            if (source == okButton){
                // For each row, collects 99900 + j for every checked plot column j. A row for
                // operation 33 with Intensity and SAM checked yields [99901, 99907].
                for (int i=0; i<flowCodeList.size(); i++){
                    List graphCodeList = new ArrayList();
                    for (int j=1; j<graphOptionTable.getColumnCount();j++){
                        // Table values are Boolean after construction and after check-box edits,
                        // so the cast holds and the comparison unboxes it.
                        if ((Boolean)(graphOptionTable.getModel().getValueAt(i,j)) == true)
                            graphCodeList.add(new Integer(j+99900));
                    }
                    // Title and analyst are written inside the loop, so they are overwritten with
                    // the same values on each row and are not stored at all when the flow has no
                    // operations.
                    pdfControl.put("title",titleField.getText());
                    pdfControl.put("analyst",analystField.getText());
                    // Keyed by the flow code object at row i, relying on table rows staying in
                    // flowCodeList order.
                    pdfControl.put(flowCodeList.get(i),graphCodeList);
                }
                // The control is handed to the project before dispose, which releases the blocked
                // constructor.
                proj.setPdfControl(pdfControl);
                PdfFormatOptions.this.dispose();
            }else if (source == cancelButton){
                    PdfFormatOptions.this.dispose();
            }
        }
    }

    }
