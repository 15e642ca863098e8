-- Databases and account of the application (idempotent). Run as the MariaDB root user.
-- LettoDatabase.main uses database letto with password '<password>',
-- QuestionCount.main uses database tgm with password '<DB_PASSWORD>': one account takes both.
-- The account exists for socket logins (localhost) and for TCP logins such as JDBC's ('%').
CREATE DATABASE IF NOT EXISTS letto CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE DATABASE IF NOT EXISTS tgm CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
-- database of the tests of the persistence layer (mvn verify)
CREATE DATABASE IF NOT EXISTS letto_test CHARACTER SET utf8mb4 COLLATE utf8mb4_general_ci;
CREATE USER IF NOT EXISTS 'letto'@'localhost'
    IDENTIFIED VIA mysql_native_password USING PASSWORD('<password>')
    OR mysql_native_password USING PASSWORD('<DB_PASSWORD>');
CREATE USER IF NOT EXISTS 'letto'@'%'
    IDENTIFIED VIA mysql_native_password USING PASSWORD('<password>')
    OR mysql_native_password USING PASSWORD('<DB_PASSWORD>');
GRANT ALL PRIVILEGES ON letto.* TO 'letto'@'localhost', 'letto'@'%';
GRANT ALL PRIVILEGES ON tgm.* TO 'letto'@'localhost', 'letto'@'%';
GRANT ALL PRIVILEGES ON letto_test.* TO 'letto'@'localhost', 'letto'@'%';
FLUSH PRIVILEGES;
