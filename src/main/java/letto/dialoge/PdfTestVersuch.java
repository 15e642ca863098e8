/*
 * Backs a view-scoped page that prints test attempts as PDF, TeX or ZIP downloads. printInfos (or
 * the setters) must run first to fix the test, attempt, user and class-wide flag; print then reads
 * ausgArt for the print mode and ausgTyp for the output form. With allUsers set it gathers every
 * attempt of the test's class into a TexAlleTestversuche and writes one combined PDF, a ZIP of TeX
 * output or a ZIP of one PDF per attempt. Otherwise it prints only the attempt idTestVersuch.
 * printVersuch and printVersuchById print a single attempt with the student's answers, whatever
 * the form settings are.
 */
package letto.dialoge;

import at.letto.testquestion.handler.TestRunningHandler;
import at.letto.tools.LettoConfigDto;
import at.letto.tools.ZipFileWriter;
import at.letto.tools.tex.Tex;
import at.letto.tools.tex.TexPrintContext;
import at.letto.tools.tex.TexPrintMode;

import daten.database.Klasse;
import daten.database.Test;
import daten.database.TestVersuch;
import daten.moodle.MoodleException;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.faces.view.ViewScoped;
import javax.inject.Inject;
import javax.inject.Named;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.transaction.UserTransaction;

import letto.Conf;
import letto.Tools;
import letto.components.Msg;
import letto.config.application.ConfigApplication;
import letto.login.Login;
import letto.moodle;

import melnoRa.dialoge.ConfigBean;

/**
 * Backing Bean fuer den Druck von Testversuchen als PDF, TEX oder ZIP
 */

@Named("pdfTest")
@ViewScoped
public class PdfTestVersuch implements Serializable {
	private static final long serialVersionUID = -1L;
	@PersistenceContext
	private EntityManager em;

	@Resource
	private UserTransaction utx;

	/**
	 * Target ids set by printInfos or the setters; 0 for idTestVersuch means no attempt was given.
	 */
	private int idTest;
	private int idTestVersuch;
	private int idUser;

	@Inject
	private Login login;

	@Inject
	private ConfigBean config;

	/**
	 * Codes compared with ausgTyp in print; any other value makes print produce no download.
	 */
	private static final int ausgPdf = 0;
	private static final int ausgTex = 1;
	private static final int ausgZip = 2;
	private int ausgTyp = ausgPdf;
	/**
	 * Selects the print mode in print: 0 question, 1 result, 2 answer, 3 answer with result, 4
	 * inspection; any other value keeps the question mode.
	 */
	private int ausgArt = 0;
	/**
	 * newPage and line are passed unchanged into every TexPrintMode built by this bean.
	 */
	private boolean newPage = false;
	private boolean line = false;
	/**
	 * When true, print takes the class-wide branch and ignores idTestVersuch.
	 */
	private boolean allUsers = false;

	@PostConstruct
	public void init() {
	}

	/**
	 * With no attempt id but a user id, a new attempt is created through the "trApi" bean and its
	 * id replaces idTestVersuch; if the bean cannot be found an error message is shown and
	 * idTestVersuch stays 0, so a later single print finds nothing.
	 */
	public void printInfos(int idTest, int idTestVersuch, int idUser, boolean allUsers) {
		this.idTest = idTest;
		this.idTestVersuch = idTestVersuch;
		this.idUser 	   = idUser;
		this.allUsers      = allUsers;
		// kein Testversuch angegeben -> Testversuch fuer den Benutzer anlegen
		if (idTestVersuch==0 && idUser>0) {
			TestRunningHandler trApi = (TestRunningHandler)moodle.findBean("trApi");
			if (trApi==null) {
				Msg.err("Testhandler konnte nicht geladen werden","");
				return;
			}
			this.idTestVersuch = trApi.createTestVersuch(idUser,idTest);
		}
	}

