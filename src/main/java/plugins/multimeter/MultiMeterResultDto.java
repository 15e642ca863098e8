/*
 * Carries one multimeter result as eleven bean properties with getters and setters and no logic.
 * mode, mbs, mbs2 and z match the like-named settings of MultiMeterPluginDto and share their
 * defaults. sicherung, value, skala, mb, zmax, mw and cm appear only here.
 */
package plugins.multimeter;

public class MultiMeterResultDto {
    private String mode       = "PLUS";
    private int     mbs       = 0;
    private int     mbs2      = 0;
    private double  z         = 0;
    private int     sicherung = 0;
    private double  value     = 0;
    /**
     * The three string fields start empty, not null, when the no-argument constructor is used.
     */
    private String  skala     = "";
    private double  mb        = 0;
    private double  zmax      = 0;
    private String  mw        = "";
    private String  cm        = "";

    public String getMode() {
        return mode;
    }

    public int getMbs() {
        return mbs;
    }

    public int getMbs2() {
        return mbs2;
    }

    public double getZ() {
        return z;
    }

    public int getSicherung() {
        return sicherung;
    }

    public double getValue() {
        return value;
    }

    public String getSkala() {
        return skala;
    }

    public double getMb() {
        return mb;
    }

    public double getZmax() {
        return zmax;
    }

    public String getMw() {
        return mw;
    }

    public String getCm() {
        return cm;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setMbs(int mbs) {
        this.mbs = mbs;
    }

    public void setMbs2(int mbs2) {
        this.mbs2 = mbs2;
    }

    public void setZ(double z) {
        this.z = z;
    }

    public void setSicherung(int sicherung) {
        this.sicherung = sicherung;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setSkala(String skala) {
        this.skala = skala;
    }

    public void setMb(double mb) {
        this.mb = mb;
    }

    public void setZmax(double zmax) {
        this.zmax = zmax;
    }

    public void setMw(String mw) {
        this.mw = mw;
    }

    public void setCm(String cm) {
        this.cm = cm;
    }

    /**
     * Leaves every field at its declared default.
     */
    public MultiMeterResultDto() {
    }

    /**
     * Arguments follow the field declaration order and are stored as given, so null strings
     * replace the empty defaults.
     */
    public MultiMeterResultDto(String mode, int mbs, int mbs2, double z, int sicherung, double value, String skala, double mb, double zmax, String mw, String cm) {
        this.mode = mode;
        this.mbs = mbs;
        this.mbs2 = mbs2;
        this.z = z;
        this.sicherung = sicherung;
        this.value = value;
        this.skala = skala;
        this.mb = mb;
        this.zmax = zmax;
        this.mw = mw;
        this.cm = cm;
    }
}
