/*
 * Tests the PDF report layout options dialog through its live Swing components. Each test builds a
 * Project from a flow string and opens the dialog via drive. It then finds the table, text fields
 * and buttons with find and checks either the table or the PdfControl left on the project after OK
 * or Cancel. A second thread waits for the dialog to show and runs the steps on the event dispatch
 * thread, and drive returns once that thread has finished.
 */
package org.obbetec.midas.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.obbetec.midas.display.StatusImagePane;
import org.obbetec.midas.engine.Project;

public class PdfFormatOptionsTest {

    /**
     * One test's actions on the shown dialog; anything it throws fails the test.
     */
    interface Steps {
        void run(PdfFormatOptions dialog) throws Exception;
    }

    /**
     * Opens the modal dialog on this thread as the program does; once it shows, runs the steps on
     * the event dispatch thread. A failing step closes the dialog and is rethrown here.
     */
    static Project drive(String flow, PdfControl earlier, Steps steps) throws Throwable {
        // The flow decides the table rows, and earlier is the control that Cancel must leave in
        // place.
        Project project = new Project();
        project.setFlow(flow);
        project.setPdfControl(earlier);
        // Carries a failure from the driver thread back to the test thread.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread driver = new Thread(() -> {
            PdfFormatOptions dialog = null;
            try {
                // Polls every 20 ms, up to 500 tries, or about 10 seconds, for a PdfFormatOptions
                // window that is showing.
                for (int tries = 0; dialog == null && tries < 500; tries++) {
                    Thread.sleep(20);
                    for (Window window : Window.getWindows())
                        if (window instanceof PdfFormatOptions && window.isShowing())
                            dialog = (PdfFormatOptions) window;
                }
                // Copied into an effectively final local so the lambda below can capture it.
                PdfFormatOptions shown = dialog;
                // invokeAndWait keeps the driver thread alive until the steps finish, so the join
                // below also waits for the steps.
                SwingUtilities.invokeAndWait(() -> {
                    try {
                        steps.run(shown);
                    } catch (Throwable t) {
                        failure.set(t);
                        // Disposing releases the modal dialog, so the constructor call on the test
                        // thread can return and the failure can be reported.
                        shown.dispose();
                    }
                });
            } catch (Throwable t) {
                failure.set(t);
                if (dialog != null) dialog.dispose();
            }
        });
        // Started first because the constructor below does not return while the modal dialog is
        // open.
        driver.start();
        new PdfFormatOptions(project);
        driver.join();
        // Rethrown on the test thread so JUnit sees assertion errors raised inside the steps.
        if (failure.get() != null) throw failure.get();
        return project;
    }

    /**
     * Depth-first in getComponents order, each container before its contents, so get(0) is the
     * first match found.
     */
    static <T extends Component> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : root.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(find((Container) child, type));
        }
        return found;
    }

    /**
     * Clicks every button whose trimmed text matches, so labels with surrounding spaces still
     * match.
     */
    static void click(PdfFormatOptions dialog, String text) {
        for (JButton button : find(dialog, JButton.class))
            if (button.getText().trim().equals(text)) button.doClick();
    }

    @Test
    public void opensOneNamedRowPerFlowStep() throws Throwable {
        // Five codes give five rows, and column 0 holds the name Project built for each code.
        drive("1>11>13>33>100", null, dialog -> {
            JTable table = find(dialog, JTable.class).get(0);
            assertEquals(5, table.getRowCount());
            String[] names = {"Operation 1", "Operation 11", "Operation 13", "Operation 33", "Operation 100"};
            for (int i = 0; i < names.length; i++) assertEquals(names[i], table.getValueAt(i, 0));
            click(dialog, "Cancel");
        });
    }

    @Test
    public void plotCellsStartCheckedAndEditableOnlyWhereTheOperationAllowsThem() throws Throwable {
        // One string per row and one character per plot column 1-7, where '1' means the cell
        // starts checked and editable. For example, row 1 is code 32 with "1110100", so columns 1,
        // 2, 3 and 5 are checked.
        String[] allowed = {"1111100", "1110100", "1110001", "1111110", "0000000", "0000000"};
        drive("1>32>33>40>100>99", null, dialog -> {
            JTable table = find(dialog, JTable.class).get(0);
            for (int i = 0; i < allowed.length; i++) {
                // The name column is never editable.
                assertEquals(false, table.isCellEditable(i, 0));
                for (int j = 1; j <= 7; j++) {
                    boolean expected = allowed[i].charAt(j - 1) == '1';
                    assertEquals("row " + i + " column " + j, expected, table.getValueAt(i, j));
                    assertEquals("row " + i + " column " + j, expected, table.isCellEditable(i, j));
                }
            }
            click(dialog, "Cancel");
        });
    }

    @Test
    public void tickingAPlotShowsOneExampleImageAtATime() throws Throwable {
        drive("1>33", null, dialog -> {
            JTable table = find(dialog, JTable.class).get(0);
            assertEquals(0, find(dialog, StatusImagePane.class).size());
            // Changing row 1 (code 33), column 7 adds exactly one image pane, and reading the cell
            // back confirms the change was kept.
            table.setValueAt(false, 1, 7);
            List<StatusImagePane> sam = find(dialog, StatusImagePane.class);
            assertEquals(1, sam.size());
            assertEquals(false, table.getValueAt(1, 7));
            // A second change replaces the pane rather than adding another: there is still one
            // pane, and it is a different object.
            table.setValueAt(false, 0, 4);
            List<StatusImagePane> histogram = find(dialog, StatusImagePane.class);
            assertEquals(1, histogram.size());
            assertNotSame(sam.get(0), histogram.get(0));
            click(dialog, "Cancel");
        });
    }

    @Test
    public void okHandsTheProjectTheTitleAnalystAndCheckedGraphCodes() throws Throwable {
        Project project = drive("1>33>100", null, dialog -> {
            List<JTextField> fields = find(dialog, JTextField.class);
            fields.get(0).setText("Run 7");
            fields.get(1).setText("Ann");
            find(dialog, JTable.class).get(0).setValueAt(false, 1, 2);
            click(dialog, "OK");
        });
        PdfControl control = project.getPdfControl();
        assertEquals("Run 7", control.get("title"));
        assertEquals("Ann", control.get("analyst"));
        // Column j maps to graph code 99900 + j. Code 1's default columns 1-5 give 99901-99905.
        // Code 33 keeps columns 1, 3 and 7 once column 2 is cleared, and code 100, with no allowed
        // plots, maps to an empty list.
        assertEquals(Arrays.asList(99901, 99902, 99903, 99904, 99905), control.get("1"));
        assertEquals(Arrays.asList(99901, 99903, 99907), control.get("33"));
        assertEquals(Arrays.asList(), control.get("100"));
    }

    @Test
    public void cancelLeavesTheEarlierControlInPlace() throws Throwable {
        PdfControl earlier = new PdfControl();
        Project project = drive("1>11", earlier, dialog -> {
            find(dialog, JTextField.class).get(0).setText("Changed");
            find(dialog, JTable.class).get(0).setValueAt(false, 0, 1);
            click(dialog, "Cancel");
        });
        // assertSame checks identity only: the project still holds the earlier object, not a new
        // control.
        assertSame(earlier, project.getPdfControl());
    }
}
