package org.obbetec.midas.engine;

import java.util.ArrayList;
import java.util.List;

import org.obbetec.midas.report.PdfControl;

public class Project{

    private List flowCodeList = new ArrayList();
    private List flowNameList = new ArrayList();
    private PdfControl pdfControl;

    /**
     * Takes operation codes joined by '>', such as "1>11>13>33>100", and replaces the flow with
     * them in order. The code list holds the codes as written; the name list holds one name a step.
     */
    public void setFlow(String flow){
        // New lists, so lists fetched before this call keep the old flow.
        flowCodeList = new ArrayList();
        flowNameList = new ArrayList();
        // String.split drops trailing empty pieces, so "1>11>" gives two steps; a null flow
        // throws.
        String[] codes = flow.split(">");
        for (int i=0; i<codes.length; i++){
            flowCodeList.add(codes[i]);
            flowNameList.add("Operation " + codes[i]);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List getFlowCodeList(){
        return flowCodeList;
    }

    public List getFlowNameList(){
        return flowNameList;
    }

    public PdfControl getPdfControl(){
        return pdfControl;
    }

    public void setPdfControl(PdfControl pdfControl){
        this.pdfControl = pdfControl;
    }
}
