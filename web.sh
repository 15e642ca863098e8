#!/usr/bin/env bash
# Starts the web application: database setup, the WAR (target/letto.war), the tables of database letto
# (LettoDatabase.main) with the first data of db/web.sql while there is no user, then Payara Micro
# 5.2022.5, fetched from Maven Central through Maven, on port 8080: http://localhost:8080/letto/
set -euo pipefail
cd "$(dirname "$0")"
bash db/setup.sh
bash db/setup-tex.sh
mvn -B -q package -DskipTests
mvn -B -q exec:java -Dexec.mainClass=daten.database.LettoDatabase > /dev/null
if [ "$(mysql -uroot -N letto -e 'select count(*) from user')" = 0 ]; then mysql -uroot letto < db/web.sql; fi
mvn -B -q dependency:copy -Dartifact=fish.payara.extras:payara-micro:5.2022.5 -DoutputDirectory=target
# the image directories that WEB-INF/glassfish-web.xml serves must exist before the deployment
mkdir -p $(sed -n 's/^\(pluginImagePath\|tempFilePath\)=//p' src/main/resources/letto.properties)
# the PAM classes' JNDI LDAP factory, which Payara instantiates from outside module java.naming
exec java --add-exports java.naming/com.sun.jndi.ldap=ALL-UNNAMED -jar target/payara-micro-5.2022.5.jar --deploy target/letto.war --port 8080 --nocluster
