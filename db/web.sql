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
-- Question screens: two questions in the tree (Kirchhoff marked as faulty), the student schueler1 of 2AHET,
-- and the test "Test 1" (id 1) with one question, to print on pdfTest (test 1, attempt 0, student 3).
INSERT INTO question (ID, NAME, PUNKTE, QUESTIONTYPE, MAXIMA, TESTDATASET, PLUGINS) VALUES
    (1, 'Ohmsches Gesetz', 2, 0, '', 'R=100;I=2', ''), (2, 'Kirchhoff', 3, 4, '', 'I1=1;I2=2', '');
INSERT INTO moodleText (ID, QUESTION_ID, TEXT) VALUES (1, 1, '<p>Berechne U = R*I.</p>'), (2, 2, '<p>Knotenregel: I = I1 + I2.</p>');
INSERT INTO category_question (categories_ID, questionList_ID, questionList_ORDER) VALUES (2, 1, 0), (3, 2, 0);
INSERT INTO questionComment (ID, ICON) VALUES (1, 0);
UPDATE question SET QUESTIONCOMMENT_ID = 1 WHERE ID = 2;
INSERT INTO user (ID, NAME, VORNAME, NACHNAME, ISTEACHER, ISSTUDENT, ISADMIN, SCHULE_ID) VALUES (3, 'schueler1', 'Sara', 'Schüler', 0, 1, 0, 1);
INSERT INTO schuelerKlasse (ID, KLASSE_ID, USER_ID) VALUES (1, 2, 3);
INSERT INTO activity (ID, idLk, NAME) VALUES (1, 2, 'Test 1');
INSERT INTO test (ID, ACTIVITY_ID, DAUER) VALUES (1, 1, 50);
INSERT INTO testGruppe (ID, TEST_ID, GRUPPENNAME) VALUES (1, 1, 'Bereich 1');
INSERT INTO testFrage (ID, idQuestion, idTestGruppe, POINTS, testFragen_ORDER) VALUES (1, 1, 1, 2, 0);