	// Druck als Test
	public void print() {
		// Defaults to the plain question print; for example ausgArt 3 ends as PRINTANTWORTERGEBNIS
		// after the chain below.
		Tex.PRINTMODE printmode = Tex.PRINTMODE.PRINTFRAGE;
		LettoConfigDto lettoConfigDto = new LettoConfigDto(
				login.getLicence(),
				(String) config.get("maximaPath"),
				(String) config.get("moodle.mac"));
		if (ausgArt==1) printmode = Tex.PRINTMODE.PRINTERGEBNIS;
		if (ausgArt==2) printmode = Tex.PRINTMODE.PRINTANTWORT;
		if (ausgArt==3) printmode = Tex.PRINTMODE.PRINTANTWORTERGEBNIS;
		if (ausgArt==4) printmode = Tex.PRINTMODE.PRINTEINSICHTNAHME;
		if (allUsers) {
			// alle Versuche der Klasse zu diesem Test drucken
			Test t = ConfigApplication.repos.testsRepository.findTestById(idTest).orElse(null);
			if (t==null) return;
			List<TestVersuch> versuche = new ArrayList<>();
			// This class is the filter for the query of started attempts in the else branch.
			Klasse k = t.getActivity().getLehrerKlasse().getKlasse();
			TexAlleTestversuche texAlleTestversuche = new TexAlleTestversuche();
			TestRunningHandler trApi = (TestRunningHandler)moodle.findBean("trApi");
			// Only a question print with a handler that is not limited to started tests goes here;
			// insertNotwendigeSchuelerVersuche runs before the fetch so that whatever it writes
			// for this test is part of the returned list.
			if (printmode==Tex.PRINTMODE.PRINTFRAGE && trApi!=null && !trApi.isOnlyStarted()) {
				// nicht nur gestartete Tests
				HashSet<Integer> testIDs = new HashSet<Integer>();
				testIDs.add(idTest);
				ConfigApplication.services.testsServiceDatabase.insertNotwendigeSchuelerVersuche(testIDs);
				// hole alle Versuche
				versuche = ConfigApplication.repos.testsRepository.findTestVersucheEntities(idTest);
				texAlleTestversuche.setTestversuche(versuche);
			} else {
				// nur bereits gestartete Tests
				List<TestVersuch> vers = em.createQuery(
										"select v from TestVersuch v join v.user u join u.schuelerKlasses sk join sk.klasse k join v.test t where t = :test and k = :klasse order by u.nachname, u.vorname, v.startdatum", TestVersuch.class)
										.setParameter("klasse", k).setParameter("test", t).getResultList();
				texAlleTestversuche.setTestversuche(vers);
			}
			// als zip drucken
			if (ausgTyp == ausgTex && texAlleTestversuche.getTestversuche().size()>0) {
				try {
					// The last attempt only supplies the name from which the context derives the
					// ZIP path.
					TestVersuch tv = texAlleTestversuche.getTestversuche().get(texAlleTestversuche.getTestversuche().size()-1);
					String filename = tv.getName();
					TexPrintMode mode = new TexPrintMode(printmode,new int[0],false, newPage, line  );
					TexPrintContext context = new TexPrintContext(tv,login.getUser().getName(),mode,lettoConfigDto,login.getUser());
					context.setZip(true);
					context.setZielDateiname(filename);
					filename = context.getZipziel();
					ZipFileWriter zipFileWriter = new ZipFileWriter(filename);
					// Suffix appended to every entry name so the print mode shows in the file
					// names, for example "-korrekt" for PRINTERGEBNIS; the question mode adds
					// nothing.
					String bezeichner = "";
					// Ausgabe in Zip-File, namen vereinheitlichen
					if (mode.getPrintmode()== Tex.PRINTMODE.PRINTERGEBNIS)           bezeichner += "-korrekt";
					if (mode.getPrintmode()== Tex.PRINTMODE.PRINTANTWORT)            bezeichner += "-schuelerantwort";
					if (mode.getPrintmode()== Tex.PRINTMODE.PRINTANTWORTERGEBNIS)    bezeichner += "-schuelerantwort-korrekt";
					if (mode.getPrintmode()== Tex.PRINTMODE.PRINTEINSICHTNAHME)      bezeichner += "-einsichtnahme";
					if (mode.getPrintmode()== Tex.PRINTMODE.PRINTFORMEL)             bezeichner += "-loesung";
					if (mode.getPrintmode()== Tex.PRINTMODE.PRINTINFO)               bezeichner += "-info";
					HashSet<String> files = new HashSet<>();
					for (TestVersuch testVersuch:texAlleTestversuche.getTestversuche()) {
						try {
							// Equal entry names are made unique by inserting a counter after the
							// surname: if "T-A-B" is taken, the next tries "T-A-2-B", then
							// "T-A-3-B".
							int n = 2;
							String pfad = testVersuch.getName() + "-" + testVersuch.getUser().getNachname() + "-" + testVersuch.getUser().getVorname() + bezeichner;
							while(files.contains(pfad)) {
								pfad = testVersuch.getName() + "-" + testVersuch.getUser().getNachname() + "-" + n + "-" + testVersuch.getUser().getVorname() + bezeichner;
								n++;
							}
							files.add(pfad);
							// A failure for one attempt is only logged; the loop continues, so the
							// ZIP is still closed and offered with the attempts that succeeded.
							Tex.generateTexToZip(testVersuch,testVersuch.getName(),new TexPrintMode(printmode,new int[0],false, newPage, line), lettoConfigDto, login.getUser(), zipFileWriter,pfad);
						} catch (Exception ex) {
							System.out.println("Exception beim Testdruck als Zip von " + testVersuch.getName() + " :");
							ex.printStackTrace();
						}
					}
					zipFileWriter.close();
					Tools.downloadZIP(filename);
				} catch (Exception ex) {
					System.out.println("Exception beim Testdruck als Zip von " + t.getActivity().getLehrerKlasse().getBezeichnung() + " :");
					ex.printStackTrace();
					Tools.downloadError("Fehler beim Drucken\n\n" + Arrays.toString(ex.getStackTrace()));
				}
			}
			// in einer PDF Datei drucken
			if (ausgTyp == ausgPdf) {
				// All collected attempts go into one PDF; unlike the ZIP forms this runs even for
				// an empty list.
				String filename = Tex.generatePDF(texAlleTestversuche,login.getUser().getName(),new TexPrintMode(printmode,new int[0],false, newPage, line  ), lettoConfigDto, login.getUser());
				Tools.downloadPDF(filename);
			}
			// als Zip-File mit einzelnen PDF drucken
			if (ausgTyp == ausgZip && texAlleTestversuche.getTestversuche().size()>0) {
				try {
					TestVersuch tv = texAlleTestversuche.getTestversuche().get(texAlleTestversuche.getTestversuche().size()-1);
					String filename = tv.getName();
					TexPrintMode mode = new TexPrintMode(printmode,new int[0],false, newPage, line  );
					TexPrintContext context = new TexPrintContext(tv,login.getUser().getName(),mode,lettoConfigDto,login.getUser());
					context.setZip(true);
					context.setZielDateiname(filename);
					filename = context.getZipziel();
					ZipFileWriter zipFileWriter = new ZipFileWriter(filename);
					HashSet<String> files = new HashSet<>();
					for (TestVersuch testVersuch:texAlleTestversuche.getTestversuche()) {
						try {
							// Each attempt gets its own PDF; only the file name without
							// directories is used as the entry name inside the ZIP.
							String pdffilename = Tex.generatePDF(testVersuch, login.getUser().getName(),mode, lettoConfigDto, login.getUser());
							File f = new File(pdffilename);
							pdffilename = f.getName();
							// Gleiche Dateinamen vermeiden
							if (files.contains(pdffilename)) {
								String name = pdffilename;
								String extension = "";
								Matcher m;
								if ((m = Pattern.compile("^(.*)(\\.[^\\.]*)$").matcher(pdffilename)).find()) {
									name = m.group(1);
									extension = m.group(2);
								}
								int n = 2;
								while(files.contains(pdffilename = name + n + extension)) {
									n++;
								}
							}
							files.add(pdffilename);
							zipFileWriter.addFile(f, pdffilename);
						} catch (Exception ex) {
							System.out.println("Exception beim Testdruck als Zip von " + testVersuch.getName() + " :");
							ex.printStackTrace();
						}
					}
					zipFileWriter.close();
					Tools.downloadZIP(filename);
				} catch (Exception ex) {
					System.out.println("Exception beim Testdruck als Zip von " + t.getActivity().getLehrerKlasse().getBezeichnung() + " :");
					ex.printStackTrace();
					Tools.downloadError("Fehler beim Drucken\n\n" + Arrays.toString(ex.getStackTrace()));
				}
			}
			// Returning here keeps the single-attempt branch below from also running.
			return;
		}
		try {
			// A missing attempt produces no download and no message.
			TestVersuch v = ConfigApplication.repos.testsRepository.findTestVersuchById(idTestVersuch).orElse(null);
			if (v!=null) {
				// Ausgabe als Tex-Datei
				if (ausgTyp == ausgTex) {
					// The TeX file is written below the directory configured as "TexDocs" and
					// named after the current user; generateTex gets the path without ".tex".
					String filename = Conf.Get("TexDocs") + "/Test-" + login.getUser().getName();
					Tex.generateTex(v, filename, new TexPrintMode(printmode,new int[0],false, newPage, line  ), lettoConfigDto, login.getUser());
					Tools.downloadFile(filename + ".tex", "text/plain");
				}
				// Ausgabe als PDF-File
				if (ausgTyp == ausgPdf) {
					String filename = Tex.generatePDF(v, login.getUser().getName(),new TexPrintMode(printmode,new int[0],false, newPage, line  ), lettoConfigDto, login.getUser());
					Tools.downloadPDF(filename);
				}
				// PDF in ein Zip-File packen
				if (ausgTyp == ausgZip) {
					String filename = Tex.generatePDF(v, login.getUser().getName(),new TexPrintMode(printmode,new int[0],false, newPage, line  ), lettoConfigDto, login.getUser());
					// The ZIP sits next to the PDF, named after it with ".zip" appended.
					ZipFileWriter zipFileWriter = new ZipFileWriter(filename + ".zip");
					try {
						zipFileWriter.addFile(filename);
					} finally {
						zipFileWriter.close();
					}
					Tools.downloadZIP(filename + ".zip");
				}
			}
		} catch (Exception e) {
			// A MoodleException shows its own info text; any other exception shows its stack
			// trace.
			if (e instanceof MoodleException) Tools.downloadError("Fehler beim Drucken\n\n" + ((MoodleException) e).getInfo());
			else Tools.downloadError("Fehler beim Drucken\n\n" + Arrays.toString(e.getStackTrace()));
		}
	}

