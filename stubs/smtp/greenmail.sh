#!/bin/bash
# Stand-in for the SMTP server of letto.Mailsystem: GreenMail standalone (Maven Central) with SMTP on
# port 3025 (the settings mail.smtp.host/mail.smtp.port point there) and POP3 on 3110 to read the mails,
# e.g. curl -s pop3://localhost:3110/1 -u admin@letto.localhost:x
# Start: bash stubs/smtp/greenmail.sh
V=1.6.15
mvn -q dependency:get -Dartifact=com.icegreen:greenmail-standalone:$V -Dtransitive=false || exit 1
exec java -Dgreenmail.setup.test.smtp -Dgreenmail.setup.test.pop3 -Dgreenmail.auth.disabled \
  -jar ~/.m2/repository/com/icegreen/greenmail-standalone/$V/greenmail-standalone-$V.jar
