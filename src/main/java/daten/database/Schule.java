package daten.database;

import java.util.ArrayList;
import java.util.List;

import at.letto.dto.enums.Semestrierung;
import lombok.Getter;
import lombok.Setter;

/**
 * Schule mit ihren Abteilungen und der Art der Semestrierung ihrer Klassen.
 */
@Getter @Setter
public class Schule {

	private int id;
	private Semestrierung semestrierung;
	/** bei wechselnder Semestrierung: ungerade Jahrgänge im Wintersemester */
	private boolean ungeradeWinterSemester;
	private List<Abteilung> abteilungs = new ArrayList<>();
}
