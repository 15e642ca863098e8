package letto;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Versand von Mails des LeTTo-Servers über den SMTP-Server der Einstellungen mail.smtp.host und mail.smtp.port
 */
public class Mailsystem {

    /** sendet eine Mail an die LeTTo-Administration (Einstellung mail.letto, Absender mail.from) */
    public static void sendMailToLeTTo(String subject, String text) {
        try {
            Properties props = new Properties();
            props.put("mail.smtp.host", Conf.Get("mail.smtp.host"));
            props.put("mail.smtp.port", Conf.Get("mail.smtp.port"));
            MimeMessage msg = new MimeMessage(Session.getInstance(props));
            msg.setFrom(new InternetAddress(Conf.Get("mail.from")));
            msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(Conf.Get("mail.letto")));
            msg.setSubject(subject, "UTF-8");
            msg.setText(text, "UTF-8");
            Transport.send(msg);
        } catch (Exception e) {
            System.out.println("Mail an LeTTo konnte nicht gesendet werden: " + e.getMessage());
        }
    }
}
