/*
 * Central settings object for a group of microservices: it holds two secrets, fixed HTTPS base
 * URIs on localhost, and client objects for the services. Login and setup clients are built lazily
 * from their base URIs on the first getter call and reused afterwards; every other service getter
 * returns its field as it stands, which starts as null here. The data-service table is handed out
 * as the live Hashtable, so entries added by one caller are seen by every later caller of the same
 * instance. Nothing in the class changes the URI or secret fields after initialisation.
 */
package at.letto.service;

import at.letto.globalinterfaces.ImageService;
import at.letto.globalinterfaces.MatheService;
import at.letto.service.interfaces.DemoService;
import at.letto.service.interfaces.ExportService;
import at.letto.service.interfaces.LettoDataService;
import at.letto.service.interfaces.LoginService;
import at.letto.service.interfaces.MailService;
import at.letto.service.interfaces.PluginManagerService;
import at.letto.service.interfaces.PrintService;
import at.letto.service.interfaces.SetupService;
import at.letto.service.rest.RestLoginService;
import at.letto.service.rest.RestSetupService;

import java.util.Hashtable;

public class MicroServiceConfiguration {


    // ****************************************************************************************************************
    // generelle Konfiguration für alle Microservices
    // ***************************************************************************************************************

    private String jwtSecret =              "<JWT_SECRET>";
    /**
     * Returned unchanged by the secret getters; no code here reads or checks them.
     */
    private String serverSecret =           "<SERVER_SECRET>";

    /**
     * Core services sit on consecutive ports 9090 to 9099, each read through its own getter; the
     * login and setup URIs are also the ones used to build the REST clients below.
     */
    private String ltiServiceBaseUri =  "https://localhost:9090";
    private String imageServiceBaseUri =  "https://localhost:9091";
    private String matheServiceBaseUri =  "https://localhost:9092";
    private String demoServiceBaseUri = "https://localhost:9093";
    private String mailServiceBaseUri = "https://localhost:9094";
    private String loginServiceBaseUri = "https://localhost:9095";
    private String setupServiceBaseUri = "https://localhost:9096";
    private String licenseServiceBaseUri =  "https://localhost:9097";
    private String printServiceBaseUri =  "https://localhost:9098";
    private String exportServiceBaseUri =  "https://localhost:9099";

    /**
     * The plugin manager opens the 9100 range, the plugins follow from 9101 upward, and the data
     * service is set apart at 9200.
     */
    private String pluginManagerServiceBaseUri = "https://localhost:9100";

    private String pluginPlotServiceBaseUri = "https://localhost:9101";
    private String pluginSchaltungServiceBaseUri = "https://localhost:9102";
    private String pluginGraphServiceBaseUri = "https://localhost:9103";
    private String pluginSourccodeServiceBaseUri = "https://localhost:9104";
    private String pluginMultimeterServiceBaseUri = "https://localhost:9105";

    private String dataServiceBaseUri =  "https://localhost:9200";

    // programmspezifische Felder
    private MatheService matheService = null;
    /**
     * Apart from loginService and setupService, which their getters create on demand, no method
     * here assigns these fields, so their getters return null.
     */
    private DemoService demoService = null;
    private MailService mailService = null;
    private LoginService loginService = null;
    private ImageService imageService = null;
    private ImageService imageServicePlugin = null;
    private ImageService imageServicePhotos = null;
    private SetupService setupService = null;
    private PrintService printService = null;
    private ExportService exportService = null;
    private PluginManagerService pluginManagerService = null;
    /**
     * Keyed by an Integer whose meaning is set by callers; Hashtable synchronises each single call
     * and rejects null keys and values, so putting a null LettoDataService throws
     * NullPointerException.
     */
    private Hashtable<Integer, LettoDataService> dataService = new Hashtable<>();

    /**
     * Konstruktor der Services - die Parameter werden derzeit nicht verwendet
     */
    public MicroServiceConfiguration(String loginServiceBaseUri, String serverSecret) {

    }

    // Getter
    public ImageService getImageService() {
        return imageService;
    }
    public ImageService getImageServicePlugin() {
        return imageServicePlugin;
    }
    public ImageService getImageServicePhotos() {
        return imageServicePhotos;
    }
    public MatheService getMatheService() {
        return matheService;
    }
    public DemoService getDemoService() { return demoService; }
    public MailService getMailService() { return mailService; }
    public LoginService getLoginService() {
        // The first call builds a RestLoginService from the configured login URI and stores it;
        // later calls return that same object.
        if (loginService == null) {
            loginService = new RestLoginService(getLoginServiceBaseUri());
        }
        return loginService;
    }
    /**
     * Same lazy pattern as getLoginService, using the setup base URI on port 9096.
     */
    public SetupService getSetupService() { if (setupService == null) setupService = new RestSetupService(getSetupServiceBaseUri()); return setupService; }
    public PrintService getPrintService() { return printService; }
    public ExportService getExportService() { return exportService; }
    public PluginManagerService getPluginManagerService() { return pluginManagerService; }
    public String getJwtSecret() {
        return jwtSecret;
    }
    public String getServerSecret() {
        return serverSecret;
    }
    public String getLtiServiceBaseUri() {
        return ltiServiceBaseUri;
    }
    public String getImageServiceBaseUri() {
        return imageServiceBaseUri;
    }
    public String getMatheServiceBaseUri() {
        return matheServiceBaseUri;
    }
    public String getDemoServiceBaseUri() { return demoServiceBaseUri; }
    public String getMailServiceBaseUri() { return mailServiceBaseUri; }
    public String getLoginServiceBaseUri() { return loginServiceBaseUri; }
    public String getSetupServiceBaseUri() { return setupServiceBaseUri; }
    public String getLicenseServiceBaseUri() { return licenseServiceBaseUri; }
    public String getPrintServiceBaseUri() { return printServiceBaseUri; }
    public String getExportServiceBaseUri() { return exportServiceBaseUri; }
    public String getPluginManagerServiceBaseUri() {return pluginManagerServiceBaseUri; }
    public String getPluginPlotServiceBaseUri() {return pluginPlotServiceBaseUri; }
    public String getPluginSchaltungServiceBaseUri() {return pluginSchaltungServiceBaseUri; }
    public String getPluginGraphServiceBaseUri() {return pluginGraphServiceBaseUri; }
    public String getPluginSourccodeServiceBaseUri() {return pluginSourccodeServiceBaseUri; }
    public String getPluginMultimeterServiceBaseUri() {return pluginMultimeterServiceBaseUri; }
    public String getDataServiceBaseUri() {return dataServiceBaseUri; }
    /**
     * Returns the table itself, not a copy, so callers register and look up data-service clients
     * through it.
     */
    public Hashtable<Integer, LettoDataService> getDataService() { return dataService; }
}
