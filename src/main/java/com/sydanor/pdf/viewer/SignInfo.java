/*
 * Plain holder of a signature check's results, all kept as strings: the algorithm, the signer, the
 * signing date, and the start and end of the certificate's validity. Each field starts as null and
 * changes only through its setter. No parsing or checking happens here, so the date strings keep
 * whatever form the caller gives them.
 */
package com.sydanor.pdf.viewer;

/**
 * What a verified signature says: its algorithm, signer, signing date and certificate validity.
 */
public class SignInfo {
    private String signAlgorithm;
    private String certStartDate;
    private String certEndDate;
    private String signUser;
    private String signDate;

    public String getSignAlgorithm() {
        return signAlgorithm;
    }

    public void setSignAlgorithm(String signAlgorithm) {
        this.signAlgorithm = signAlgorithm;
    }

    public String getCertStartDate() {
        return certStartDate;
    }

    public void setCertStartDate(String certStartDate) {
        this.certStartDate = certStartDate;
    }

    public String getCertEndDate() {
        return certEndDate;
    }

    public void setCertEndDate(String certEndDate) {
        this.certEndDate = certEndDate;
    }

    public String getSignUser() {
        return signUser;
    }

    public void setSignUser(String signUser) {
        this.signUser = signUser;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }
}
