/*
 * JSF view-scoped bean that lets an administrator load a teacher by name, edit the teacher's
 * classes and their subjects, and save both back through ConfigImportService. init only proceeds
 * for admins and fills the lookup data: the global and school subject maps, the department list
 * and the class names for the current school year and first department. The autocomplete methods
 * read and extend these maps and lists, and checkFreeKlassen keeps a blank trailing class row
 * after every load, edit and save. saveLehrer stores the collected subjects first and then the
 * teacher, and it can stop halfway to show a confirmation dialog.
 */
package letto.login;

import at.letto.config.ConfigImportRepository;
import at.letto.config.dto.AbteilungDto;
import at.letto.config.dto.GegenstandImportDto;
import at.letto.config.dto.KlasseMitGegenstaenden;
import at.letto.config.dto.LehrerImportSingleDto;
import at.letto.config.service.ConfigImportService;
import at.letto.config.service.LehrerImport;
import at.letto.dto.MsgType;
import at.letto.dto.ObjAndMsg;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.components.Msg;

import org.primefaces.PrimeFaces;

@Named("userimport")
@ViewScoped
public class UserImport implements Serializable {

    /**
     * The serialization id is fixed, and the bean is Serializable because it lives in the view
     * scope.
     */
    private static final long serialVersionUID = -1;

    @PersistenceContext
    private EntityManager em;
    @Resource
    private javax.transaction.UserTransaction utx;

    @Inject private Login login;

    /**
     * Created in init once the admin check passes; saveLehrer builds its own service instances
     * instead of using this one.
     */
    private ConfigImportService configImportService;
    private ConfigImportRepository configImportRepository;

    /**
     * Every known subject keyed by Kuerzel; when two subjects share a Kuerzel, the one the
     * repository returned first is kept.
     */
    private Map<String, GegenstandImportDto> gegenstaende;
    /**
     * Subjects of the logged-in school, keyed by Kuerzel; completeGegenstand searches only this
     * map.
     */
    private Map<String, GegenstandImportDto> gegenstaendeSchule;
    /**
     * Subjects created in this view through addNewGegenstand with add=true; it is emptied after a
     * load and after a successful save.
     */
    private List<GegenstandImportDto> neueGegenstaende = new Vector<>(); // nur Daten

    /**
     * Class names offered by completeKlasse; addNewKlasse appends to it.
     */
    private List<String> klassen;

    private List<AbteilungDto> abteilungsList;
    private AbteilungDto selAbteilung = null;
    private int idSchule;
    private int idSchuljahr;

    private LehrerImportSingleDto lehrer = new LehrerImportSingleDto();

    /**
     * Warning text from the last import attempt, shown next to the force dialog.
     */
    private String msg="";

    @PostConstruct
    public void init() {
        // Non-admins leave here before anything is loaded, so the services, maps and lists stay
        // null for them.
        if (!login.checkAdmin()) return;
        configImportService = new ConfigImportService(em,utx);
        configImportRepository = new ConfigImportRepository(em,utx);
        // The school year is the one the repository finds for today's date.
        idSchuljahr = configImportRepository.findIdSchuljahr(new Date());
        idSchule = login.getIdSchule();
        // The merge function keeps the first DTO for a duplicate Kuerzel; without it
        // Collectors.toMap would throw IllegalStateException on duplicates.
        gegenstaende = configImportRepository.findGegenstaendeAllDto().stream()
                .collect(Collectors.toMap(GegenstandImportDto::getKuerzel,g->g,(g1,g2) -> g1));
        gegenstaendeSchule = configImportRepository.findGegenstaendeSchuleDto(login.getIdSchule()).stream()
                .collect(Collectors.toMap(GegenstandImportDto::getKuerzel,g->g,(g1,g2) -> g1));
        abteilungsList = configImportRepository.findAbteilungenDtoSchule(idSchule);
        // With no departments, a fresh AbteilungDto stands in, so the getKurzBezeichnung calls
        // below and in saveLehrer still have an object to work on.
        selAbteilung = abteilungsList.size()>0?abteilungsList.get(0):new AbteilungDto();
        klassen = configImportRepository.findKlassenNames(idSchuljahr,idSchule,selAbteilung.getKurzBezeichnung());
        lehrer = new LehrerImportSingleDto();
        checkFreeKlassen();
    }

    /**
     * Looks up the teacher by the name currently typed into lehrer. When nothing is found, the
     * edited object is kept as it is.
     */
    public void loadLehrer() {
        LehrerImport imp = new LehrerImport(em,utx);
        LehrerImportSingleDto found = imp.loadLehrer(lehrer.getName(), idSchule, idSchuljahr);
        if (found!=null) lehrer = found;
        neueGegenstaende = new Vector<>();
        checkFreeKlassen();
    }