	/**
	 * Always prints a PDF in answer mode; ausgArt and ausgTyp are not read, while newPage and line
	 * are.
	 */
	public void printVersuch(TestVersuch v) {
		Tex.PRINTMODE printmode = Tex.PRINTMODE.PRINTANTWORT;
		LettoConfigDto lettoConfigDto = new LettoConfigDto(
				login.getLicence(),
				(String) config.get("maximaPath"),
				(String) config.get("moodle.mac"));
		try {
			String filename = Tex.generatePDF(v, login.getUser().getName(),new TexPrintMode(printmode,new int[0],false, newPage, line ), lettoConfigDto, login.getUser());
			Tools.downloadPDF(filename);
		} catch (Exception e) {
			if (e instanceof MoodleException) Tools.downloadError("Fehler beim Drucken\n\n" + ((MoodleException) e).getInfo());
			else Tools.downloadError("Fehler beim Drucken\n\n" + Arrays.toString(e.getStackTrace()));
		}
	}

	public void printVersuchById(int idTestversuch) {
		// An unknown id prints nothing.
		ConfigApplication.repos.testsRepository.findTestVersuchById(idTestversuch).ifPresent(v -> printVersuch(v));
	}

	public EntityManager getEm() {
		return em;
	}

	public UserTransaction getUtx() {
		return utx;
	}

