/*
 * Holds one dashboard row: activity and test ids, display name, subject abbreviation, path, test
 * date, the optional attempt start and points, stop settings, score ratio and parent folder. The
 * ten- and fourteen-argument constructors are the targets of the constructor expressions in
 * DashboardRepo's queries.
 */
package at.letto.dashboard.dto;

import java.util.Date;

public class DashboardDto {
    private int idActivity;
    private int idTest;
    private String name;
    /**
     * Filled from the abbreviation of the LehrerKlasse's subject.
     */
    private String fach;
    private String path;
    /**
     * Test date, taken from the test's testDatum.
     */
    private Date datum;
    /**
     * Start of the user's open attempt; it stays null for rows of tests not yet started.
     */
    private Date startVersuch;
    /**
     * Points reached (ist) and possible (soll) for the attempt; boxed types so that rows without
     * an attempt can hold null.
     */
    private Double ist;
    private Double soll;
    /**
     * When true, DashboardService hides the row once stop is no longer after the current time.
     */
    private boolean stopActive;
    private Date stop;
    /**
     * Ratio ist/soll as set by DashboardService, for example 0.75 rather than 75.
     */
    private double proz;
    /**
     * DashboardService treats 0 as having no parent folder and then ignores parentVisible.
     */
    private int idParent;
    private boolean parentVisible;

    /**
     * Used for tests without an attempt: startVersuch, ist and soll remain null and proz remains
     * 0.0.
     */
    public DashboardDto(int idActivity, int idTest, String name, String fach, String path, Date datum, boolean stopActive, Date stop, int idParent, boolean parentVisible) {
        this.idActivity = idActivity;
        this.idTest = idTest;
        this.name = name;
        this.fach = fach;
        this.path = path;
        this.datum = datum;
        this.stopActive = stopActive;
        this.stop = stop;
        this.idParent = idParent;
        this.parentVisible = parentVisible;
    }

    public int getIdActivity() {
        return idActivity;
    }

    public int getIdTest() {
        return idTest;
    }

    public String getName() {
        return name;
    }

    public String getFach() {
        return fach;
    }

    public String getPath() {
        return path;
    }

    public Date getDatum() {
        return datum;
    }

    public Date getStartVersuch() {
        return startVersuch;
    }

    public Double getIst() {
        return ist;
    }

    public Double getSoll() {
        return soll;
    }

    public boolean isStopActive() {
        return stopActive;
    }

    public Date getStop() {
        return stop;
    }

    public double getProz() {
        return proz;
    }

    public int getIdParent() {
        return idParent;
    }

    public boolean isParentVisible() {
        return parentVisible;
    }

    public void setIdActivity(int idActivity) {
        this.idActivity = idActivity;
    }

    public void setIdTest(int idTest) {
        this.idTest = idTest;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFach(String fach) {
        this.fach = fach;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDatum(Date datum) {
        this.datum = datum;
    }

    public void setStartVersuch(Date startVersuch) {
        this.startVersuch = startVersuch;
    }

    public void setIst(Double ist) {
        this.ist = ist;
    }

    public void setSoll(Double soll) {
        this.soll = soll;
    }

    public void setStopActive(boolean stopActive) {
        this.stopActive = stopActive;
    }

    public void setStop(Date stop) {
        this.stop = stop;
    }

    public void setProz(double proz) {
        this.proz = proz;
    }

    public void setIdParent(int idParent) {
        this.idParent = idParent;
    }

    public void setParentVisible(boolean parentVisible) {
        this.parentVisible = parentVisible;
    }

    /**
     * Leaves all references null, all numbers zero and all flags false.
     */
    public DashboardDto() {
    }

    /**
     * Used for started attempts; proz arrives as 0.0 from the query and DashboardService
     * overwrites it with the computed ratio.
     */
    public DashboardDto(int idActivity, int idTest, String name, String fach, String path, Date datum, Date startVersuch, Double ist, Double soll, boolean stopActive, Date stop, double proz, int idParent, boolean parentVisible) {
        this.idActivity = idActivity;
        this.idTest = idTest;
        this.name = name;
        this.fach = fach;
        this.path = path;
        this.datum = datum;
        this.startVersuch = startVersuch;
        this.ist = ist;
        this.soll = soll;
        this.stopActive = stopActive;
        this.stop = stop;
        this.proz = proz;
        this.idParent = idParent;
        this.parentVisible = parentVisible;
    }
}
