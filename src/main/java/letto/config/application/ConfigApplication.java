package letto.config.application;

import at.letto.globalinterfaces.ImageService;
import at.letto.repositories.UserRepository;
import at.letto.service.base.FileImageService;
import at.letto.testquestion.repository.QuestionRepository;
import at.letto.testquestion.repository.TestDetailRepository;
import at.letto.testquestion.repository.TestsRepository;
import at.letto.testquestion.service.TestDetailService;
import at.letto.tests.service.TestsService;
import at.letto.tests.service.TestsServiceDatabase;

import javax.enterprise.context.ApplicationScoped;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.transaction.UserTransaction;

import letto.Conf;

/**
 * Konfiguration der Anwendung: Services, Repositories, Pfade für temporäre Dateien und der Bildservice der Plugins
 */
@Named
@ApplicationScoped
public class ConfigApplication {

    public static Services services;
    public static Repos repos;

    /** Verzeichnis der temporären Dateien */
    public static String tempFilePath;
    /** Web-Pfad der temporären Dateien */
    public static String tempWebPath;
    /** Bildservice der Plugins: PNG-Dateien im Verzeichnis der Einstellung pluginImagePath */
    public static ImageService pluginImageService = new FileImageService(Conf.Get("pluginImagePath"), Conf.Get("pluginImageWeb"));

    /**
     * Start der Anwendung: erzeugt repos und services über den EntityManager und die UserTransaction
     * der Anwendung und liest die Pfade der temporären Dateien aus den Einstellungen
     */
    public static void init(EntityManager em, UserTransaction utx) {
        Repos r = new Repos();
        r.testsRepository = new TestsRepository(em, utx);
        r.userRepository = new UserRepository(em, utx);
        r.testDetailRepository = new TestDetailRepository(em, utx);
        Services s = new Services();
        s.tdService = new TestDetailService(new QuestionRepository(em, utx));
        s.testsService = new TestsService(r.testsRepository, r.testDetailRepository);
        s.testsServiceDatabase = new TestsServiceDatabase(em, utx, r.testsRepository, r.testDetailRepository);
        tempFilePath = Conf.Get("tempFilePath");
        tempWebPath = Conf.Get("tempWebPath");
        repos = r;
        services = s;
    }
}