	public int getIdTest() {
		return idTest;
	}

	public int getIdTestVersuch() {
		return idTestVersuch;
	}

	public int getIdUser() {
		return idUser;
	}

	public Login getLogin() {
		return login;
	}

	public ConfigBean getConfig() {
		return config;
	}

	public void setEm(EntityManager em) {
		this.em = em;
	}

	public void setUtx(UserTransaction utx) {
		this.utx = utx;
	}

	public void setIdTest(int idTest) {
		this.idTest = idTest;
	}

	public void setIdTestVersuch(int idTestVersuch) {
		this.idTestVersuch = idTestVersuch;
	}

	public void setIdUser(int idUser) { this.idUser = idUser; }

	public void setLogin(Login login) {
		this.login = login;
	}

	public void setConfig(ConfigBean config) {
		this.config = config;
	}

	public int getAusgTyp() {
		return ausgTyp;
	}

	/**
	 * Expects ausgPdf, ausgTex or ausgZip.
	 */
	public void setAusgTyp(int ausgTyp) {
		this.ausgTyp = ausgTyp;
	}

	public int getAusgArt() {
		return ausgArt;
	}

	/**
	 * Values 0 to 4 select the print modes listed at the field.
	 */
	public void setAusgArt(int ausgArt) {
		this.ausgArt = ausgArt;
	}

	public boolean isNewPage() {
		return newPage;
	}

	public void setNewPage(boolean newPage) {
		this.newPage = newPage;
	}

	public boolean isLine() {
		return line;
	}

	public void setLine(boolean line) {
		this.line = line;
	}

	/**
	 * Checked by print to choose the class-wide output.
	 */
	public boolean isAllUsers() {return allUsers;}

	public void setAllUsers(boolean allUsers) {this.allUsers = allUsers;}
}
