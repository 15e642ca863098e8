package at.letto.lti.service;

import at.letto.ServerConfiguration;
import at.letto.dto.RestDTO;
import at.letto.dto.RestStatus;
import at.letto.dto.StringRestDTO;
import at.letto.lti.dto.LTIKeyListRestDTO;
import at.letto.lti.dto.LTILettoPublicRestDTO;
import at.letto.lti.dto.LTIPlatformListRestDTO;
import at.letto.lti.dto.LTIPlatformRestDTO;
import at.letto.lti.dto.LTIRestkeyRestDTO;
import at.letto.lti.dto.LTIRsaKeyRestDTO;
import at.letto.lti.dto.LTIconnectionDTO;
import at.letto.lti.dto.LTIplatformDTO;
import at.letto.lti.dto.LtiRsaKeyDTO;
import at.letto.service.rest.RestClient;
import at.letto.tools.ENCRYPT;
import at.letto.tools.JSON;

import java.io.File;
import java.security.KeyPair;
import java.util.Date;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.Entity;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import letto.Log;
import letto.Mailsystem;

/**
 * Diese Klasse bietet die Schnittstelle zu den wichtigsten Funktionen der LTI-API
 */
public class LTIservice {

    /**
     * The restKey is placed in every request DTO that this class sends.
     */
    private String restKey;
    private int port;
    /**
     * The selected platform and key are kept only in this instance. None of the methods here send
     * them to the API.
     */
    private LTIplatformDTO selectedPlattform;
    private LtiRsaKeyDTO   selectedRSA;

    public void setSelectedPlattform(LTIplatformDTO selectedPlattform) {
        setSelectedPlattform(selectedPlattform, false);
    }
    public void setSelectedPlattform(LTIplatformDTO selectedPlattform, boolean force) {
        // With force false, a null argument is ignored and the current selection stays. Only force
        // true can clear the selection.
        if (selectedPlattform != null || force) {
            this.selectedPlattform = selectedPlattform;
        }
    }
    public void setSelectedRSA(LtiRsaKeyDTO selectedRSA) {
        setSelectedRSA(selectedRSA, false);
    }
    public void setSelectedRSA(LtiRsaKeyDTO selectedRSA, boolean force) {
        // As with the platform, a null key replaces the selection only when force is true.
        if (selectedRSA != null || force) {
            this.selectedRSA = selectedRSA;
        }
    }

    public LTIservice(String restKey, int port)  {
        this.restKey=restKey;
        this.port=port;
    }


    /**
     * Every request goes to localhost over HTTP on the configured port. The base ends with "/"
     * because endpoint names are appended directly, for example port 8080 with "ping" gives a path
     * of /letto/ping.
     */
    private String ltiUrl() {
        return "http://localhost:"+port+"/letto/";
    }

