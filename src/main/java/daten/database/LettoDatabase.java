package daten.database;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.EntityTransaction;
import javax.persistence.NoResultException;
import javax.persistence.NonUniqueResultException;
import javax.persistence.Persistence;
import javax.persistence.PersistenceException;
import javax.persistence.spi.PersistenceUnitTransactionType;

public class LettoDatabase {
	
	public static String Database="letto";
	
	public static void main(String[] args) {

		try {
			LettoDatabase.initDatabase(LettoDatabase.CREATE_OR_EXTEND,"localhost","letto","<password>");
		} catch (PersistenceException e1) {
			System.out.println("Exception!!!");
			System.out.println("Error: "+e1.toString());
			return;
		} catch (SQLException e) {
			e.printStackTrace();System.exit(0);
		}
		EntityManager em=null;
		try {
			em =LettoDatabase.em();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		System.out.println("DB-INITIALIERUNG FERTIG");
		
		List<Kompetenz> k= em.createNamedQuery("Kompetenz.findAll").getResultList();

		for (Kompetenz k1:k) {
			System.out.println(k1.toString());
		}
		
		System.out.println("DB-OK");
	}

	public static final String CREATE_OR_EXTEND="create-or-extend-tables";
	public static final  String NONE="none";
	/**
	 * Setzt die Datenbankverbindung und startet den Reader-Thread
	 * @throws SQLException 
	 */
	public static void initDatabase(String mode,String sql_host,String database,String user,String pwd) throws SQLException {
		// Stored before connecting because setEntityManagerEclipselink builds the URL from
		// Database; it also stays for all later connections.
		Database=database;
		initDatabase(mode, sql_host, user, pwd);
	}
	public static void initDatabase(String mode,String sql_host,String user,String pwd) throws SQLException {
		// Kept in static fields so TestConnection can rebuild the connection later.
		LettoDatabase.sql_host=sql_host;
		LettoDatabase.mode=mode;
		LettoDatabase.user=user;
		LettoDatabase.pwd=pwd;
		
		try {
			setEntityManagerEclipselink();
		} catch (PersistenceException e) {
			throw new SQLException(8);
		}
		// Every call starts another Reader over the shared static data object, so readerSQL.d and
		// data are the same monitor that the callers lock. The previous Reader ends, and the new one
		// gets its own EntityManager, as an EntityManager serves only one thread. The previous Reader
		// is waited for, as one still in wait could otherwise take the next request's notify.
		if (readerSQL!=null) {
			readerSQL.interrupt();
			try {
				readerSQL.join(TIMEOUT);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		readerSQL=new Reader(data,emFactory.createEntityManager());
		readerSQL.start();
	}
	
	public static void setEntityManagerHibernate() throws SQLException{
		Properties props = new Properties();
		props.setProperty("javax.persistence.jdbc.url","jdbc:mysql://localhost:3306/"+Database+"?useSSL=false");
		props.setProperty("javax.persistence.jdbc.user","letto");
		props.setProperty("javax.persistence.jdbc.password","<password>");
		props.setProperty("javax.persistence.jdbc.driver","com.mysql.jdbc.Driver");
		props.setProperty("hibernate.show_sql","false");
		props.setProperty("hibernate.format_sql", "false");
		props.setProperty("hibernate.dialect","org.hibernate.dialect.MySQL5InnoDBDialect");
		// validate only checks the schema against the entities and changes no tables.
		props.setProperty("hibernate.hbm2ddl.auto","validate");
		
		// JDBC Pool  
		props.setProperty("hibernate.c3p0.min_size", "5");  
		props.setProperty("hibernate.c3p0.max_size", "20");  
		props.setProperty("hibernate.c3p0.timeout", "500"); 
		props.setProperty("hibernate.c3p0.max_statements", "50"); 
		props.setProperty("hibernate.c3p0.idle_test_period", "2000");
		
		try {
			emFactory = Persistence.createEntityManagerFactory("hibernate", props);
			em = emFactory.createEntityManager();
			ConnStatus=OK;
		} catch (PersistenceException e) {
			throw new SQLException(8);
		}
	}
	public static void setEntityManagerEclipselink() throws SQLException{
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("javax.persistence.transactionType", PersistenceUnitTransactionType.RESOURCE_LOCAL.name());
        
		properties.put("javax.persistence.jdbc.url","jdbc:mysql://"+sql_host+":3306/"+Database+"?autoReconnect=true&useSSL=false");	
        properties.put("javax.persistence.jdbc.user",user);
        properties.put("javax.persistence.jdbc.password", pwd);
        properties.put("eclipselink.logging.level", "SEVERE");
        properties.put("eclipselink.logging.timestamp", "false");
        properties.put("eclipselink.logging.thread", "false");
        properties.put("eclipselink.logging.session", "false");
        properties.put("eclipselink.target-server", "None");
		properties.put("eclipselink.ddl-generation", mode);
		try {
			// The factory of the previous connection is closed once the new one stands.
			EntityManagerFactory old = emFactory;
			emFactory = Persistence.createEntityManagerFactory("letto",properties );
			em= emFactory.createEntityManager();
			if (old!=null && old.isOpen()) old.close();
			ConnStatus=OK;
			
			
		} catch (PersistenceException e) {
			e.printStackTrace();
			throw new SQLException(8);
	    }
	}
	
	
	
	/**
	 * 
	 * @param unitName persistence - unit
	 * @throws SQLException 
	 */
	public static void initDatabase(String unitName,String user,String pwd) throws SQLException{
		try {
			emFactory = Persistence.createEntityManagerFactory(unitName);
			em = emFactory.createEntityManager();
			ConnStatus=OK;
		} catch (Exception e) {
			e.printStackTrace();
			throw new SQLException(8);
		}
	}
	
	/**
	 * return new created EntityManager
	 * should be closed as soon as possible after using
	 */
	public EntityManager getEntityManager() {
		return emFactory.createEntityManager();
	}
	
	/**
	 * close EntityManagerFactory
	 */
	public void close() {
		emFactory.close();
	}
	
	private static EntityManagerFactory emFactory;
	/**
	 * Starts as NoSqlSupport, so em() throws 13 until a setup method has set OK.
	 */
	private static int ConnStatus=LettoDatabase.NoSqlSupport;
	private static String mode;
	public static String sql_host;
	private static String user;
	private static String pwd;
	
	private static EntityManager em;
	
	public static final int Error=1;
	public static final int OK=2;
	public static final int NoSqlSupport=3;
	public static final int LoginAborted=4;
	
	public static int ConnectionInfo() {
		return ConnStatus;
	}
	
	public static void setConnectionInfo(int Info) {
		ConnStatus=Info;
		// Dropping em makes em() throw 8 and lets TestConnection rebuild the connection.
		if (Info==Error) {
			em=null;
		}
	}
	
	public static boolean merge(Object o) throws SQLException {
		EntityManager em=em();
		EntityTransaction utx=em.getTransaction();
		// Each merge runs in its own transaction and is committed at once; a failure propagates as
		// an exception instead of returning false, after the transaction is rolled back.
		try {
			utx.begin();
			em.merge(o);
			utx.commit();
		} finally {
			if (utx.isActive()) utx.rollback();
		}
	    return true;
	}
	
	public static void removeSupport() {
		em=null;
		ConnStatus=NoSqlSupport;
	}
	
	public static EntityManager em() throws SQLException {
		// NoSqlSupport is checked first, so code 13 takes precedence over code 8 when both apply.
		if (ConnStatus==NoSqlSupport) throw new SQLException(13);
		else if (em==null) throw new SQLException(8);
		return em;
	}
	
	/**
	 * Prüft die DB-Verbindung, baut sie bei Bedarf neu auf
	 * @throws SQLException wenn die Verbindungsdaten fehlen oder der Test fehlschlägt
	 */
	public static void TestConnection() throws SQLException {
		// Needs all four values stored by an earlier initDatabase call, otherwise code 14.
		if (mode==null ||sql_host==null ||user==null || pwd==null) throw new SQLException(14);
		if (em==null) initDatabase(mode,sql_host,user,pwd);
		try {
			// The named query is only a probe; its result is discarded and any failure becomes
			// code 8.
			em.createNamedQuery("testBeurteilung.count").getResultList();
		} catch (PersistenceException e) {
			throw new SQLException(8);
		}
		return;
	}
	
	/**
	 * 
	 * @param user Username
	 * @param password Paßword
	 * @return User-Instanz
	 * 		   null: wenn nicht gefunden
	 * @throws NoResultException
	 * @throws NonUniqueResultException
	 * @throws SQLException
	 */
	public static User checkPasswd(String user,String password) throws NoResultException,NonUniqueResultException, SQLException {
			if (em==null) throw new SQLException(8);
			// An empty password returns null without querying; password must not be null.
			if (password.equals("")) return null;
			else {
				User u=null;
				try {
					u= (User) em.createNamedQuery("User.find").setParameter("name", user).getSingleResult();
				}catch(NoResultException | NonUniqueResultException e) {return null;}
				if (u.checkPasswort(password)) return u;
				else return null;
			}
	}
	/**
	 * Class, welche zum Datenaustausch zwischen Readerthread und Client gedacht ist
	 *
	 */
	public static class Data{
		public static final int loadQuestion=1;
		public static final int loadCategory=2;
		public static final int mergeData=3;
		public static final int nativeQuery=4;
		public static final int sqlQuery=5;
		public static final int loadTestQuestion=6;
		/**
		 * Result codes 20 and 21 are kept apart from the request modes 1 to 6.
		 */
		public static final int OK=20;
		public static final int Err=21;
		Category cat;
		TestGruppe g;
		int questionNr;
		String sql;
		int mode=0;
		private Question loadedQuestion;
		private List<?> loadedData;
		private int erg;
		/**
		 * Number of the last request sent and of the last one the reader answered, so a caller
		 * takes only the answer to its own request.
		 */
		private int requestNr, answerNr;
	}
	
	private static Data data=new Data();
	
	
	/**
	 * Eigene Thread-Klasse, welche die Datentransfers von und zum Server verwaltet. Hat den Vorteil, daß der Server allfällige Timeouts
	 * einstellen und eventuell abbrechen kann. Der richtige Start des Threads fähet mit der initDatabase() - Routine
	 *
	 */
	public static class Reader extends Thread{
		private EntityManager em;
		private Data d;
		public Reader (Data d, final EntityManager em){
			this.d=d;
			this.em=em;
			// Daemon thread, so a Reader blocked in wait never keeps the JVM alive.
			setDaemon(true);
		}
		public void initLoadQuestion(Category c,int questionNr) {
			d.cat=c;
			d.questionNr=questionNr; 
			d.mode=Data.loadQuestion; 
		}
		public void initLoadQuestion(TestGruppe g,int questionNr) {
			d.g=g;
			d.questionNr=questionNr; 
			d.mode=Data.loadTestQuestion; 
		}
		private void loadQuestionFromServer() {
			Category c;
			int pos;
			synchronized (d) {
				c=d.cat;
				pos=d.questionNr;
			}
			// A negative position means the whole list is wanted, not a single question.
			if (pos>=0) {
				List<Question> ql=c.getQuestions();
				// An index out of range throws; run() turns that into Err and a null result, which
				// the caller reports as SQLException(21).
				Question q=ql.get(pos);
				q.clone();
				synchronized (d) {
					d.loadedQuestion=q;
				}
			}
			else {
				List<Question> ql=c.getQuestions();
				// Touches every element here on the reader thread before the list is handed back.
				Iterator<Question> i=ql.iterator();
				while (i.hasNext()) {
					i.next();
				}
				synchronized (d) {
					d.loadedData=ql;
				}
			}
		}
		private void loadTestQuestionFromServer() {
			TestGruppe g;
			int pos;
			synchronized (d) {
				g=d.g;
				pos=d.questionNr;
			}
			if (pos>=0) {
				List<TestFrage> ql=g.getTestFragen();
				TestFrage q=ql.get(pos);
				synchronized (d) {
				}
			}
			else {
				List<TestFrage> ql=g.getTestFragen();
				Iterator<TestFrage> i=ql.iterator();
				while (i.hasNext()) {
					i.next();
				}
				synchronized (d) {
					d.loadedData=ql;
				}
			}
		}

		public synchronized Question getQuestion() {
			Question quest=d.loadedQuestion;
			// Resets mode to 0 and questionNr to -1 so a later wake-up without a new request runs
			// no case in the switch.
			d.loadedQuestion=null;
			d.questionNr=-1;
			d.mode=0;
			return quest;
		}
		public synchronized List<?> getData() {
			List<?> erg=d.loadedData;
			d.loadedData=null;
			d.loadedQuestion=null;
			d.questionNr=-1;
			d.mode=0;
			return erg;
		}
		private void nativeQuery() {
			String sql="";
			synchronized (d) {
				d.loadedData=null;
				sql=d.sql;
			}
			List<?> erg=em.createNativeQuery(sql).getResultList();
			synchronized (d) {
				d.loadedData=erg;
			}
		}
		private void loadCategoryFromServer() {
			Category c;
			int pos;
			synchronized (d) {
				c=d.cat;
				pos=d.questionNr;
			}
			Category loadedCat=c.getCategories().get(pos);
			synchronized (d) {
				d.notify();
			}
		}
		@Override
		public void run() {
			// The loop ends once the interrupt flag is set: while waiting at once, while busy after
			// this pass has answered its request.
			while (!isInterrupted()) {
				int nr;
				synchronized (d) {
					try {
						// The caller holds the data lock while it sends a request and only releases
						// it in its own wait(timeout), so this thread resumes only after the
						// caller is already waiting for the reply. A request sent while this
						// thread was busy is taken at once.
						while (d.answerNr==d.requestNr) d.wait();
					} catch (InterruptedException e) {
						// initDatabase started a new Reader: this one ends.
						return;
					}
					nr=d.requestNr;
				}
				// Starts as Err so a throwing request stays Err; a mode with no case, such as 0,
				// still ends as OK.
				d.erg=Data.Err;
				try{
					switch (d.mode){
					case Data.loadQuestion:loadQuestionFromServer();break;
					case Data.loadCategory:loadCategoryFromServer(); break;
					case Data.nativeQuery:nativeQuery();break;
					case Data.loadTestQuestion:loadTestQuestionFromServer();break;
					}
					d.erg=Data.OK;
				}catch(Exception e) {
					d.loadedQuestion=null;
					d.loadedData=null;
					d.erg=Data.Err;
				}
				// Wakes the caller blocked in wait(timeout). An answer to a request whose caller
				// has given up and sent a newer one wakes nobody.
				synchronized (d) {
					d.answerNr=nr;
					if (nr==d.requestNr) d.notify();
				}
			}
		}
	}
	private static  Reader readerSQL;
	/**
	 * wait() takes milliseconds; a timeout of 0 waits without limit. A null result or no answer to
	 * this request means timeout or failure and gives SQLException(21).
	 */
	public static List<?> nativeSqlQuery(String sql,int timeout) throws SQLException {
		readerSQL.d.sql=sql;
		readerSQL.d.mode=Data.nativeQuery;
		List<?> erg;
		synchronized (data) {
			int nr=++data.requestNr;
			data.notify();
			try {
				data.wait(timeout);
			} catch (InterruptedException e) {}
			erg=readerSQL.getData();
			if (erg==null || data.answerNr!=nr) throw new SQLException(21);
			if (data.erg==Data.Err) throw new SQLException(21);
		}
		return erg;	
	} 
	
	public static Question loadQuestion(Category cat,int index,int timeout) throws SQLException {
		readerSQL.initLoadQuestion(cat,index);
		Question q;
		synchronized (data) {
			int nr=++data.requestNr;
			data.notify();
			try {
				data.wait(timeout);
			} catch (InterruptedException e) {}
			q=readerSQL.getQuestion();
			if (q==null || data.answerNr!=nr) throw new SQLException(21);
		}
		return q;
	}
	
	@SuppressWarnings("unchecked")
	public static List<TestFrage> loadTestQuestions(TestGruppe gr,int timeout) throws SQLException {
		// -1 asks for the whole TestFrage list of the group.
		readerSQL.initLoadQuestion(gr,-1);
		List<TestFrage> ql;
		synchronized (data) {
			int nr=++data.requestNr;
			data.notify();
			try {
				data.wait(timeout);
			} catch (InterruptedException e) {}
			ql=(List<TestFrage>) readerSQL.getData();
			if (ql==null || data.answerNr!=nr) throw new SQLException(21);
		}
		return ql;
	}
	
	@SuppressWarnings("unchecked")
	public static List<Question> loadQuestions(Category cat,int timeout) throws SQLException {
		readerSQL.initLoadQuestion(cat,-1);
		List<Question> ql;
		synchronized (data) {
			int nr=++data.requestNr;
			data.notify();
			try {
				data.wait(timeout);
			} catch (InterruptedException e) {}
			ql=(List<Question>) readerSQL.getData();
			if (ql==null || data.answerNr!=nr) throw new SQLException(21);
		}
		return ql;
	}
	
	public static final int TIMEOUT=7000;

}
