package org.obbetec.midas.report;

import java.util.Hashtable;

/**
 * The PDF report layout choices: "title" and "analyst" map to their text, and each flow code maps
 * to the List of Integer graph codes (99901-99907) chosen for that step.
 */
public class PdfControl extends Hashtable{
}