    public void saveLehrer() {
        saveLehrer(false);
    }
    /**
     * force is handed to importLehrerSingle. The no-arg overload passes false, so a WARNING result
     * leads to the confirmation dialog instead of a forced import.
     */
    public void saveLehrer(boolean force) {
        ObjAndMsg<?> ret;

        // Gegenstände speichern
        ConfigImportService service = new ConfigImportService(em,utx);
        // Collects the subjects of all classes into one list; distinct removes duplicates by
        // equals, so a subject used in two classes is saved once.
        List<GegenstandImportDto> gegenstaendsList = lehrer.getKlassen().stream().map(k -> k.getGegenstaende())
                .flatMap(Collection::stream)
                .distinct()
                .collect(Collectors.toList());
        // Subjects are saved before the teacher, and a failure here returns before the teacher
        // import is attempted.
        ret = service.saveGegenstaende(gegenstaendsList);
        if (!ret.isOk()) {
            Msg.err("Fehler beim Speichern der Gegensände:", ret.msg.getMeldung());
            return;
        }

        // Lehrer mit letto-Format speichern
        String save = lehrer.loadKlassenInfo();
        ConfigImportService confService = new ConfigImportService(em,utx);
        ret = confService.importLehrerSingle(save,idSchule, idSchuljahr,selAbteilung.getKurzBezeichnung(),force);
        // A WARNING is checked before isOk, so it takes precedence. The message is kept in msg,
        // the force dialog is opened, the form is refreshed, and the bean state stays untouched
        // for a second attempt.
        if (ret.msg.getMsgType().equals(MsgType.WARNING)) {
            msg = ret.msg.getMeldung();
            PrimeFaces.current().executeScript("PF('deleteLkForceDial').show();");
            PrimeFaces.current().ajax().update("@form");
            return;
        }
        if (!ret.isOk()) {
            Msg.err("Fehler beim Speichern der Gegenstände:", ret.msg.getMeldung());
            return;
        }

        Msg.info("Lehrer " + lehrer.getName() +" wurde erfogreich aktualisiert!","");
        // After success the form starts over with an empty teacher, no new subjects and one blank
        // class row.
        lehrer = new LehrerImportSingleDto();
        neueGegenstaende = new Vector<>();
        checkFreeKlassen();
    }

    // <editor-fold desc="Klassenmanagement">

    public void changeGegenstand() {
        checkFreeKlassen();
    }

    /**
     * Removes every class row whose name is empty and which has no subjects, then appends one new
     * row. For example, rows [5A with M, blank, blank] become [5A with M, new row], so the form
     * always ends with an input row. lehrer must not be null here.
     */
    public void checkFreeKlassen() {
        Iterator<KlasseMitGegenstaenden>  i = lehrer.getKlassen().iterator();
        while(i.hasNext()) {
            KlasseMitGegenstaenden k = i.next();
            if (k.getName().isEmpty() && k.getGegenstaende().size()==0) i.remove();
            }
        lehrer.getKlassen().add(new KlasseMitGegenstaenden());
    }

    /**
     * Case-insensitive substring match against klassen: query "5a" on ["5AHEL","4BHEL"] gives
     * ["5AHEL"]. When nothing matches, the uppercased query is the only suggestion, so "7x" gives
     * ["7X"] and a new class name can be entered.
     */
    public List<String> completeKlasse(String query) {
        List<String> filtered = new ArrayList<String>();
        for (String key : klassen) {
            if (key.toLowerCase().contains(query.toLowerCase())) filtered.add(key);
        }
        if (filtered.size()==0) filtered.add(query.toUpperCase());
        return filtered;
    }
    // </editor-fold>

    // <editor-fold desc="Gegenstandsmanagement">

    public List<GegenstandImportDto> completeGegenstand(String query) {
        // Cuts everything from the first comma or semicolon, trims, removes all spaces and
        // uppercases. For example "am, Mathematik" becomes "AM".
        query = query.replaceAll("[,;].*","").trim().replaceAll(" ","");
        query=query.toUpperCase();
        List<GegenstandImportDto> filtered = new ArrayList<GegenstandImportDto>();
        final String finalQuery=query;
        // Keys are sorted so the suggestions come in alphabetical order, and each Kuerzel is
        // matched by prefix.
        gegenstaendeSchule.keySet().stream().sorted().forEach(key -> {
                    GegenstandImportDto g = gegenstaendeSchule.get(key);
                    if (g.getKuerzel().toUpperCase().startsWith(finalQuery)) filtered.add(g);
            });
        // With no prefix match, one candidate is produced without registering it (add=false); it
        // is the global subject if the Kuerzel is known, otherwise a fresh DTO.
        if (filtered.size()==0) filtered.add(addNewGegenstand(query,false));
            return filtered;
    }

