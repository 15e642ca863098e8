package letto;

/**
 * Versand von Mails des LeTTo-Servers
 */
public class Mailsystem {

    /** sendet eine Mail an die LeTTo-Administration */
    public static void sendMailToLeTTo(String subject, String text) {
        throw new UnsupportedOperationException();
    }
}