    /**
     * Mit einem Ping-Aufruf, wird geprüft, ob die LTI-API online ist
     * @return  true:   alles erledigt
     *          false:  Fehler bei der Verarbeitung
     */
    public boolean ping() {
        try {
            RestDTO dto = new RestDTO(restKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"ping";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                RestDTO ret = response.readEntity(RestDTO.class);
                client.close();
                // A reply whose status object is missing throws inside this try and is reported as
                // false, the same as a non-OK status.
                if (!ret.getReststatus().getReststatus().equals(RestStatus.OK)) return false;
                return true;
            } catch (Exception e) {
                client.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dient dazu, den RestKey der LTI-API zu ändert
     * @param newRestKey    Neuer Restkey
     * @return              Das gewählte Passwort oder null falls das Passwort nicht gesetzt werden konnte
     */
    public String setRestKey(String newRestKey) {
        try {
            // The current key authorises the change, and the new key is carried alongside it in
            // the same request.
            LTIRestkeyRestDTO dto = new LTIRestkeyRestDTO(restKey, newRestKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"setrestkey";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                LTIRestkeyRestDTO ret = response.readEntity(LTIRestkeyRestDTO.class);
                client.close();
                // The key reported by the server is returned, not the argument, and this instance
                // sends it in later requests.
                if (ret.getReststatus().getReststatus() != RestStatus.OK) return null;
                restKey = ret.getNewRestkey();
                return restKey;
            } catch (Exception e) {
                client.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Dient dazu, die URL des LeTTo-Servers in der LTI-API anzugeben
     * @param lettourl  LTI-URL des LeTTo-Servers
     * @return          LTI-URL des LeTTo-Servers oder null bei einem Fehler
     */
    public String setLettoServerLTIurl(String lettourl) {
        try {
            // The URL is sent as the string payload, and the value stored by the server is read
            // back from the reply.
            StringRestDTO dto = new StringRestDTO(restKey, lettourl);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"setlettoserver";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                StringRestDTO ret = response.readEntity(StringRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return null;
                return ret.getData();
            } catch (Exception e) {
                client.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mit dieser Funktion, kann von der LTI-API die LTI-URL des LeTTo-Servers geliefert werden
     * @return  LTI-URL des LeTTo-Servers oder null bei einem Fehler
     */
    public String getLettoServerLTIurl() {
        try {
            RestDTO dto = new RestDTO(restKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"getlettoserver";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                StringRestDTO ret = response.readEntity(StringRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return null;
                return ret.getData();
            } catch (Exception e) {
                client.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mit dieser Funktion kann der Public-Key des LeTTo-Servers an die LTI-API übermittelt werden
     * @param publicKey Public-Key als Base64
     * @return Public-key als Base64, kann evt. gleich einem übergebenen Parameter sein
     */
    public String setLettoPublicKey(String publicKey) {
        try {
            LTILettoPublicRestDTO dto = new LTILettoPublicRestDTO(restKey, publicKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"setlettopublic";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try{
                LTILettoPublicRestDTO ret = response.readEntity(LTILettoPublicRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus() != RestStatus.OK) return null;
                // The returned value comes from the server's reply and may differ from the
                // argument.
                return ret.getLettoPublicKey();
            } catch (Exception e){
                client.close();
                return null;
            }
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Diese Funktion dient zum Parsen der Daten, die für die LTI-Verbindung von einem LTI-Client an LeTTo übermittelt werden.
     * Der Rückgabewert ist null falls kein gültiges DTO übermittelt wurde.
     * @param token             Base64url-kodierter, mit RSA verschlüsselter symmetrischer Schlüssel
     * @param data              Base64url-kodierte, symmetrisch verschlüsselte Verbindungsdaten als JSON
     * @param privateKey        PrivateKey, mit dem der symmetrische Schlüssel aus dem Token entschlüsselt wird
     * @return                  LTIconnectionDTO mit den extrahierten Daten oder null falls kein gültiges DTO interpretiert werden konnte
     */
    public LTIconnectionDTO parseLTItoken(String token, String data, String privateKey) {
        try {
            // Token and data arrive Base64url-encoded and must be converted to standard Base64
            // before decryption. The RSA step comes first because the symmetric passphrase it
            // recovers is the key needed to decrypt the data.
            token = ENCRYPT.base64URLtoBase64(token);
            data  = ENCRYPT.base64URLtoBase64(data);
            String passphrase = ENCRYPT.decryptTextRSAprivate(token, privateKey);
            String json = ENCRYPT.dec(data,passphrase);
            return JSON.jsonToObj(json,LTIconnectionDTO.class);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns all RSA key pairs held by the LTI API, or null on any failure or non-OK status.
     */
    public List<LtiRsaKeyDTO> getRSAkeys() {
        try {
            RestDTO dto = new RestDTO(restKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"getrsakeys";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try{
                LTIKeyListRestDTO ret = response.readEntity(LTIKeyListRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus() != RestStatus.OK) return null;
                return ret.getLtiRsaKeys();
            } catch (Exception e){
                client.close();
                return null;
            }
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Generiert ein neues RSA-Schlüsselpaar und speichert es für LTI zur Verfügung
     * @return RSA-Schlüsselpaar  oder null bei einem Fehler
     */
    public LtiRsaKeyDTO generateNewLTIOwnRSAkey() {
        try {
            // Failures in key generation and in storing the pair both return null.
            return setLTIOwnRSAkey(ENCRYPT.generateRSAkeypair());
        } catch ( Exception e) {
            return null;
        }
    }

    /**
     * Dient dazu ein Schlüsselpaar für LTI zur Verfügung zu stellen
     * @param keyPair   Schlüsselpaar
     * @return          Schlüsselpaar oder null bei einem Fehler
     */
    public LtiRsaKeyDTO setLTIOwnRSAkey(KeyPair keyPair) {
        // This overload has no try block, so an exception from extracting the Base64 keys reaches
        // the caller. Only generateNewLTIOwnRSAkey catches it.
        return setLTIOwnRSAkey(ENCRYPT.privateKeyBase64FromRSAkeypair(keyPair),ENCRYPT.publicKeyBase64FromRSAkeypair(keyPair));
    }

    /**
     * Dient dazu, das eigene Schlüsselpaar für LTI zur Verfügung zu stellen
     * @param privateKey    privater Schlüssel
     * @param publicKey     öffentlicher Schlüssel
     * @return              Schlüsselpaar oder null bei einem Fehler
     */
    public LtiRsaKeyDTO setLTIOwnRSAkey(String privateKey, String publicKey) {
        // The own key pair is always stored under kid "OWNKEY" with the tool flag set, so repeated
        // calls address the same entry on the server.
        return setRSAkey("OWNKEY",true, privateKey,publicKey);
    }

    /**
     * Diese Funktion dient dazu ein RSA-Schlüsselpaar unter einer KID zur Verfügung zu stellen.
     * @param kid           KID des Schlüsselpaares
     * @param tool          Kennzeichen, ob es sich um einen Tool-Schlüssel handelt
     * @param privateKey	Private RSA Schlüsseldaten in Base64
     * @param publicKey	    Public RSA Schlüsseldaten in Base64
     * @return              Schlüsselpaar oder null bei einem Fehler
     */
    public LtiRsaKeyDTO setRSAkey(String kid, boolean tool, String privateKey, String publicKey) {
        try {
            LTIRsaKeyRestDTO dto = new LTIRsaKeyRestDTO(restKey, kid, tool, privateKey, publicKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"setrsakey";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try{
                LTIRsaKeyRestDTO ret = response.readEntity(LTIRsaKeyRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus() != RestStatus.OK) return null;
                return ret.getLtiRsaKey();
            } catch (Exception e){
                client.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mit dieser Funktion kann ein RSA-Schlüsselpaar vom LTI-Server gelöscht werden.
     * @param dto   zu löschendes Schlüsselpaar
     * @return      true=erledigt oder false=bei einem Fehler
     */
    public boolean removeRSAkey(LtiRsaKeyDTO dto) {
        try {
            // The complete key data is sent, not just the kid. A null dto throws here and results
            // in false.
            LTIRsaKeyRestDTO request = new LTIRsaKeyRestDTO(restKey, dto.getKid(), dto.isTool(), dto.getPrivateKey(), dto.getPublicKey());
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"removersakey";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(request, MediaType.APPLICATION_JSON));
            try{
                RestDTO ret = response.readEntity(RestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return false;
                return true;
            } catch (Exception e){
                client.close();
                return false;
            }
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Liefert alle im LTI eingetragenen Plattformen
     * @return Liste aller im LTI eingetragenen Plattformen oder null bei einem Fehler
     */
    public List<LTIplatformDTO> getPlatforms() {
        try {
            RestDTO dto = new RestDTO(restKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"getplatforms";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try{
                LTIPlatformListRestDTO ret = response.readEntity(LTIPlatformListRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus() != RestStatus.OK) return null;
                return ret.getPlatforms();
            } catch (Exception e){
                client.close();
                return null;
            }
        } catch (Exception e){
            return null;
        }
    }

    /**
     * Trägt die Plattform in LTI ein bzw. überschreibt die Daten der Platform falls sie schon existiert
     * @param dto Daten für die Plattform
     * @return    Plattform oder null bei einem Fehler
     */
    public LTIplatformDTO setPlatform(LTIplatformDTO dto) {
        try {
            LTIPlatformRestDTO request = new LTIPlatformRestDTO(restKey, dto);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"setplatform";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(request, MediaType.APPLICATION_JSON));
            try {
                LTIPlatformRestDTO ret = response.readEntity(LTIPlatformRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return null;
                // The passed dto is returned, not the server's reply. The reply is read only to
                // check its status.
                return dto;
            } catch (Exception e) {
                client.close();
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Löscht eine LTI-Platform aus der LTI-API
     * @return  true=Platform gelöscht, false=Fehler bei der Ausführung
     */
    public boolean removePlatform(LTIplatformDTO dto) {
        try {
            // The request type is the same as for setplatform. Only the endpoint differs.
            LTIPlatformRestDTO request = new LTIPlatformRestDTO(restKey, dto);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"removeplatform";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(request, MediaType.APPLICATION_JSON));
            try {
                RestDTO ret = response.readEntity(RestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return false;
                return true;
            } catch (Exception e) {
                client.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Mit dieser Funktion kann ein Terminal Befehl an das Betriebssystem gesendet werden
     * und der von Betriebssystem zurückgelieferte String als Result zurückgegben werden.
     * @param command   Betriebssystembefehl
     * @return          vom Betriebssystem zurückgelieferter String
     *                  oder null bei einem Fehler
     */
    public String callCommand(String command) {
        try {
            StringRestDTO dto = new StringRestDTO(restKey, command);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"callcommand";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try{
                StringRestDTO ret = response.readEntity(StringRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus() != RestStatus.OK) return null;
                return ret.getData();
            } catch (Exception e){
                client.close();
                return null;
            }
        } catch (Exception e){
            return null;
        }
    }

    /**
     * This field is static and public, so the restart window is shared by every LTIservice
     * instance in the JVM and can be reset from outside.
     */
    public static long lastrestart = 0;

    /**
     * Erzwingt einen Neustart der Mysql-Datenbank.
     * Innerhalb von 2 Minuten nach dem letzten Neustart oder während einer laufenden SQL-Sicherung
     * wird kein Neustart durchgeführt.
     * @return  Meldungen zum Neustart
     */
    public String restartDatabase() {
        long t = System.currentTimeMillis();
        // The 120000 ms window is 2 minutes. A call at lastrestart + 119999 is refused and a call
        // at lastrestart + 120000 proceeds. Since lastrestart starts at 0, the first call after
        // startup always passes this check.
        if (t < lastrestart + 120000) return "kein Neustart da der letzte Neustart innerhalb der letzten 2 Minuten erfolgte!";
        // The timestamp is stored before the backup marker is checked. A call refused because a
        // backup is running therefore still opens a new 2-minute window, and the next attempt must
        // wait for it.
        lastrestart = t;
        // Only the existence of this marker file counts as a running SQL backup. Its content and
        // age are not examined.
        File f = new File("/sicherung/sqlsicherungaktiv");
        if (f.exists()) {
            // The date is concatenated without a separator here, unlike the restart message below.
            String result = new Date() + "kein Neustart der Datenbank, da der SQL-Server gerade sichert!";
            System.out.println(result);
            return result;
        }
        String result = new Date() + " : Datenbank wird neu gestartet!\n";
        System.out.print(result);
        String command = "/bin/bash /opt/letto/restartdatabase.sh";
        // callCommand returns null on any failure. The null then appears as the text "null" in the
        // console output, the log entry, the mail and the returned message.
        String res = callCommand(command);
        System.out.println(res);
        Log.lettoDatabaseLog("Datenbank wird neu gestartet! " + res);
        // The server info appears both in the mail subject and at the start of the mail body.
        String mail = ServerConfiguration.service.getServerInfo() + " : " + result + res;
        Mailsystem.sendMailToLeTTo(
                "Lettoserver restart Database " + ServerConfiguration.service.getServerInfo(),
                mail);
        return result + res;
    }

    /**
     * Erzwingt einen Neustart von Letto
     * Führt in command den Befehl /opt/letto/restart.sh aus
     * @return  Meldungen der Bootsrap-Operationen
     */
    public String restartLetto() {
        return restartLetto("/opt/letto/restart.sh");
    }

    /**
     * Erzwingt einen Neustart von Letto und führt hierfür das angegebene Skript mit /bin/bash aus
     *
     * @param script    auszuführendes bash-skript
     * @return          Meldungen der Bootsrap-Operationen
     */
    public String restartLetto(String script) {
        // Log entry and mail are sent before the script runs, so they go out even when the command
        // fails.
        Log.lettoStartstopLog("Letto wird neu gestartet!");
        String mail = "LeTTo-Neustart : " + ServerConfiguration.service.getServerInfo();
        Mailsystem.sendMailToLeTTo(mail, new Date() + " : " + mail);
        // The script path is appended after "/bin/bash ". The result is null if the command call
        // fails.
        return callCommand("/bin/bash " + script);
    }

    /**
     * Startet den LeTTo-Updateprozess und führt das Skript /opt/letto/update.sh aus
     * @param parameter Parameter für das Updateskript
     * @return Ausgaben des Updateskriptes
     */
    public String updateLetto(String parameter) {
        // The parameter is appended after a space, so a null parameter becomes the literal text
        // "null".
        return callCommand("/bin/bash /opt/letto/update.sh " + parameter);
    }

    /**
     * Aktiviert den LeTTo-Watchdog
     * Wir der Watchdog aktiviert ist, will er regelmäßig (ALLE timeSeconds Sekunden)
     * eine URL-Check durchführen.
     * @param timeSeconds   Zeitdifferenz zwischen den Checks in Sekunden
     * @param checkurl      zu prüfende Adresse
     * @return              true=Watchdog gestartet, false=Misserfolg bei Hochlaufen des Watchdogs
     */
    public boolean activateLettoWatchdog(int timeSeconds, String checkurl) {
        try {
            // The payload has the form seconds, colon, URL. For example, timeSeconds 60 gives
            // "60:" followed by the check URL.
            StringRestDTO dto = new StringRestDTO(restKey, timeSeconds+":"+checkurl);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"activatewatchdog";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                StringRestDTO ret = response.readEntity(StringRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return false;
                return true;
            } catch (Exception e) {
                client.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Abfrage, ob der LeTTo-Watchdog aktiviert ist
     * @return  true=aktiv, false=nicht aktiv
     */
    public boolean isLettoWatchdogActive() {
        try {
            // This endpoint receives an empty string as payload; only the rest key matters.
            StringRestDTO dto = new StringRestDTO(restKey, "");
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"iswatchdogactive";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                StringRestDTO ret = response.readEntity(StringRestDTO.class);
                client.close();
                // True means only that the request returned status OK. The data field of the reply
                // is not evaluated.
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return false;
                return true;
            } catch (Exception e) {
                client.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deaktiviert den LeTTo-Watchdog
     * @return  true=Watchgog deaktiviert, false=Fehler bei Watchdog-Operation
     */
    public boolean deactivateLettoWatchdog() {
        try {
            RestDTO dto = new RestDTO(restKey);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"deactivatewatchdog";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                RestDTO ret = response.readEntity(RestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return false;
                return true;
            } catch (Exception e) {
                client.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Führt einen sofortigen (nicht zeitgesteuerten) Test des Watchdogs durch
     * @return  true=WatchdogTest aktiviert, false=Fehler bei Watchdog-Operation
     */
    public boolean testLettoWatchdog(String checkurl) {
        try {
            // This uses the same payload format as activation, with the interval fixed at 0 to
            // request a single immediate check.
            StringRestDTO dto = new StringRestDTO(restKey, "0:"+checkurl);
            Client client = RestClient.getRestClient();
            String url = ltiUrl()+"testwatchdog";
            Response response = client.target(url)
                    .request(MediaType.APPLICATION_JSON)
                    .post(Entity.entity(dto, MediaType.APPLICATION_JSON));
            try {
                StringRestDTO ret = response.readEntity(StringRestDTO.class);
                client.close();
                if (ret.getReststatus().getReststatus()!= RestStatus.OK) return false;
                return true;
            } catch (Exception e) {
                client.close();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Liefert den aktuellen RestKey
     * @return  RestKey des Servers
     */
    public String getRestKey() {
        return restKey;
    }

    /**
     * Liefert den Port der LTI-API
     * @return  Port der LTI-API
     */
    public int getPort() {
        return port;
    }
    public LTIplatformDTO getSelectedPlattform() {
        return this.selectedPlattform;
    }
    public LtiRsaKeyDTO getSelectedRSA() {
        return this.selectedRSA;
    }
}
