-- First data of database letto for the web application (web.sh runs it once, while there is no user):
-- one school with a department, the previous and the current school year (September to August),
-- the administrator admin (password admin), the teacher lehrer1 (password only in the directory
-- stand-in stubs/ldap), two classes of the previous year with their subjects, two curricula with
-- contents, a school type and the main categories of the question tree (one per teacher: lehrer1).
SET @y = YEAR(CURDATE()) - (MONTH(CURDATE()) < 9);
INSERT INTO schule (ID, UNGERADEWINTERSEMESTER) VALUES (1, 1);
INSERT INTO abteilung (ID, SCHULE_ID, NAME, KURZBEZEICHNUNG) VALUES (1, 1, 'Elektrotechnik', 'ET');
INSERT INTO schuljahr (ID, NAME, BEGINN, ENDE) VALUES
    (1, CONCAT(@y - 1, '/', @y), MAKEDATE(@y - 1, 1) + INTERVAL 8 MONTH, MAKEDATE(@y, 1) + INTERVAL 8 MONTH - INTERVAL 1 DAY),
    (2, CONCAT(@y, '/', @y + 1), MAKEDATE(@y, 1) + INTERVAL 8 MONTH, MAKEDATE(@y + 1, 1) + INTERVAL 8 MONTH - INTERVAL 1 DAY);
INSERT INTO user (ID, NAME, VORNAME, NACHNAME, PASSWORT, ISTEACHER, ISSTUDENT, ISADMIN, SCHULE_ID) VALUES
    (1, 'admin', 'Anna', 'Admin', '21232f297a57a5a743894ae4a801fc3', 1, 0, 1, 1),
    (2, 'lehrer1', 'Lena', 'Lehrer', NULL, 1, 0, 0, 1);
INSERT INTO gegenstand (ID, KUERZEL, NAME) VALUES (1, 'AM', 'Angewandte Mathematik'), (2, 'ET', 'Elektrotechnik');
INSERT INTO schulTyp (ID) VALUES (1);
INSERT INTO lehrplan (ID, ABTEILUNG_ID, SEMESTRABSCHULSTUFE) VALUES (1, 1, 10), (2, 1, 12);
INSERT INTO lehrinhalt (ID, idLehrplan, GEGENSTAND_ID, JAHRGANG) VALUES (1, 1, 1, 9), (2, 2, 2, 10);
INSERT INTO klasse (ID, NAME, SCHULJAHR_ID, ABTEILUNG_ID, SCHULSTUFE) VALUES (1, '1AHET', 1, 1, 9), (2, '2AHET', 1, 1, 10);
INSERT INTO lehrerKlasse (ID, USER_ID, KLASSE_ID, GEGENSTAND_ID) VALUES (1, 1, 1, 1), (2, 1, 2, 2), (3, 2, 2, 1);
INSERT INTO category (ID, NAME, PARENT_ID) VALUES (1, 'Fragen', NULL), (2, 'Mathematik', 1), (3, 'Elektrotechnik', 1), (4, 'lehrer1', 1);
INSERT INTO category_schule (categories_ID, schulen_ID) VALUES (2, 1);
