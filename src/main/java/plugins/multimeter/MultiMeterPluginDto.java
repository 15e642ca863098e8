/*
 * Holds the settings and values of one multimeter plugin occurrence as plain bean properties.
 * Every field starts at a fixed default and changes only through its setter. The class computes
 * nothing itself, and the constructor passes params, plugin, question, image service and number on
 * to the base class.
 */
package plugins.multimeter;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.LettoQuestion;

import plugins.AbstractPluginDTO;
import plugins.QuestionPlugin;

public class MultiMeterPluginDto extends AbstractPluginDTO {
    /**
     * Breite der Bilder in Prozent der max. Breite
     */
    private int     imageWidthProzent=100;
    /**
     * String settings default to fixed upper-case words; the setters store any string, null
     * included, without checking it.
     */
    private String  inputmode  = "IMAGE";
    private String  cursor     = "OFF";
    private String  messgeraet = "UNIGOR";
    private String  connectionmode  = "U";
    private String  mode       = "PLUS";
    private int     mbs        = 0;
    private int     mbs2       = 0;
    private double  z          = 0;

    /**
     * Both image references start as empty strings, not null.
     */
    private String  frontImage = "";
    private String  backImage  = "";

    /**
     * All eight measured values start at 0 and keep that until a setter is called, so an unset
     * value cannot be told apart from a real zero.
     */
    private double  valueDC    = 0;
    private double  valueAC    = 0;
    private double  valueACDC  = 0;
    private double  valueP     = 0;
    private double  valueQ     = 0;
    private double  valueS     = 0;
    private double  valueU     = 0;
    private double  valueI     = 0;

    /**
     * Stays false unless setDebug(true) is called.
     */
    private boolean debug      = false;

    /**
     * The base class receives every argument; this constructor fills no field here from params, so
     * all fields keep their defaults.
     */
    public MultiMeterPluginDto(String params, QuestionPlugin pi, LettoQuestion q, ImageService imageService, int nr) {
        super(params, pi, q, imageService, nr);
    }

    public int getImageWidthProzent() {
        return imageWidthProzent;
    }

    public String getInputmode() {
        return inputmode;
    }

    public String getCursor() {
        return cursor;
    }

    public String getMessgeraet() {
        return messgeraet;
    }

    public String getConnectionmode() {
        return connectionmode;
    }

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

    public String getFrontImage() {
        return frontImage;
    }

    public String getBackImage() {
        return backImage;
    }

    public double getValueDC() {
        return valueDC;
    }

    public double getValueAC() {
        return valueAC;
    }

    public double getValueACDC() {
        return valueACDC;
    }

    public double getValueP() {
        return valueP;
    }

    public double getValueQ() {
        return valueQ;
    }

    public double getValueS() {
        return valueS;
    }

    public double getValueU() {
        return valueU;
    }

    public double getValueI() {
        return valueI;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * No range check is made: values outside 0 to 100 are stored as given.
     */
    public void setImageWidthProzent(int imageWidthProzent) {
        this.imageWidthProzent = imageWidthProzent;
    }

    public void setInputmode(String inputmode) {
        this.inputmode = inputmode;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setMessgeraet(String messgeraet) {
        this.messgeraet = messgeraet;
    }

    public void setConnectionmode(String connectionmode) {
        this.connectionmode = connectionmode;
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

    /**
     * Any double is stored, NaN and infinity included.
     */
    public void setZ(double z) {
        this.z = z;
    }

    public void setFrontImage(String frontImage) {
        this.frontImage = frontImage;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setValueDC(double valueDC) {
        this.valueDC = valueDC;
    }

    public void setValueAC(double valueAC) {
        this.valueAC = valueAC;
    }

    public void setValueACDC(double valueACDC) {
        this.valueACDC = valueACDC;
    }

    public void setValueP(double valueP) {
        this.valueP = valueP;
    }

    public void setValueQ(double valueQ) {
        this.valueQ = valueQ;
    }

    public void setValueS(double valueS) {
        this.valueS = valueS;
    }

    public void setValueU(double valueU) {
        this.valueU = valueU;
    }

    public void setValueI(double valueI) {
        this.valueI = valueI;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }


}
