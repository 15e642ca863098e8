package daten.database;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;

/**
 * Test database letto_test (created by db/setup.sql): emptied once per test run, then connected
 * through LettoDatabase. Also adapts the RESOURCE_LOCAL transaction to the UserTransaction the
 * repositories take, sets the fields the server injects into a bean and starts the directory
 * stand-in stubs/ldap.
 */
public class TestDb {

    public static final String URL = "jdbc:mysql://localhost:3306/letto_test?useSSL=false&allowPublicKeyRetrieval=true";

    /** letto_test emptied and connected once */
    private static boolean connected;

    public static synchronized EntityManager em() throws Exception {
        if (!connected) {
            try (Connection c = DriverManager.getConnection(URL, "letto", "<password>"); Statement s = c.createStatement()) {
                List<String> tables = new ArrayList<>();
                try (ResultSet r = s.executeQuery("select table_name from information_schema.tables where table_schema = 'letto_test'")) {
                    while (r.next()) tables.add(r.getString(1));
                }
                s.execute("set foreign_key_checks = 0");
                for (String t : tables) s.execute("drop table `" + t + "`");
            }
            LettoDatabase.initDatabase(LettoDatabase.CREATE_OR_EXTEND, "localhost", "letto_test", "letto", "<password>");
            connected = true;
        }
        return LettoDatabase.em();   // a reconnect closes the earlier EntityManager
    }

    /** persists the entities in one transaction */
    public static void persist(Object... entities) throws Exception {
        EntityManager em = em();
        em.getTransaction().begin();
        for (Object o : entities) em.persist(o);
        em.getTransaction().commit();
    }

    /** the transaction of em as UserTransaction */
    public static UserTransaction utx(EntityManager em) {
        return new UserTransaction() {
            public void begin() { em.getTransaction().begin(); }
            public void commit() { em.getTransaction().commit(); }
            public void rollback() { em.getTransaction().rollback(); }
            public void setRollbackOnly() { em.getTransaction().setRollbackOnly(); }
            public int getStatus() { return em.getTransaction().isActive() ? Status.STATUS_ACTIVE : Status.STATUS_NO_TRANSACTION; }
            public void setTransactionTimeout(int seconds) { }
        };
    }

    /** sets the bean's fields that the server injects: name, value, name, value, ... */
    public static <T> T bean(T bean, Object... fields) throws Exception {
        for (int i = 0; i < fields.length; i += 2) {
            Field f = bean.getClass().getDeclaredField((String) fields[i]);
            f.setAccessible(true);
            f.set(bean, fields[i + 1]);
        }
        return bean;
    }

    /** starts the directory stand-in stubs/ldap on the port and waits until it listens */
    public static Process directory(int port) throws Exception {
        String jar = new File(InMemoryDirectoryServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process directory = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", jar,
                "stubs/ldap/DirectoryStandIn.java", String.valueOf(port)).redirectErrorStream(true).start();
        String line = new BufferedReader(new InputStreamReader(directory.getInputStream())).readLine();
        if (line == null || !line.contains("listening")) {
            directory.destroy();
            fail("directory stand-in: " + line);
        }
        return directory;
    }
}