    /**
     * Builds a DTO with the uppercased abbreviation as Kuerzel and the raw text as name. The
     * global map is looked up with abk as given, and a match is copied into the school map and
     * returned in place of the new DTO. With add=true and no match under the uppercased key, the
     * new DTO goes into both maps and into neueGegenstaende.
     */
    public GegenstandImportDto addNewGegenstand(String abk, boolean add) {
        GegenstandImportDto g = new GegenstandImportDto();
        g.setKuerzel(abk.toUpperCase());
        g.setName(abk);
        g.setId(22);
        if (gegenstaende.containsKey(abk)) {
            g = gegenstaende.get(abk);
            gegenstaendeSchule.put(abk,g);
        } else if (add && !gegenstaende.containsKey(g.getKuerzel())) {
            gegenstaende.put(g.getKuerzel(),g);
            gegenstaendeSchule.put(g.getKuerzel(),g);
            neueGegenstaende.add(g);
        }
        return g;
    }

    /**
     * Uppercases the name and appends it to klassen only if it is not already there, so
     * completeKlasse offers it from then on. The add argument does not change the result.
     */
    public String addNewKlasse(String abk, boolean add) {
        String k = abk.toUpperCase();
        if (!klassen.contains(k)) klassen.add(k);
        return k;
    }

    /**
     * Removes the key only from the global map; gegenstaendeSchule and neueGegenstaende keep their
     * entries.
     */
    public void removeGegenstand(String abk) {
        gegenstaende.remove(abk);
    }

    // </editor-fold>


    // <editor-fold desc="GETTER/SETTER">

    public EntityManager getEm() {
        return em;
    }

    public UserTransaction getUtx() {
        return utx;
    }

    public Login getLogin() {
        return login;
    }

    public ConfigImportService getConfigImportService() {
        return configImportService;
    }

    public ConfigImportRepository getConfigImportRepository() {
        return configImportRepository;
    }

    public Map<String, GegenstandImportDto> getGegenstaende() {
        return gegenstaende;
    }

    public Map<String, GegenstandImportDto> getGegenstaendeSchule() {
        return gegenstaendeSchule;
    }

    public List<GegenstandImportDto> getNeueGegenstaende() {
        return neueGegenstaende;
    }

    public List<String> getKlassen() {
        return klassen;
    }

    public List<AbteilungDto> getAbteilungsList() {
        return abteilungsList;
    }

    public AbteilungDto getSelAbteilung() {
        return selAbteilung;
    }

    public int getIdSchule() {
        return idSchule;
    }

    public int getIdSchuljahr() {
        return idSchuljahr;
    }

    public LehrerImportSingleDto getLehrer() {
        return lehrer;
    }

    public void setEm(EntityManager em) {
        this.em = em;
    }

    public void setUtx(UserTransaction utx) {
        this.utx = utx;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public void setConfigImportService(ConfigImportService configImportService) {
        this.configImportService = configImportService;
    }

    public void setConfigImportRepository(ConfigImportRepository configImportRepository) {
        this.configImportRepository = configImportRepository;
    }

    public void setGegenstaende(Map<String, GegenstandImportDto> gegenstaende) {
        this.gegenstaende = gegenstaende;
    }

    public void setGegenstaendeSchule(Map<String, GegenstandImportDto> gegenstaendeSchule) {
        this.gegenstaendeSchule = gegenstaendeSchule;
    }

    public void setNeueGegenstaende(List<GegenstandImportDto> neueGegenstaende) {
        this.neueGegenstaende = neueGegenstaende;
    }

    public void setKlassen(List<String> klassen) {
        this.klassen = klassen;
    }

    public void setAbteilungsList(List<AbteilungDto> abteilungsList) {
        this.abteilungsList = abteilungsList;
    }

    public void setSelAbteilung(AbteilungDto selAbteilung) {
        this.selAbteilung = selAbteilung;
    }

    public void setIdSchule(int idSchule) {
        this.idSchule = idSchule;
    }

    public void setIdSchuljahr(int idSchuljahr) {
        this.idSchuljahr = idSchuljahr;
    }

    public void setLehrer(LehrerImportSingleDto lehrer) {
        this.lehrer = lehrer;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

        // </editor-fold>

}
